/*
 * Reading-history row with a title and a bottom panel but no picture. Binding sets the title at
 * the current list font size and passes the card and the action helper on to the panel. The row
 * also listens for global font-size changes, so the title is resized while it is on screen.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.util.FontUtil;

public class ReadingHistoryNoImageViewHolder extends BaseReadingHistoryViewHolder implements FontUtil.OnFontSizeChangeListener {
    private final TextView title;
    private final IBottomPanelView<Card> bottomPanelView;

    public ReadingHistoryNoImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.reading_history_no_image_viewholder);
        itemView.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        // The view with this id in the layout must implement IBottomPanelView, or the cast fails
        // during construction.
        bottomPanelView = (IBottomPanelView) findViewById(R.id.bottom_panel);
        FontUtil.addFontSizeChangeListener(this);
    }

    @Override
    public void onBindViewHolder(Card data, ReadingHistoryCardActionHelper actionHelper) {
        super.onBindViewHolder(data, actionHelper);
        // The size is applied on each bind as well as through onFontSizeChange, so the title
        // matches FontUtil.getListTextSize() whichever of the two happened last.
        updateTitleTextSize();
        title.setText(data.title);
        bottomPanelView.onBindData(data, true);
        bottomPanelView.onBindActionHelper(null, actionHelper);
    }

    private void updateTitleTextSize() {
        float titleTextSize = FontUtil.getListTextSize();
        if (Float.compare(title.getTextSize(), titleTextSize) != 0) {
            title.setTextSize(titleTextSize);
        }
    }

    @Override
    public void onFontSizeChange() {
        updateTitleTextSize();
    }
}
