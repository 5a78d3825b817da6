/*
 * All pages are built at once and shown by visibility; there is no swiping, and listeners only
 * ever get onPageSelected.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.viewpager.widget.ViewPager: holds one view per adapter page and shows
 * the current one. addOnPageChangeListener(listener) adds a page change listener.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private PagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        pages.clear();
        currentItem = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View page = adapter.instantiateItem(this, i);
            pages.add(page);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showCurrent();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored here, while ViewPager clamps it to the first or last
        // page.
        if (adapter == null || item < 0 || item >= pages.size() || item == currentItem) {
            return;
        }
        currentItem = item;
        showCurrent();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Every page is kept here, whatever the limit.
     */
    public void setOffscreenPageLimit(int limit) {
    }

    private void showCurrent() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }
}
