package callbacks;

/**
 * Observes values of type R; ObservableSource joins it with listener.Listener.
 */
public interface Observer<R> {
}
