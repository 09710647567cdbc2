/*
 * Holder form of the hot-news card, with its own FunctionCardViewHelper. Binding stores the card
 * and shows its click hint. A tap on the item or its root container refreshes editor news through
 * the helper, then submits a Report with the card's impression id.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.EditorHotTopicCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.report.Report;

public class EditorHotTopicCardViewHolder extends BaseItemViewHolderWithExtraData<EditorHotTopicCard, FunctionCardViewHelper<EditorHotTopicCard>> implements View.OnClickListener {
    private EditorHotTopicCard mCardData;

    private TextView hintTextView;

    public EditorHotTopicCardViewHolder(ViewGroup parent) {
        // Each holder creates its own helper, which the base class exposes as actionHelper.
        super(parent, R.layout.card_hotnews, new FunctionCardViewHelper<EditorHotTopicCard>());
        initWidgets();
        // Both itemView and root_container call this onClick, so a tap on either one refreshes and
        // reports.
        itemView.setOnClickListener(this);
    }

    private void initWidgets() {
        hintTextView = (TextView) findViewById(R.id.hint_text_view);
        findViewById(R.id.root_container).setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(final EditorHotTopicCard editorHotTopicCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(editorHotTopicCard, relatedData);
        mCardData = editorHotTopicCard;
        showItemData();
    }

    private void showItemData() {
        // mCardData is not null-checked here, because showItemData is only called from
        // onBindViewHolder after the card is stored.
        if (mCardData.mDisplayInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mCardData.clickHint)) {
            hintTextView.setText(mCardData.clickHint);
        }
    }

    @Override
    public void onClick(View v) {
        // Called without a null check, since the constructor always supplies a helper to the base
        // class.
        actionHelper.refreshEditorNews();
        String impId = "";
        if (mCardData != null) {
            impId = mCardData.impId;
        }
        new Report.Builder(801).page(17).card(80)
                .impressionId(impId).submit();
    }
}
