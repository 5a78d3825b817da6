package app.core;

/**
 * Stand-in for KeysetMessage's generated builder: starts from the given message, or from the
 * default instance when that is null.
 */
public final class KeysetMessageBuilder {
    public final KeysetMessage message;

    public KeysetMessageBuilder(KeysetMessage prototype) {
        this.message = prototype != null ? prototype : KeysetMessage.getDefaultInstance();
    }
}
