package gb;

import db.f_2;

/**
 * Stand-in for the refresh library's OnLoadMoreListener: a(layout) is called on a load more.
 */
public interface e_2 {
    void a(f_2 refreshLayout);
}
