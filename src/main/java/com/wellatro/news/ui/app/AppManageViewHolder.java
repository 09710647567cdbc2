/*
 * Holds the four child views of one grid cell, found by id when the holder is built, so the
 * adapter can bind the name, icon, delete badge and new-item dot. withCancelCrossFade is applied
 * to the icon once, and getItemView gives the cell root so whole tiles can be hidden.
 */
package com.wellatro.news.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AppManageViewHolder extends BaseRecyclerHolder {
    public TextView tvName;
    public YdNetworkImageView imgPic;
    public ImageView imgDelete;
    public ImageView imgNewDot;

    public AppManageViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) findView(R.id.txt_item_appmanage_name);

        imgPic = (YdNetworkImageView) findView(R.id.img_item_appmanage_icon);
        imgPic.withCancelCrossFade();

        imgDelete = (ImageView) findView(R.id.img_item_appmanage_editdelete);
        imgNewDot = (ImageView) findView(R.id.img_item_appmanage_newdot);
    }

    public View getItemView() {
        return itemView;
    }
}
