/*
 * Holds the section title view of the related news list without binding any data.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RelatedNewsTitleCard extends RecyclerView.ViewHolder {
    public RelatedNewsTitleCard(View itemView) {
        super(itemView);
    }
}
