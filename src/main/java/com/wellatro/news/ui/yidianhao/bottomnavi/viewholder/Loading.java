/*
 * Holds the load-more row's view; it binds nothing and keeps no state.
 */
package com.wellatro.news.ui.yidianhao.bottomnavi.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加载更多视图
 */
public class Loading extends RecyclerView.ViewHolder {
    public Loading(View itemView) {
        super(itemView);
    }
}
