package com.zalratec.popcollage.config;

import android.util.SparseArray;

/**
 * Keeps views that a pager destroyed so later pages can reuse them.
 */
public class ViewCache<T> {
    private final SparseArray<T> views = new SparseArray<>();

    /** Keeps a destroyed view under the position it showed. */
    public void put(T view, int position) {
        // A view already kept for that position is replaced and dropped.
        views.put(position, view);
    }

    /**
     * Takes out the view kept for this position, else any kept view, else returns null.
     */
    public T get(int position) {
        int index = views.indexOfKey(position);
        if (index < 0) {
            if (views.size() == 0) {
                return null;
            }
            // SparseArray keeps its keys sorted, so the fallback is the view kept for the lowest
            // position.
            index = 0;
        }
        T view = views.valueAt(index);
        views.removeAt(index);
        return view;
    }
}
