/*
 * Holds a static tip row; onBind does nothing, and getmView returns the item view given to the
 * constructor.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PullToClosePageTipCard extends RecyclerView.ViewHolder {

    View mView;
    public PullToClosePageTipCard(View itemView) {
        super(itemView);
        mView = itemView;
    }

    public void onBind() {

    }

    public View getmView() {
        return mView;
    }
}
