/*
 * A tappable write-comment row: the constructor inflates the layout and registers the holder on
 * the whole row and on the emoji icon, and onClick forwards either tap to
 * CommentHelper.onWriteComment.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.utils.CommentHelper;

public class ComicDetailWriteCommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CommentHelper commentHelper;

    public ComicDetailWriteCommentViewHolder(ViewGroup parent, CommentHelper helper) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comic_detail_write_comment_layout, parent, false));
        commentHelper = helper;
        itemView.setOnClickListener(this);
        itemView.findViewById(R.id.comment_write_emoji_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the emoji icon passes true; any other tap, including one on the row itself, passes
        // false.
        if (v.getId() == R.id.comment_write_emoji_icon) {
            commentHelper.onWriteComment(true);
        } else {
            commentHelper.onWriteComment(false);
        }
    }
}
