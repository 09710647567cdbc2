/*
 * Looks up the avatar, name, time, comment and interaction-area views of one comment row once, so
 * AlbumDetailCommentAdapter can bind them directly.
 */
package com.wellatro.news.ui.payfm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;

public class AlbumDetailCommentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Found by the actionButtonPad id; the comment adapter hides it on every bind.
     */
    public View interactArea;
    public YdRoundedImageView imgAvatar;
    public TextView tvName;
    public TextView tvTime;
    public TextView tvComment;

    public AlbumDetailCommentViewHolder(View itemView) {
        super(itemView);
        interactArea = itemView.findViewById(R.id.actionButtonPad);
        imgAvatar = (YdRoundedImageView) itemView.findViewById(R.id.imgIcon);
        tvName = (TextView) itemView.findViewById(R.id.name);
        tvTime = (TextView) itemView.findViewById(R.id.time);
        tvComment = (TextView) itemView.findViewById(R.id.comment);
    }


}
