package com.zalratec.popcollage.resultpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lists the cards of the result page (its items as they are now). Each card keeps and hands back
 * its own view, so the list is told not to recycle card views and convertView is not used.
 */
class ResultListAdapter extends BaseAdapter {
    private final ResultPageActivity activity;
    private final LayoutInflater inflater;

    ResultListAdapter(ResultPageActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Read live from items, so notifyDataSetChanged must follow any change to that list.
        return this.activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions only, so a card's id changes when an earlier card leaves the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A card view is asked for on every call, since convertView is never reused.
        return this.activity.items.get(position).createView(this.inflater);
    }
}
