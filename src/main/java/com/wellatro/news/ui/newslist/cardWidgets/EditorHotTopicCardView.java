/*
 * A FrameLayout that inflates the hot-news card layout into itself and shows the card's click
 * hint. A tap anywhere on the card asks the optional FunctionCardViewHelper to refresh editor
 * news, then submits a Report carrying the card's impression id. setItemData must be called to
 * bind a card before the hint appears.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.EditorHotTopicCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.report.Report;

public class EditorHotTopicCardView extends FrameLayout implements View.OnClickListener {
    private EditorHotTopicCard mCardData;
    private FunctionCardViewHelper mActionHelper;

    private TextView hintTextView;

    public EditorHotTopicCardView(Context context) {
        super(context);
        init(context);
    }

    public EditorHotTopicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditorHotTopicCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout to this view and returns this view, so
     * the click listener covers the whole card.
     */
    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.card_hotnews, this);
        rootView.setOnClickListener(this);
    }

    public void setActionHelper(FunctionCardViewHelper helper) {
        mActionHelper = helper;
    }

    /**
     * card must be an EditorHotTopicCard, or the cast throws ClassCastException.
     */
    public void setItemData(Card card) {
        mCardData = (EditorHotTopicCard) card;
        initWidgets();
        showItemData();
    }

    private void initWidgets() {
        hintTextView = (TextView) findViewById(R.id.hint_text_view);
    }

    private void showItemData() {
        // With no card or no display info, the hint is left untouched. An empty clickHint also
        // leaves the text view with its current text.
        if (mCardData == null || mCardData.mDisplayInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mCardData.clickHint)) {
            hintTextView.setText(mCardData.clickHint);
        }
    }

    @Override
    public void onClick(View v) {
        // The helper is optional, so the tap still sends its report when no helper has been set.
        if (mActionHelper != null) {
            mActionHelper.refreshEditorNews();
        }

        // Before any card is bound, the report carries an empty impression id.
        String impId = "";
        if (mCardData != null) {
            impId = mCardData.impId;
        }
        new Report.Builder(801).page(17).card(80)
                .impressionId(impId).submit();
    }
}
