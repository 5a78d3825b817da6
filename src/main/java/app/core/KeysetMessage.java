/*
 * Describes a message type to the LiteMessage runtime. A shared default instance is registered at
 * class load, and dynamicMethod answers the runtime's numbered requests with that instance, fresh
 * instances, a builder or the message info.
 */
package app.core;

public final class KeysetMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final KeysetMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new KeysetMessage();
        LiteMessage.registerDefaultInstance(KeysetMessage.class, DEFAULT_INSTANCE);
    }

    private int zzd;
    private int zzg;
    private String zze = "";
    private MessageList zzf = LiteMessage.emptyList();

    public static KeysetMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches the per-message operations requested by the message runtime.
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The request code is shifted down by one. So code 1 returns the byte 1, 3 the message
        // info, 4 a new message, 5 a new builder and 6 the shared default, while 2 and any other
        // code return null.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                Object[] objects = new Object[6];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = KeysetEntry.class;
                objects[4] = "";
                objects[5] = EntryStatus.VERIFIER;
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new KeysetMessage();
            case 4:
                return new KeysetMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
