/*
 * Holder counterpart of the custom app-recommend card view, for AppRecommendCard items. The
 * constructor looks up the icon, name and description views and reads night mode once. Each bind
 * calls the base bind first, then stores the card, shows the icon and the text, and then calls the
 * subclass hooks _showAppInformation and _updateBookButtonColor in that order. A tap on the append
 * button hands the card to the action helper given at construction.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AppRecommendCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;
import com.wellatro.nightmode.preference.NightModeConfig;

abstract public class AppRecommendBaseCardViewHolder extends BaseItemViewHolderWithExtraData<AppRecommendCard, AppCardViewActionHelper<AppRecommendCard>> implements View.OnClickListener {
    protected boolean mbNightMode;
    protected AppRecommendCard mAppRecommendCard;

    protected YdRoundedImageView appRecommend_Image;
    protected TextView appRecommend_Name;
    protected TextView appRecommend_Des;

    public AppRecommendBaseCardViewHolder(ViewGroup parent, int layoutResId, AppCardViewActionHelper<AppRecommendCard> actionHelper) {
        super(parent, layoutResId, actionHelper);

        appRecommend_Image = (YdRoundedImageView) findViewById(R.id.app_image);

        appRecommend_Name = (TextView) findViewById(R.id.app_name);

        appRecommend_Des = (TextView) findViewById(R.id.describe);

        // Captured once per holder, so a recycled holder keeps the mode it was built with.
        mbNightMode = NightModeConfig.getInstance().getNightMode();

    }

    @Override
    public void onBindViewHolder(AppRecommendCard appRecommendCard, ActionHelperRelatedData relatedData) {
        // The base bind runs before mAppRecommendCard is assigned, so during it the field still
        // holds the previous card, or null on a first bind.
        super.onBindViewHolder(appRecommendCard, relatedData);
        mAppRecommendCard = appRecommendCard;
        showAppIcon();
        showAppInformation();
    }

    private void showAppIcon() {
        // An empty URL shows the placeholder drawable and starts no load.
        if (TextUtils.isEmpty(mAppRecommendCard.app_image)) {
            appRecommend_Image.setDefaultImageResId(R.drawable.article_placeholder);
        } else {
            if (mAppRecommendCard.app_image.startsWith("http:")) {
                appRecommend_Image.setImageUrl(mAppRecommendCard.app_image, 3, true);
            } else {
                appRecommend_Image.setImageUrl(mAppRecommendCard.app_image, 3, false);
            }
        }
    }

    private void showAppInformation() {
        if (TextUtils.isEmpty(mAppRecommendCard.app_name)) {
            appRecommend_Name.setVisibility(View.INVISIBLE);
        } else {
            appRecommend_Name.setVisibility(View.VISIBLE);
            appRecommend_Name.setText(mAppRecommendCard.app_name);
        }

        if (TextUtils.isEmpty(mAppRecommendCard.app_description)) {
            appRecommend_Des.setVisibility(View.INVISIBLE);
        } else {
            appRecommend_Des.setVisibility(View.VISIBLE);
            appRecommend_Des.setText(mAppRecommendCard.app_description);
        }

        // The hooks run after the base text is set, so subclasses can restyle or replace it.
        _showAppInformation();
        _updateBookButtonColor();
    }

    @Override
    public void onClick(View v) {
        // The icon is null only when the layout has no app_image view; in that case taps are
        // ignored.
        if (appRecommend_Image == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_append:
                // actionHelper is the one passed to the constructor.
                actionHelper.clickCard(mAppRecommendCard);
                break;
        }
    }

    public abstract void _showAppInformation();

    public abstract void _updateBookButtonColor();
}
