/*
 * Wraps an already inflated item view in a RecyclerView holder that adds no binding or behaviour
 * of its own.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FakeViewHolder extends RecyclerView.ViewHolder {

    public FakeViewHolder(View itemView) {
        super(itemView);
    }
}
