/*
 * Shows the loading row of a comment list and, the first time it is bound to a new JokeCard, asks
 * the adapter to fetch comments; binding the same card again does nothing.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.newslist.data.JokeCard;

public class CommentLoadingCard extends RecyclerView.ViewHolder {
    private YdNetworkImageView mLoadingIcon; // 加载中
    private Card mCard;

    public CommentLoadingCard(ViewGroup vg) {
        super(LayoutInflater.from(vg.getContext()).inflate(R.layout.comment_view_loading, vg, false));
        mLoadingIcon = (YdNetworkImageView) itemView.findViewById(R.id.loading_icon);
    }

    public void onBind(Card card, NewsContentListAdapter adapter) {
        // Comparing with the stored card keeps repeated binds of one card from starting another
        // fetch; a non-joke card is still stored, so it is skipped on later binds as well.
        if (card == null || card.equals(mCard)) {
            return;
        }
        mCard = card;
        if (!(mCard instanceof JokeCard)) {
            return;
        }
        adapter.fetchComments();
    }
}
