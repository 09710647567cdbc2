/*
 * Header holder used for the "fake_xima_fm_header" card type; each bind with display info sets the
 * header name and shows both "more" views.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;

public class XiMaFMHeaderViewHolder extends BaseHeaderViewHolder {

    private TextView headerName;
    private View imageMore;
    private View btnMore;

    public XiMaFMHeaderViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_list_header);
        init();
        // Clicks anywhere on the row are passed to this holder as the listener.
        itemView.setOnClickListener(this);
    }

    private void init() {
        headerName = (TextView) findViewById(R.id.headerName);
        imageMore = findViewById(R.id.imgMore);
        btnMore = findViewById(R.id.btnMore);
    }

    @Override
    protected void showItemData() {
        if (mCardData == null) {
            return;
        }
        if (mCardData.mDisplayInfo == null) {
            return;
        }
        headerName.setText(mCardData.mDisplayInfo.headerName);
        // Both views are made visible on every bind that has display info; nothing in this holder
        // hides them.
        imageMore.setVisibility(View.VISIBLE);
        btnMore.setVisibility(View.VISIBLE);
    }
}
