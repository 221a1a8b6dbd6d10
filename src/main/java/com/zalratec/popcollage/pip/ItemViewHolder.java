/*
 * Holds the four image views of one resource row, looked up once by id when the holder is built.
 * ResourceAdapter's bind step then sets the thumbnail, selection, lock and tag marks without
 * repeating those lookups.
 */
package com.zalratec.popcollage.pip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cameraframe.bahubali.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnailView;
    public ImageView selectedMark;
    public ImageView lockMark;
    public ImageView tagMark;

    public ItemViewHolder(View itemView) {
        super(itemView);
        thumbnailView = (ImageView) itemView.findViewById(R.id.eb);
        selectedMark = (ImageView) itemView.findViewById(R.id.ec);
        lockMark = (ImageView) itemView.findViewById(R.id.ee);
        tagMark = (ImageView) itemView.findViewById(R.id.ef);
    }
}
