/*
 * Text-only hot-event card: binds the title and hands the card to a HotEventBottomPanel.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.HotEventBottomPanel;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;

public class HotEventCardNoImageViewHolder extends HotEventBaseViewHolder {

    /**
     * Looked up in field initializers, which run after the superclass constructor returns, so the
     * constructor body needs no lookups.
     */
    private final TextView mTitleTextView = (TextView) findViewById(R.id.card_hot_event_no_image_title_text_view);
    private final HotEventBottomPanel mBottomPanel = (HotEventBottomPanel) findViewById(R.id.card_hot_event_no_image_bottom_panel);

    public HotEventCardNoImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_event_no_image, CommonNewsCardViewHelper.createFrom());
    }

    @Override
    protected void showItemData() {
        mTitleTextView.setText(card.title);

        mBottomPanel.onBindData(card, true);
    }

}
