/*
 * Feeds the PipResource list into a horizontal strip of rows. Each bind stores the resource and
 * its position as tags on the thumbnail. The single click handler uses those tags to ask the
 * OnResourceClickListener and, on a true answer, moves the selection mark by redrawing the old and
 * new rows. Locked resources show a fixed placeholder. Unlocked ones load their asset icon and
 * show a tag or lock mark, depending on their vip flag and on isPipPackageInstalled.
 */
package com.zalratec.popcollage.pip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.config.ImageLoaderHolder;
import com.zalratec.popcollage.pip.resource.PipResource;
import com.zalratec.popcollage.stats.StatsConfig;

import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<PipResource> resources;

    /**
     * Starts at 0, matching the first resource that PipCameraActivity selects by default.
     */
    private int selectedPosition = 0;

    private OnResourceClickListener selectionListener;
    /**
     * Sparse map from int keys to strings; isPipPackageInstalled compares folders against "pip"
     * plus each value.
     */
    private SparseArray<String> pipKeys = new SparseArray<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ResourceAdapter(Context context, List<PipResource> resources) {
        this.resources = resources;
        this.context = context;
    }

    /**
     * Inflate the layout for an item and wrap it in a holder
     *
     * @param viewType this parameter is not used in current implementation
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.ac, parent, false);
        holder = new ItemViewHolder(view);
        // One shared listener serves every thumbnail. Because the row is identified by tags
        // written at bind time, a recycled holder reports its current row.
        holder.thumbnailView.setOnClickListener(this);
        return holder;
    }

    /**
     * Bind resource item data to a given holder
     */
    public void bindItemHolder(ItemViewHolder holder, int position) {
        PipResource resource = resources.get(position);
        // R.id.a and R.id.b are read back by onClick and by PipCameraActivity.onResourceClick.
        holder.thumbnailView.setTag(R.id.a, resource);
        holder.thumbnailView.setTag(R.id.b, position);
        // Locked rows show a placeholder and hide both marks, without loading the icon.
        if (resource.getLocked()) {
            holder.thumbnailView.setImageResource(R.drawable.fn);
            holder.tagMark.setVisibility(View.GONE);
            holder.lockMark.setVisibility(View.GONE);
        } else {
            ImageLoaderHolder.getImageLoader(context).displayImage("assets://" + resource.iconPath, holder.thumbnailView);
            if (resource.vip) {
                holder.tagMark.setVisibility(View.VISIBLE);
                holder.lockMark.setVisibility(View.GONE);
            } else {
                holder.tagMark.setVisibility(View.GONE);
                // Non-VIP resources show the lock mark only when their folder matches one of the
                // pip keys.
                holder.lockMark.setVisibility(isPipPackageInstalled(resource.folder) ? View.VISIBLE : View.GONE);
            }
        }
        // The selection mark is set for every row, locked or not.
        holder.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
    }


    public boolean isPipPackageInstalled(String pipId) {
        // An empty stats id after init means no match.
        StatsConfig.init();
        String statsId = StatsConfig.getStatsId();
        if (TextUtils.isEmpty(statsId)) {
            return false;
        }
        // Reads at most the first three entries of pipKeys.
        for (int i = 0; i < 3 && i < this.pipKeys.size(); ++i) {
            // keyAt walks the keys in ascending order. A value of "3" gives "pip3", which matches
            // a folder "PIP3" because the comparison ignores case.
            int index = this.pipKeys.keyAt(i);
            String pipIndex = this.pipKeys.get(index);
            if (!TextUtils.isEmpty(pipIndex)) {
                String packageName = "pip" + pipIndex;
                if (pipId.equalsIgnoreCase(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return resources == null ? 0 : resources.size();
    }

    @Override
    public void onClick(View view) {
        if (selectionListener != null && selectionListener.onResourceClick(view, (PipResource) view.getTag(R.id.a))) {
            // Only a true answer from the listener moves the selection. Both the new and the
            // previous rows are redrawn so the mark leaves the old one.
            int prevPosition = selectedPosition;
            selectedPosition = (Integer) view.getTag(R.id.b);
            notifyItemChanged(selectedPosition);
            notifyItemChanged(prevPosition);
        }
    }

    public void setSelectionListener(OnResourceClickListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
