/*
 * Holds the three views of one shelf cell: the cover image, the check icon and the name. The
 * adapter sets the cover and the name directly, while the check icon is private and changes only
 * through showCheck and setBookCheck.
 */
package com.wellatro.news.ui.novel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseViewHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;

public class BookShelfViewHolder extends BaseViewHolder {
    public YdNetworkImageView imgPic;
    private final ImageView imgCheck;
    public TextView tvName;

    public BookShelfViewHolder(View convertView) {
        super(convertView);
        imgPic = (YdNetworkImageView) findView(R.id.img_item_bookshelf_pic);
        imgCheck = (ImageView) findView(R.id.img_item_bookshelf_check);
        tvName = (TextView) findView(R.id.txt_item_bookshelf_name);
    }

    public void showCheck(boolean show) {
        // GONE rather than INVISIBLE, so the icon takes no layout space outside manage mode.
        imgCheck.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBookCheck(boolean check) {
        // Shows the selected icon from ImageUtil when checked, otherwise the unchecked drawable.
        imgCheck.setImageDrawable(check ? ImageUtil.getIconSelectDrawable() :
                ResourceUtil.getDrawable(R.drawable.bookshelf_unchecked));
    }
}
