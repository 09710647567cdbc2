/*
 * Deprecated RecyclerView holder that only wraps the given item view and binds nothing.
 */
package com.wellatro.news.ui.yidianhao.feed.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

@Deprecated
public class WeMediaRecommendDividerViewHolder extends RecyclerView.ViewHolder {

    public WeMediaRecommendDividerViewHolder(View itemView) {
        super(itemView);
    }

}
