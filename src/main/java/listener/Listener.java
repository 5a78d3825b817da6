package listener;

/**
 * Listens for values of type R; ObservableSource joins it with callbacks.Observer.
 */
public interface Listener<R> {
}
