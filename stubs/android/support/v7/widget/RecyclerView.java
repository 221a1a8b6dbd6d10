package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView (not available to this build). A small working
 * list: a HorizontalScrollView holding one LinearLayout, whose orientation the LinearLayoutManager
 * sets. setAdapter creates and binds one holder per item; nothing is recycled.
 */
public class RecyclerView extends HorizontalScrollView {
    final LinearLayout items;
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private LayoutManager layoutManager;
    private Adapter adapter;

    /** Scroll waiting for the next layout: item position (-1 when none) and its offset. */
    private int pendingPosition = -1;
    private int pendingOffset;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        addView(items, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.attach(this);
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Drops the old rows, then creates and binds one holder per item of the new adapter. */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.list = null;
        }
        this.adapter = adapter;
        items.removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        adapter.list = this;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // viewType is always 0 here; the library asks getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            items.addView(holder.itemView);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    void rebind(int position) {
        if (position >= 0 && position < holders.size()) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    /**
     * Scrolls so that the item's left edge sits offset px after the list's (padded) left edge;
     * before the list is laid out the scroll is kept and applied after layout.
     */
    void scrollToItem(int position, int offset) {
        if (isLaidOut() && !isLayoutRequested()) {
            View item = items.getChildAt(position);
            if (item != null) {
                // Only x scrolls here, even with a vertical layout manager; the library scrolls
                // along the manager's axis.
                scrollTo(item.getLeft() - offset, 0);
            }
        } else {
            pendingPosition = position;
            pendingOffset = offset;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingPosition >= 0) {
            View item = items.getChildAt(pendingPosition);
            pendingPosition = -1;
            if (item != null) {
                scrollTo(item.getLeft() - pendingOffset, 0);
            }
        }
    }

    /** Creates and binds the rows; notifyItemChanged rebinds one. */
    public abstract static class Adapter {
        RecyclerView list;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyItemChanged(int position) {
            if (list != null) {
                // Rebinds at once here; the library rebinds on the next layout pass.
                list.rebind(position);
            }
        }
    }

    /** One row's view. */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Arranges the rows; attached by setLayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView list;

        void attach(RecyclerView list) {
            this.list = list;
        }
    }
}
