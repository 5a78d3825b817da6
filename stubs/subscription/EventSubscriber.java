package subscription;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Stand-in for the platform's event subscriber (its event bus): each published event goes to the
 * handlers subscribed to its type, each on its own executor.
 */
public class EventSubscriber {

    public interface Handler<T> {
        void handle(Event<T> event);
    }

    private final Map<Class<?>, List<Subscription>> subscriptions = new ConcurrentHashMap<>();

    public <T> void subscribe(Class<T> type, Executor executor, Handler<? super T> handler) {
        subscriptions.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(new Subscription(executor, handler));
    }

    public void publish(Event<?> event) {
        List<Subscription> list = subscriptions.get(event.getType());
        if (list != null) {
            for (Subscription subscription : list) {
                subscription.executor.execute(() -> subscription.handler.handle(event));
            }
        }
    }

    private static final class Subscription {
        final Executor executor;
        final Handler handler;

        Subscription(Executor executor, Handler handler) {
            this.executor = executor;
            this.handler = handler;
        }
    }
}
