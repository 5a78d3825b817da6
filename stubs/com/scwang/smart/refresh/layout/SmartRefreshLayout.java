package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Stand-in for the refresh library's SmartRefreshLayout: wraps one scrolling content view; a
 * pull up past the content's end shows the footer and calls the load more listener, and
 * finishLoadMore(delayed) finishes the load. setOnLoadMoreListener(listener) sets that listener,
 * setEnableRefresh(enabled) the pull-down refresh, setRefreshFooter(footer) the footer.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final int touchSlop;
    private OnLoadMoreListener loadMoreListener;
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

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Pull-down refresh is never started here.
     */
    public void setEnableRefresh(boolean enabled) {
    }

    public void setRefreshFooter(BallPulseFooter footerView) {
        if (footer != null) {
            removeView(footer);
        }
        footer = footerView;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Unlike the library, the content is never dragged and no footer pull is shown; a move past
     * the touch slop at the first child's end starts the load at once.
     */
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
                    loadMoreListener.onLoadMore(this);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (footer != null) {
                    footer.setVisibility(GONE);
                }
            }
        }, delayed);
    }
}
