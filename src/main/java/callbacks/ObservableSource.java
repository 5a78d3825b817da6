/*
 * Merges the Observer and Listener contracts for one value type R into a single interface.
 */
package callbacks;

import listener.Listener;

public interface ObservableSource<R>  extends Observer<R>, Listener<R> {
}
