package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewpager.widget.PagerAdapter: the page count, titles and views.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Returns the view of the page at position; ViewPager adds it as a child.
     */
    public abstract View instantiateItem(ViewGroup container, int position);
}
