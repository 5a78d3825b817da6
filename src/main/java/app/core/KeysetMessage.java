package app.core;

public final class KeysetMessage extends LiteMessage implements LiteMessageOrBuilder {
    private static final KeysetMessage DEFAULT_INSTANCE;
    static {
        KeysetMessage keysetMessage = new KeysetMessage();
        DEFAULT_INSTANCE = keysetMessage;
        LiteMessage.registerDefaultInstance(KeysetMessage.class, keysetMessage);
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
        switch (method - 1) {
            case 0:
                Byte b = Byte.valueOf((byte) 1);
                return b;
            case 2:
                int i = 2;
                Object[] myObjArr = new Object[6];
                String integer = "";
                myObjArr[0] = integer;
                myObjArr[1] = integer;
                myObjArr[i] = integer;
                myObjArr[3] = KeysetEntry.class;
                myObjArr[4] = integer;
                myObjArr[5] = EntryStatus.VERIFIER;
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", myObjArr);
            case 3:
                KeysetMessage someObj = new KeysetMessage();
                return someObj;
            case 4:
                KeysetMessageBuilder integer4 = new KeysetMessageBuilder(null);
                return integer4;
            case 5:
                Object obj = DEFAULT_INSTANCE;
                return obj;
            default:
                return null;
        }
    }
}
