package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's LinearLayoutManager (not available to this build): sets the
 * orientation of the stand-in RecyclerView's row and scrolls it to an item.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (list != null) {
            list.items.setOrientation(orientation);
        }
    }

    @Override
    void attach(RecyclerView list) {
        super.attach(list);
        list.items.setOrientation(orientation);
    }

    /** Scrolls so the item's left edge is offset px from the list's start; ignored while detached. */
    public void scrollToPositionWithOffset(int position, int offset) {
        // Dropped while detached here; the library keeps it for the next layout.
        if (list != null) {
            list.scrollToItem(position, offset);
        }
    }
}
