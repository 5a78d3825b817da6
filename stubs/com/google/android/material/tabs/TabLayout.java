package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.google.android.material.tabs.TabLayout: setupWithViewPager makes one tab per
 * page title, a tab click selects its page and the selected page's tab is marked selected.
 * getTabAt(i) gives the tab, whose custom view setCustomView(view) sets and getCustomView() gets.
 */
public class TabLayout extends LinearLayout {

    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;

    public class Tab {
        final FrameLayout view;
        View customView;

        Tab(FrameLayout view) {
            this.view = view;
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            view.addView(customView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike TabLayout, the tabs are built once and do not follow later adapter changes, a null
     * pager is not accepted, and an earlier call's page listener is never removed.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            FrameLayout tabView = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tabView.addView(title);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.add(new Tab(tabView));
            addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Tabs are always fixed and fill the width here.
     */
    public void setTabMode(int mode) {
    }

    /**
     * The gravity is ignored; tabs always fill the width, unlike TabLayout.
     */
    public void setTabGravity(int gravity) {
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
        }
    }
}
