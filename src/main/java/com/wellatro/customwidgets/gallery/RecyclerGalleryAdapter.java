/*
 * Base adapter whose bind step makes each item view's layout params match the parent in width and
 * height.
 */
package com.wellatro.customwidgets.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerGalleryAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Override
    public void onBindViewHolder(VH holder, int position) {
        final View itemView = holder.itemView;
        ViewGroup.LayoutParams lp;
        // Existing params are edited in place, which keeps their type and other fields. A plain
        // LayoutParams is created only when the view has none.
        if (itemView.getLayoutParams() == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp = itemView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Set even after editing in place, so the view requests a new layout with the changed
        // size.
        itemView.setLayoutParams(lp);
    }
}
