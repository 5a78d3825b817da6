/*
 * Holders are made for every item and never recycled, and the view is a ScrollView rather than a
 * ViewGroup laid out by a layout manager.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview.widget.RecyclerView: a scrolling vertical list holding one
 * view holder per adapter item, following the adapter's notify calls. A changed item fades in
 * again unless the item animator turns change animations off.
 */
public class RecyclerView extends ScrollView {

    public abstract static class LayoutManager {
    }

    public static class ItemAnimator {
        private boolean supportsChangeAnimations = true;

        public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
            this.supportsChangeAnimations = supportsChangeAnimations;
        }

        public boolean getSupportsChangeAnimations() {
            return supportsChangeAnimations;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.rebind(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.remove(position);
            }
        }
    }

    private final LinearLayout items;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private ItemAnimator itemAnimator = new ItemAnimator();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignored: items always stack vertically, while RecyclerView lays out nothing without a layout
     * manager.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    /**
     * Builds new holders for every item; RecyclerView instead rebinds holders it already has.
     */
    void rebuild() {
        items.removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(items, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            items.addView(holder.itemView);
        }
    }

    void rebind(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder holder = holders.get(position);
        adapter.onBindViewHolder(holder, position);
        if (itemAnimator != null && itemAnimator.getSupportsChangeAnimations()) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(250);
        }
    }

    void remove(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        holders.remove(position);
        items.removeViewAt(position);
        // Later items are rebound here; RecyclerView shifts them without calling onBindViewHolder.
        for (int i = position; i < holders.size(); i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }
}
