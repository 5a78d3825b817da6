/*
 * Combines a result holder with a two-argument function, and exposes an adapter that is both an
 * observable source and the same kind of function.
 */
package callbacks;

import function.BiFunction;

public interface Mapper<D,E,V> extends Result<V>, BiFunction<D,E, V> {

    Adapter<D,E,V> getAdapter();
    V apply(D first,E second);

    interface Adapter<D,E,V> extends ObservableSource, BiFunction<D,E, V> {}

}
