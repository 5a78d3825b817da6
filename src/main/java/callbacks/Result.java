package callbacks;

/**
 * The result side of a callback: a Mapper is one, yielding values of type V.
 */
public interface Result<V> {
}
