package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for protobuf-lite's generated message base: the registry of default instances, the
 * shared empty repeated field, the message info a message describes itself with, and the
 * per-message operations (dynamicMethod) the runtime asks for.
 */
public abstract class LiteMessage {
    private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public static MessageList emptyList() {
        return MessageList.EMPTY;
    }

    public static Object newMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        return new MessageInfo(defaultInstance, info, objects);
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public static final class MessageInfo {
        public final LiteMessage defaultInstance;
        public final String info;
        public final Object[] objects;

        MessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }
}
