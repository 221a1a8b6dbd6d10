package com.zalratec.popcollage.pip;

import android.view.View;

import com.zalratec.popcollage.pip.resource.PipResource;

/**
 * Callback for thumbnail taps in ResourceAdapter; the return value decides whether the selection
 * highlight moves to the tapped item.
 */
public interface OnResourceClickListener {
    /**
     * Triggered when a given resource is clicked, which is visually represented as thumbnailView within the parent view
     *
     * the selection status will be changed if this method returns true, while the click event is ignored if it returns false
     *
     * @param view     the clicked thumbnail view
     * @param resource the resource bound to the clicked view
     * @return whether or not the resource is selected
     */
    boolean onResourceClick(View view, PipResource resource);
}
