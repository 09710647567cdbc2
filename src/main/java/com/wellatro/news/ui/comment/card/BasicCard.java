/*
 * Wraps an item view as a plain view holder with no binding logic of its own.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BasicCard extends RecyclerView.ViewHolder {


    public BasicCard(View itemView) {
        super(itemView);
    }
}
