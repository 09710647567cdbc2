/*
 * Shows a single topic card. Binding sets the background from the first child's image, then the
 * title, then an optional tag. The people count is always hidden, and each show stores an exposure
 * record for this card alone. A click on the root container opens the topic landing page through
 * the action helper.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;

import java.util.ArrayList;
import java.util.List;

public class ThemeKuaishouTopicViewHolder extends ThemeSpecialBaseViewHolder {

    private YdRatioImageView mImageBg;
    private TextView mTitle;
    private TextView mPeople;
    private TextView mThemeTag;
    private View mRootView;

    public ThemeKuaishouTopicViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme_kuaishou_topic, ThemeSpecialTopicActionHelper.createFrom());
        initWidgets();
    }

    /**
     * Lets another layout and helper be used; that layout must hold the same view ids, since
     * initWidgets casts and uses each one.
     */
    public ThemeKuaishouTopicViewHolder(ViewGroup parent, int layoutId, ThemeSpecialTopicActionHelper helper) {
        super(parent, layoutId, helper);
        initWidgets();

    }

    private void initWidgets() {
        mImageBg = (YdRatioImageView)findViewById(R.id.image);
        mTitle = (TextView)findViewById(R.id.theme_topic_title);
        mPeople = (TextView)findViewById(R.id.theme_topic_people);
        mThemeTag = (TextView)findViewById(R.id.theme_tag);
        // The tag starts hidden and is shown only once a bind finds a header name.
        mThemeTag.setVisibility(View.GONE);
        mRootView = findViewById(R.id.root_container);
        mRootView.setOnClickListener(this);
    }

    @Override
    void _showItemData() {
        onBindBg(mCardData);
        onBindTitle(mCardData);
        onBindPeople( mCardData);
        onBindThemeTag(mCardData);
        // Exposure is reported as a one-element list holding just this card.
        List<Card> exposeCards = new ArrayList<>();
        exposeCards.add(mCardData);
        storageCardExposeOnlineInfo(exposeCards);
    }

    private void onBindThemeTag(ThemeSpecialTopicCard card) {
        // The tag shows the header name, and is hidden when the card, its display info or that
        // name is null or empty.
        if(card == null || card.mDisplayInfo == null || TextUtils.isEmpty(card.mDisplayInfo.headerName)) {
            mThemeTag.setVisibility(View.GONE);
            return;
        }
            mThemeTag.setVisibility(View.VISIBLE);
            mThemeTag.setText(card.mDisplayInfo.headerName);
    }

    private void onBindPeople(ThemeSpecialTopicCard card) {
        // The people line is hidden on every bind, whatever the card holds.
        mPeople.setVisibility(View.GONE);
    }

    private void onBindTitle(ThemeSpecialTopicCard card) {
        // Same rule as the tag: with no title text the view is hidden rather than left showing an
        // earlier card's title.
        if(card == null || card.mDisplayInfo == null || TextUtils.isEmpty(card.mDisplayInfo.headerTitle)) {
            mTitle.setVisibility(View.GONE);
            return;
        }
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(card.mDisplayInfo.headerTitle);
    }

    private void onBindBg(ThemeSpecialTopicCard card) {
        // With no first child, or when its image is empty, the method returns without touching the
        // image view.
        if (card == null|| card.getChildren() == null || card.getChildren().get(0) == null) {
            return;
        }
        if(TextUtils.isEmpty(card.getChildren().get(0).image)) {
            return;
        }
        mImageBg.setImageUrl(card.getChildren().get(0).image, 7, false);
    }

    @Override
    public void onClick(View v) {
        //点击整个快手卡片
        lauchKuaishouLandPage();
    }

    private void lauchKuaishouLandPage() {
        ThemeSpecialTopicActionHelper.launchKuaishouThemeLandingPage(getContext(),mCardData);
    }
}
