/*
 * Binds a single-image ad card that has an activity strip. The strip shows an icon, a button name
 * and a source line. On every bind the activity strip gets a click listener that opens the ad web
 * view route with the chosen URL. The same click then sends reserve, click and landing-page
 * reports. displayAdsData fills the source, the large image and the strip from the current
 * mAdCard, which the listener reads when it fires.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.FontUtil;

public class AdCardViewHolder11 extends AdBaseViewHolder {
    private final static String TAG = AdCardViewHolder11.class.getSimpleName();
    protected YdNetworkImageView mLargeImage;
    protected YdNetworkImageView mHuodongIcon;
    protected TextView mHuodongName;
    protected TextView mSource;

    public AdCardViewHolder11(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_11);
        mLargeImage = (YdNetworkImageView) findViewById(R.id.large_image);
        mHuodongIcon = (YdNetworkImageView) findViewById(R.id.activityIcon);
        mHuodongName = (TextView) findViewById(R.id.activityName);
        // Fixed sizes go through FontUtil so they follow the user's font adjustment. The title
        // size follows the list text size setting.
        mHuodongName.setTextSize(FontUtil.getAdjustFixedFontSize(11.0f));
        mTitle.setTextSize(FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));
        mSource = (TextView) findViewById(R.id.source);
        mSource.setTextSize(FontUtil.getAdjustFixedFontSize(12.0f));
    }

    @Override
    public void onBindViewHolder(AdvertisementCard advertisementCard, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(advertisementCard, feedBackListener);
        // A new listener replaces the old one on each bind. It reads mAdCard only when clicked, so
        // it always uses the card bound last.
        findViewById(R.id.activity_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String buttonUrl;
                // huodongFormUrl takes priority over the click URL, for the page opened (with
                // macros filled in) and for the landing-page report.
                if (!TextUtils.isEmpty(mAdCard.huodongFormUrl)) {
                    buttonUrl = mAdCard.huodongFormUrl;
                } else {
                    buttonUrl = mAdCard.getClickUrl();
                }
                // The literal string "null", in any case, is treated like an empty URL, so nothing
                // is opened or reported.
                if (TextUtils.isEmpty(buttonUrl) || "null".equalsIgnoreCase(buttonUrl)) {
                    return;
                }
                // The same timestamp goes to the web view as "cid" and to the landing-page report,
                // which lets the two be matched.
                long time = System.currentTimeMillis();
                // Macros in the URL are filled using the card's aid before it is handed to the
                // "/m/adwebview" route. The card itself is passed as "ad_card".
                ARouterWrapper.getInstance().build("/m/adwebview")
                        .withSerializable("ad_card", mAdCard)
                        .withString("url",
                                AdMonitorHelper.getUrlWithMacro(buttonUrl,
                                        String.valueOf(mAdCard.getAid()), true))
                        .withLong("cid", time)
                        .navigation();
                // The three reports are sent after navigation is requested. The landing-page
                // report gets the raw URL, without macros.
                AdvertisementUtil.reportReserveEvent(mAdCard, null, null, null);
                AdvertisementUtil.reportClickEvent(mAdCard, true, null);
                AdvertisementUtil.reportLandingPageEvent(mAdCard, time, buttonUrl);
            }
        });
    }

    @Override
    protected void displayAdsData() {
        // Source and large image are hidden when their value is empty and shown otherwise, so a
        // recycled holder does not keep stale visibility.
        if (TextUtils.isEmpty(mAdCard.getSource())) {mSource.setVisibility(View.GONE);} else {
            mSource.setVisibility(View.VISIBLE);
            mSource.setText(mAdCard.getSource());
        }
        if (!TextUtils.isEmpty(mAdCard.getImageUrl())) {mLargeImage.setVisibility(View.VISIBLE); initImage(mLargeImage, mAdCard.getImageUrl(), 7);}
        else {mLargeImage.setVisibility(View.GONE);}
        // Unlike the source and image, the activity icon and name are neither hidden nor cleared
        // when the card has no value for them.
        if (!TextUtils.isEmpty(mAdCard.huodongIconUrl)) {initImage(mHuodongIcon, mAdCard.huodongIconUrl, 4);}
        if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {mHuodongName.setText(mAdCard.huodongButtonName);}
    }
}
