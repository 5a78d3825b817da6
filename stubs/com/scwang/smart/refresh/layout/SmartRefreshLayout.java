package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import bb.a_2;
import db.f_2;
import gb.e_2;

/**
 * Stand-in for the refresh library's SmartRefreshLayout: wraps one scrolling content view; a
 * pull up past the content's end shows the footer and calls the load more listener, and a(delay)
 * finishes the load. D(listener) sets that listener, B(enable) the pull-down refresh,
 * E(footer) the footer.
 */
public class SmartRefreshLayout extends LinearLayout implements f_2 {

    private final int touchSlop;
    private e_2 loadMoreListener;
    private View footer;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void D(e_2 listener) {
        loadMoreListener = listener;
    }

    /**
     * Pull-down refresh is never started here.
     */
    public void B(boolean enable) {
    }

    public void E(a_2 footerView) {
        if (footer != null) {
            removeView(footer);
        }
        footer = footerView;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getChildAt(0);
                if (!loading && loadMoreListener != null && downY - event.getY() > touchSlop
                        && content != null && !content.canScrollVertically(1)) {
                    loading = true;
                    if (footer != null) {
                        footer.setVisibility(VISIBLE);
                    }
                    loadMoreListener.a(this);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void a(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (footer != null) {
                    footer.setVisibility(GONE);
                }
            }
        }, delay);
    }
}
