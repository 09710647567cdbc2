/*
 * Holder base keeping the item view public, with a typed lookup of child views.
 */
package com.wellatro.customwidgets.adapter;

import android.view.View;

import com.wellatro.news.ui.comment.data.BaseHolder;

public abstract class BaseRecyclerHolder extends BaseHolder {

    public View itemView;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * Unchecked cast; a wrong V fails only where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int viewId) {
        return (V)itemView.findViewById(viewId);
    }

}
