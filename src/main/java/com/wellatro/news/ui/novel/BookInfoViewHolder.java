/*
 * Holds a chapter row's view and its title text view, looked up once when the holder is created.
 */
package com.wellatro.news.ui.novel;

import android.view.View;

import com.wellatro.customwidgets.adapter.BaseViewHolder;
import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdTextView;

public class BookInfoViewHolder extends BaseViewHolder {
    public View itemView;
    public YdTextView tvTitle;

    public BookInfoViewHolder(View view) {
        super(view);
        itemView = view;
        tvTitle = (YdTextView) findView(R.id.txt_item_bookinfo_index);
    }
}
