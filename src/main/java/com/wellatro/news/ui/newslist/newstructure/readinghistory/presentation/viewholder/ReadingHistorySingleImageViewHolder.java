/*
 * Reading-history row with a title, one picture set to a third of the screen width, and the bottom
 * panel. Binding sizes and fills the title, shows or hides the picture for each card, then fills
 * the panel. As a font-size listener, the row resizes the title when the list font changes.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.util.FontUtil;

public class ReadingHistorySingleImageViewHolder extends BaseReadingHistoryViewHolder implements FontUtil.OnFontSizeChangeListener {
    private final TextView titleView;
    private final ReadingHistoryBottomPanel bottomPanel;
    private final YdNetworkImageView newsImageView;

    public ReadingHistorySingleImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.reading_history_single_image_viewholder);

        itemView.setOnClickListener(this);

        newsImageView = (YdNetworkImageView) findViewById(R.id.news_image);
        // The width is fixed once here from the screen width, not recalculated for each card.
        ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(newsImageView, newsImageView.getLayoutParams());
        titleView = (TextView) findViewById(R.id.news_title);
        bottomPanel = (ReadingHistoryBottomPanel) findViewById(R.id.bottom_panel);
        FontUtil.addFontSizeChangeListener(this);
    }

    @Override
    public void onBindViewHolder(Card data, ReadingHistoryCardActionHelper actionHelper) {
        super.onBindViewHolder(data, actionHelper);
        updateTitleTextSize();
        titleView.setText(data.title);

        // Both branches set visibility because holders are reused; a card with a picture bound
        // after one without must turn the view back on.
        if (ViewHolderImageUtil.isPictureGone(data)) {
            newsImageView.setVisibility(View.GONE);
        } else {
            newsImageView.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(newsImageView, data, data.image, 3);
        }
        bottomPanel.onBindData(data, true);
    }

    private void updateTitleTextSize() {
        float titleTextSize = FontUtil.getListTextSize();
        // setTextSize is called only when the current size differs, so an unchanged title is left
        // alone.
        if (Float.compare(titleView.getTextSize(), titleTextSize) != 0) {
            titleView.setTextSize(titleTextSize);
        }
    }

    @Override
    public void onFontSizeChange() {
        updateTitleTextSize();
    }
}
