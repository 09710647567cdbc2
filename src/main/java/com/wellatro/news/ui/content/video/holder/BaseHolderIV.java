package com.wellatro.news.ui.content.video.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base RecyclerView ViewHolder for the video immerse list.
 */

abstract class BaseHolderIV<T> extends RecyclerView.ViewHolder {

    /**
     * Package-private, so only holders in this package can extend it.
     */
    BaseHolderIV(View itemView) {
        super(itemView);
    }

    /**
     * Binds data to this holder.
     * @param data item data
     * @param position index of data
     */
    public abstract void setData(T data, int position);
}
