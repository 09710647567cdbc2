/*
 * Hosts an advertisement landing page in the shared web-view activity. It takes the ad card from
 * the launch intent, fills in the page URL, background and toolbar style from the card's hybrid
 * content, and adds a city parameter to lottery list URLs. The time between each onResume and
 * onPause is measured and reported as stay time. Share-button visibility and the share action both
 * depend on canShare, which needs sharing enabled, an ad card, and the card's show-share flag
 * equal to 1. Orientation, media autoplay and the fragment's card binding also come from the ad
 * card.
 */
package com.wellatro.news.ui.content;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

@Route(path = "/m/adwebview")
public class AdHipuWebViewActivity extends HipuWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so anything the base onCreate consults already sees
        // sharing allowed.
        mCanShare = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the wall-clock start of the current visible period. It is reset in every onResume and
     * subtracted in onPause.
     */
    private long landingPageStartTime;

    @Override
    protected boolean allowSwipeBack() {
        return super.allowSwipeBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        landingPageStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdCard != null) {
            // For example, resuming at 1000 ms and pausing at 1350 ms gives 350, which is
            // reported; a 60 ms visit is dropped by the 100 ms threshold.
            Long stayTime = System.currentTimeMillis() - landingPageStartTime;
            //统计落地页停留时长
            if(stayTime > 100)
                AdvertisementUtil.reportLandingPageStayEvent(mAdCard, mCid, mPageURL, stayTime);
        }

    }

    @Override
    protected void parseAdCard(Intent intent) {
        // Only an intent carrying an "ad_card" extra changes anything here; otherwise mAdCard and
        // mPageURL keep the values the base class set.
        if (intent.getSerializableExtra("ad_card") != null) {
            mAdCard = (AdvertisementCard) intent.getSerializableExtra("ad_card");

            try {
                // Hybrid content is parsed from its JSON string only when it is not already
                // populated. A parse failure is printed and swallowed, leaving mHybridContent null
                // so the fields below are not overwritten.
                if (mAdCard.mHybridContent == null && !TextUtils.isEmpty(mAdCard.getHybridContentString())) {
                    AdvertisementCard.parseHybridContent(mAdCard, new JSONObject(mAdCard.getHybridContentString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mAdCard.mHybridContent != null) {
                mPageURL = mAdCard.mHybridContent.h5_tpl_id;
                mBgColor = ColorUtil.getIntColor(mAdCard.mHybridContent.webview_bgc, Color.WHITE);
                mBgImage = mAdCard.mHybridContent.webview_bg;
                // An is_full_screen value of 1 gives "fullscreen"; any other value gives "top".
                mToolbarType = mAdCard.mHybridContent.is_full_screen == 1 ? "fullscreen" : "top";
            }
            if (!TextUtils.isEmpty(mPageURL) && (mPageURL.startsWith(LOTTERY_URL) || mPageURL.startsWith(LOTTERY_URL_DEBUG))
            ) {
                StringBuilder builder = new StringBuilder(mPageURL);
                // The separator depends on the URL: ".../list" gets "?", ".../list?a=1" gets "&",
                // and a URL already ending in "?" or "&" gets nothing.
                if (!mPageURL.contains("?")) {
                    builder.append("?");
                } else if (!mPageURL.endsWith("?") && !mPageURL.endsWith("&")) {
                    builder.append("&");
                }
                String city;
                // When location gives no city name, a fixed default city is used.
                if (TextUtils.isEmpty(LocationUtils.getCityOnlyName())) {
                    city = "北京市";
                } else {
                    city = LocationUtils.getCityOnlyName();
                }
                try {
                    // If encoding throws, mPageURL keeps its value without the separator or city,
                    // because the builder is only assigned after a successful append.
                    city = URLEncoder.encode(city, "utf-8");
                    builder.append("city=").append(city);
                    mPageURL = builder.toString();
                } catch (UnsupportedEncodingException e) {
                    LogUtils.printStackTrace(e);
                }
            }
        }
    }

    private static String LOTTERY_URL_DEBUG = "http://203.0.113.10:3210/lottery/web/list";
    private static String LOTTERY_URL = "http://promo.example/lottery/web/list";

    @Override
    protected void initShareButton() {
        if (mHybridShareButton == null) {
            return;
        }
        // When sharing is not allowed, the button is set to GONE, so it takes no layout space.
        mHybridShareButton.setVisibility(canShare() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean canShare() {
        return mCanShare && mAdCard != null && mAdCard.getShowShare() == 1;
    }

    @Override
    public void onShare(View v) {
        // When sharing is allowed, the web fragment handles the image download and the click.
        // Otherwise a refresh-only dialog is shown, and any command from it, whatever its value,
        // reloads the page through onRefresh.
        if (canShare()) {
            mWebFragment.downloadAdShareImage();
            mWebFragment.onAdShareClick();
        } else {
            ShareFragment dialog = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder().scenario(ShareFragment.SCENARIO_WEB_VIEW_REFRESH_ONLY));
            dialog.show(getSupportFragmentManager(), null);
            dialog.setItemProcessor(new ShareFragment.Host() {
                @Override
                public void doCommand(int cmd) {
                    onRefresh(v);
                }
            });
        }

    }

    @Override
    protected void setOrientation() {
        if (mAdCard != null) {
            // Pages with hybrid content are locked to portrait; plain ad pages follow the user's
            // orientation setting.
            if (!TextUtils.isEmpty(mAdCard.getHybridContentString())) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
            // Autoplay without a user gesture is enabled when the play-sound flag is 1 or the card
            // has hybrid content.
            if (mAdCard.getPlaySound() == 1 || !TextUtils.isEmpty(mAdCard.getHybridContentString())) {
                mWebFragment.setMediaPlaybackRequiresUserGesture(false);
            }
        } else {
            super.setOrientation();
        }
    }

    @Override
    protected void setCard() {
        if (mAdCard != null) {
            // Without an ad card, nothing is bound to the fragment.
            mWebFragment.setAdCid(mAdCard, mCid);
        }
    }
}
