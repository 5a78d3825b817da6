package function;

/**
 * A function of two arguments.
 */
public interface BiFunction<D, E, V> {

    V apply(D first, E second);
}
