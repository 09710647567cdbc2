/*
 * Shows a channel divider row, setting its title text and icon resource from the bound divider.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.ChannelDivider;

public class ChannelDividerCard extends RecyclerView.ViewHolder {
    public TextView txvTitle;
    public ImageView imvIcon;

    public ChannelDividerCard(View itemView) {
        super(itemView);
        txvTitle = (TextView) itemView.findViewById(R.id.title_text);
        imvIcon = (ImageView) itemView.findViewById(R.id.title_icon);
    }

    /**
     * Both views are overwritten on every bind, so a recycled holder shows only the new divider.
     */
    public void onBind(ChannelDivider divider){
        txvTitle.setText(divider.title);
        imvIcon.setImageResource(divider.iconId);
    }
}
