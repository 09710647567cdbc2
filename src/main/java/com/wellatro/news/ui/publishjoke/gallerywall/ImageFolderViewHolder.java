/*
 * Holds the views of one row in the folder list: cover image, name, item count and a check icon
 * that marks the current folder.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseViewHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.SquareImageView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;

public class ImageFolderViewHolder extends BaseViewHolder {
    public SquareImageView imgPic;
    public TextView tvName;
    private final TextView tvCount;
    private final ImageView imgCheck;

    public ImageFolderViewHolder(View convertView) {
        super(convertView);
        imgPic = (SquareImageView) findView(R.id.img_item_gallerywall_popup_pic);
        tvName = (TextView) findView(R.id.txt_item_gallerywall_popup_foldername);
        tvCount = (TextView) findView(R.id.txt_item_gallerywall_popup_foldercount);
        imgCheck = (ImageView) findView(R.id.img_item_gallerywall_popup_check);
    }

    public void setImgCount(int count) {
        // The count is turned into text first, because an int passed to setText would be treated
        // as a string resource id.
        tvCount.setText(String.valueOf(count));
    }

    /**
     * The selected icon comes from ImageUtil, while the unselected state uses the R.drawable.check
     * resource.
     */
    public void setCheck(boolean check) {
        imgCheck.setImageDrawable(check ?
                ImageUtil.getIconSelectDrawable() : ResourceUtil.getDrawable(R.drawable.check));
    }
}
