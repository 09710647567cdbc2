/*
 * Binds an app recommendation check card into a recycled list row and handles taps on it.
 * onBindViewHolder stores the card, fills the shared icon, name and related-title views, and hands
 * the unread indicator to the subclass through _showAppInformation. onClick marks the card read,
 * runs the subclass's _clickAnimation and, half a second later, passes the card to the action
 * helper. The two abstract hooks hold the only per-layout behaviour, so the subclasses differ only
 * in which indicator view they use and how it is hidden.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AppRecommendCheckCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public abstract class AppRecommendCheckBaseCardViewHolder extends BaseItemViewHolderWithExtraData<AppRecommendCheckCard, AppCardViewActionHelper<AppRecommendCheckCard>>
        implements View.OnClickListener {
    /**
     * These lookups are instance initializers, so they run only after the super constructor has
     * returned.
     */
    protected YdNetworkImageView mAppIcon = (YdNetworkImageView) findViewById(R.id.app_image);
    protected TextView mAppName = (TextView) findViewById(R.id.app_name);
    protected TextView mRecommendDocTitle = (TextView) findViewById(R.id.recommend_doc_title);
    protected boolean mbNightMode = NightModeConfig.getInstance().getNightMode();
    protected AppRecommendCheckCard mCardData;

    public AppRecommendCheckBaseCardViewHolder(ViewGroup parent, int layoutId, AppCardViewActionHelper<AppRecommendCheckCard> actionHelper) {
        super(parent, layoutId, actionHelper);
    }

    @Override
    public void onBindViewHolder(AppRecommendCheckCard data, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(data, relatedData);
        // Stored before the hook below runs, because both subclasses read mCardData inside
        // _showAppInformation.
        mCardData = data;
        // The icon size and URL are set only when appIcon is non-empty; TextUtils.isEmpty treats
        // null as empty too.
        if (!TextUtils.isEmpty(mCardData.appIcon))  {
            mAppIcon.setCustomizedImageSize(150, 150);
            mAppIcon.setImageUrl(mCardData.appIcon, 5, false);
        }
        // Both text sizes go through FontUtil, from base values of 16 for the name and 13 for the
        // related title.
        mAppName.setTextSize(FontUtil.getAdjustFixedFontSize(16.f));
        mAppName.setText(mCardData.appName);
        _showAppInformation();
        mRecommendDocTitle.setTextSize(FontUtil.getAdjustFixedFontSize(13.f));
        mRecommendDocTitle.setText(mCardData.relatedDocTitle);
    }

    public void onClick(View v) {
        // The doc id is handed to CacheUtil only when present, so a null or empty id skips the
        // call.
        if (!TextUtils.isEmpty(mCardData.docId)) {
            CacheUtil.setForceDocId(mCardData.docId);
        }
        // Set before the animation and the delayed open, so a later bind of this card finds it
        // read and hides the indicator.
        mCardData.hasReaded = true;
        _clickAnimation();
        final AppRecommendCheckCard clickedCard = mCardData;
        // Let the click animation play before the card is opened.
        (new Handler()).postDelayed(new Runnable()  {
            @Override
            public void run() {
                // Runs 500 ms later and opens the card that was bound when the user tapped.
                actionHelper.clickCard(clickedCard);
            }
        }, 500);
    }

    public abstract void _showAppInformation();
    public abstract void _clickAnimation();
}
