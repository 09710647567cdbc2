/*
 * Base view holder for discovery child cards: it looks up the root view group once and lets
 * subclasses fix its width through setDesiredWidth. It also holds the bound item and its adapter
 * position for subclasses to fill in on each bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.Bean.DiscoveryCardItemData;
import com.wellatro.news.util.DensityUtil;

public abstract class DiscoveryBaseCardViewHolder extends BaseRecyclerHolder {

    /**
     * Shorter screen side, read once when the class loads, so every size derived from it stays the
     * same in either orientation.
     */
    protected static final int SCREEN_WIDTH = Math.min(DensityUtil.getScreenHeight(), DensityUtil.getScreenWidth());

    /**
     * Field initializers run after the super constructor, so the lookup uses the already
     * constructed holder.
     */
    private final ViewGroup rootViewGroup = (ViewGroup) findView(R.id.root);
    private ViewGroup.LayoutParams rootViewparams;

    protected DiscoveryCardItemData itemData;
    protected int position;

    public DiscoveryBaseCardViewHolder(View itemView) {
        super(itemView);
        if (rootViewGroup != null) {
            rootViewparams = rootViewGroup.getLayoutParams();
        }
    }

    protected void setDesiredWidth(int imageWidth) {
        if (rootViewparams == null || rootViewGroup == null) {
            return;
        }
        rootViewparams.width = imageWidth;
        rootViewGroup.setLayoutParams(rootViewparams);
    }
}
