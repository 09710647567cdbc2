/*
 * Renders a MovieDescriptionCard's description as HTML-formatted text in a feed card view, and
 * leaves padding to FeedUiController. Every constructor looks up the description TextView first,
 * so it is ready before binding. setItemData accepts only MovieDescriptionCard data, stores it and
 * draws it at once through showItemData.
 */
package com.wellatro.news.ui.newslist.cardWidgets.movie;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.MovieDescriptionCard;

public class MovieDescriptionCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private TextView tvDesc;
    private MovieDescriptionCard card;

    public MovieDescriptionCardView(Context context) {
        super(context);
        _init(context);
    }

    public MovieDescriptionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }

    protected MovieDescriptionCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _init(context);
    }

    private void _init(Context context) {
        tvDesc = findViewById(R.id.txt_movie_description);
    }

    @Override
    public void setItemData(ListViewItemData data, boolean enableFeedback, int displayType) {
        // Other data types are ignored: the stored card and the shown text stay as they were, and
        // the base setItemData is not called.
        if (data.data instanceof MovieDescriptionCard) {
            this.card = (MovieDescriptionCard) data.data;
            showItemData();
        }
    }

    @Override
    protected void showItemData() {
        // An empty or null description leaves the previous text in place instead of clearing it;
        // otherwise Html.fromHtml turns the markup into styled text.
        if (!TextUtils.isEmpty(card.description))
            tvDesc.setText(Html.fromHtml(card.description));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_movie_description;
    }

    @Override
    public void adjustCardViewPadding() {
        // Delegates to the shared FeedUiController singleton, passing this view.
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
