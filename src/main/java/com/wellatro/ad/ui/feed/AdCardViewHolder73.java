/*
 * Card for a local-business ad: it shows the distance and the business-center name and builds the
 * bottom panel's click URL from the card's origin URL, name and coordinates. displayAdsData
 * replaces the base display without calling it and rebuilds that URL before loading the image.
 * Tapping the bottom panel opens the built URL on the ad web view route and sends click and
 * landing-page reports; other clicks go to the base class.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.image.YdRatioImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

public class AdCardViewHolder73 extends AdCardViewHolder4 {

    /**
     * Set from R.id.large_image in the constructor and loaded by showImage.
     */
    protected YdRatioImageView mLargeImage;
    protected TextView mDistance;
    protected TextView mBusinessCenter;
    protected View mTitleBackground;

    public AdCardViewHolder73(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_73);
    }

    public AdCardViewHolder73(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mLargeImage = (YdRatioImageView) findViewById(R.id.large_image);
        mTitleBackground = findViewById(R.id.title_background);
        mDistance = findViewById(R.id.distance);
        mBusinessCenter = findViewById(R.id.business_center);
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }

    @Override
    protected void initBottomPanelWidgets() {
        fbButton = findViewById(R.id.btnToggle);
        // The feedback toggle is optional in the layout, but the bottom container gets listeners
        // unconditionally; the base setup runs after these.
        if (fbButton != null) {
            fbButton.setOnClickListener(this);
        }
        mBottomContainer.setOnClickListener(this);
        mBottomContainer.setOnTouchListener(this);
        super.initBottomPanelWidgets();
    }

    @Override
    protected void displayAdsData() {
        // A negative distance leaves the text unchanged. Below 1 the value is scaled by 1000 and
        // truncated: 0.4567 shows "456m". Otherwise it is rounded to two places and parsed back:
        // 2.5 becomes "2.50", then 2.5, and shows "2.5km".
        if (mAdCard.distance >= 0) {
            //distance
            if (mAdCard.distance < 1) {
                int dis = (int) (mAdCard.distance * 1000);
                mDistance.setText(String.format("%sm", dis));
            } else {
                // US symbols keep '.' as the decimal separator so Double.valueOf can parse the
                // result in any locale.
                DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                double dis = Double.valueOf(df.format(mAdCard.distance));
                mDistance.setText(String.format("%skm", dis));
            }
        }
        // A null or empty name leaves the view's current text in place.
        if (!TextUtils.isEmpty(mAdCard.businessCenter)) {
            mBusinessCenter.setText(mAdCard.businessCenter);
        }
        updateBottomUrl();
        showImage();
    }

    @Override
    public void onClick(View v) {
        // Read before the id check; after displayAdsData has run, it holds the URL built by
        // updateBottomUrl.
        String url = mAdCard.click_url_bottom;
        if (v.getId() == R.id.bottom_ad_panel && !TextUtils.isEmpty(url)) {
            // 底部广告panel的点击
            doViewNSReport();
            // The current time serves as the landing-page id, passed as "cid" and to the
            // landing-page report so both carry the same value.
            long landingPageId = System.currentTimeMillis();
            String path = "/m/adwebview";
            ARouterWrapper.getInstance()
                    .build(path)
                    .withSerializable("ad_card", mAdCard)
                    .withString("url", url)
                    .withLong("cid", landingPageId)
                    .navigation();
            AdvertisementUtil.reportClickEvent(mAdCard, true, UUID.randomUUID().toString());
            AdvertisementUtil.reportLandingPageEvent(mAdCard, landingPageId, url);
        } else {
            super.onClick(v);
        }
    }

    /**
     * 拼接地址
     */
    private void updateBottomUrl() {
        // Rebuilt from the origin URL on each call, so parameters do not pile up. Example: "p?a=1"
        // with name "Mall A" and coordinates 31.2 and 121.4 gives
        // "p?a=1&name=Mall+A&latitude=31.2&longitude=121.4". A null name is encoded as empty.
        if (!TextUtils.isEmpty(mAdCard.origin_click_url_bottom)) {
            StringBuilder ad_bottom_click_url = new StringBuilder(mAdCard.origin_click_url_bottom);
            ad_bottom_click_url.append(mAdCard.origin_click_url_bottom.contains("?") ? "&" : "?").append("name=");
            try {
                String bsCenter = URLEncoder.encode(mAdCard.businessCenter == null ? "" : mAdCard.businessCenter, "utf-8");
                ad_bottom_click_url.append(bsCenter);
            } catch (UnsupportedEncodingException e) {
                ad_bottom_click_url.append("");
                e.printStackTrace();
            }
            ad_bottom_click_url.append("&latitude=");
            ad_bottom_click_url.append(mAdCard.latitude);
            ad_bottom_click_url.append("&longitude=");
            ad_bottom_click_url.append(mAdCard.longitude);
            mAdCard.click_url_bottom = ad_bottom_click_url.toString();
        }
    }

    @Override
    public void onBindViewHolder(AdvertisementCard data, AdFeedBackListener adBackListener) {
        super.onBindViewHolder(data, adBackListener);
    }

    @Override
    public void showImage() {
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }

}
