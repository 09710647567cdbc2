/*
 * Holds the views of one gallery grid tile and renders its check badge from the item's selection
 * index, so that the adapter only passes checkPos.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseViewHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.SquareImageView;

public class GalleryWallViewHolder extends BaseViewHolder {
    /**
     * Sentinel checkPos for unselected items; selected items use their 0-based index in the
     * adapter's checked list.
     */
    public static final int POS_UNCHECKED = -1;

    public TextView txtCheck;
    public SquareImageView imgPic;
    public View mask;
    public View flCheck;
    public ViewGroup takePic;

    public GalleryWallViewHolder(View convertView) {
        super(convertView);
        txtCheck = (TextView) findView(R.id.txt_item_gallerywall_check);
        imgPic = (SquareImageView) findView(R.id.img_item_gallerywall_pic);
        mask = findView(R.id.view_item_gallerywall_cover);
        flCheck = findView(R.id.fl_item_gallerywall_check);
        takePic = (ViewGroup) findView(R.id.take_pic);
    }

    /**
     * Index 0 shows "1" with the selected background and the mask visible; POS_UNCHECKED hides the
     * mask and clears the text.
     */
    public void checkWithNum(int index) {
        if (index == POS_UNCHECKED) {
            mask.setVisibility(View.GONE);
            txtCheck.setBackgroundResource(R.drawable.gallerywall_number_bg_unselected);
            txtCheck.setText("");
        } else {
            mask.setVisibility(View.VISIBLE);
            txtCheck.setBackgroundResource(R.drawable.gallerywall_number_bg_selected);
            txtCheck.setText(String.valueOf(index + 1));
        }
    }
}
