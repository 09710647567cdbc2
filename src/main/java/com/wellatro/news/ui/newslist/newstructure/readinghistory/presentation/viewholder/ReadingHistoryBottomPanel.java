/*
 * Bottom strip of a reading-history row that shows the card's publish time and, for content cards,
 * its source with a small verification icon. Every constructor inflates the layout into the panel
 * through init(), and onBindData then fills the two text views. The other interface callbacks do
 * nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelAction;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class ReadingHistoryBottomPanel extends YdFrameLayout implements IBottomPanelView<Card> {
    private TextView time;

    private TextView source;

    public ReadingHistoryBottomPanel(Context context) {
        super(context);
        init();
    }

    public ReadingHistoryBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReadingHistoryBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates with this panel as the parent so the layout's children become its own, then caches
     * the two text views; this must run before any onBindData.
     */
    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.reading_history_viewholder_bottom_panel, this);
        time = (TextView) findViewById(R.id.news_time);
        source = (TextView) findViewById(R.id.news_source);
    }

    @Override
    public void setExpandAreaFeedbackView(View view) {

    }

    @Override
    public void onBindData(Card data, boolean showFeedbackHintView) {
        // The date is formatted against the server time offset held in GlobalDataCache;
        // showFeedbackHintView is not used.
        time.setText(TimeUtil.convertNewsTime(data.date, ContextUtil.getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
        if (data instanceof ContentCard) {
            source.setText(((ContentCard) data).source);
            // The icon is chosen from the card's weMediaPlusV value and drawn at the right end of
            // the source text, with 3 pixels of padding.
            source.setCompoundDrawablesWithIntrinsicBounds(0,0, ImageUtil.selectSmallVIcon(((ContentCard) data).weMediaPlusV), 0);
            source.setCompoundDrawablePadding(3);
            source.setVisibility(VISIBLE);
        } else {
            // Hiding the source here matters because the panel is rebound with new cards; without
            // it, a non-content card would keep showing the previous card's source.
            source.setVisibility(GONE);
        }
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<Card> iDislikeHelper, IOpenDocHelper<Card> iOpenDocHelper) {

    }

    @Override
    public void showFeedbackHint() {

    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction iBottomPanelAction) {

    }
}
