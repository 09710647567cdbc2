/*
 * Shows an ad card with up to two images, up to three headlines, and up to three clickable
 * subtitles with two divider lines between them. displayAdsData sets the ad tag visibility, then
 * fills images, headlines and subtitles from the card's arrays, each capped at three slots. A
 * subtitle click opens the matching subtitle_urls entry in the ad web view, falling back to the
 * card's click URL. A click on layout_ad goes to launchActivity. Every click calls doViewNSReport
 * first.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder8 extends AdCardWithFeedbackViewHolder {

    private static final String TAG = AdCardViewHolder8.class.getSimpleName();

    /**
     * Slots are indexed 0 to 2, and vertical_lines[i - 1] is the divider before subtitle i.
     */
    TextView[] headlines_tv = new TextView[3],
            subtitles_tv = new TextView[3];
    View[] vertical_lines = new View[2];

    YdNetworkImageView Logo_image, promote_image;
    View mAdTag;

    LinearLayout layout_ad;

    public AdCardViewHolder8(ViewGroup viewGroup) {
        super(viewGroup, R.layout.ad_news_list_8);
        mAdTag = findViewById(R.id.ad_tag);

        Logo_image = findViewById(R.id.logo_image);
        promote_image = findViewById(R.id.promote_image);

        mTitle = findViewById(R.id.title);
        headlines_tv[0] = findViewById(R.id.headlines_tv).findViewById(R.id.textView1);
        headlines_tv[1] = findViewById(R.id.headlines_tv).findViewById(R.id.textView2);
        headlines_tv[2] = findViewById(R.id.headlines_tv).findViewById(R.id.textView3);
        subtitles_tv[0] = findViewById(R.id.subtitles_tv1);
        subtitles_tv[1] = findViewById(R.id.subtitles_tv2);
        subtitles_tv[2] = findViewById(R.id.subtitles_tv3);
        subtitles_tv[0].setOnClickListener(this);
        subtitles_tv[1].setOnClickListener(this);
        subtitles_tv[2].setOnClickListener(this);
        vertical_lines[0] = findViewById(R.id.vertical_divider_line1);
        vertical_lines[1] = findViewById(R.id.vertical_divider_line2);

        layout_ad = findViewById(R.id.layout_ad);
        layout_ad.setOnClickListener(this);

    }


    @Override
    protected void displayAdsData() {
        if (mAdTag != null) {
            mAdTag.setVisibility(mAdCard.noAdTag ? View.GONE : View.VISIBLE);
        }
        displayImages();
        displayHeadLines();
        displaySubtitles();
    }

    private void displayImages() {
        // Two URLs fill logo and promote image. One URL hides the logo and fills only the promote
        // image. Any other count changes nothing, so the images from an earlier bind stay.
        int len = mAdCard.image_urls.length;
        if (len == 2) {
            Logo_image.setVisibility(View.VISIBLE);
            initImage(Logo_image, mAdCard.image_urls[0], 0);
            initImage(promote_image, mAdCard.image_urls[1], 0);
        }
        if (len == 1) {
            Logo_image.setVisibility(View.GONE);
            initImage(promote_image, mAdCard.image_urls[0], 0);
        }
    }

    private void displaySubtitles() {
        int len = mAdCard.multi_subtitles.length;
        // An empty array hides all three views and their dividers, then returns early.
        if (len < 1) {
            for (int i = 0; i < 3; i++) {
                subtitles_tv[i].setVisibility(View.GONE);
            }
            vertical_lines[0].setVisibility(View.GONE);
            vertical_lines[1].setVisibility(View.GONE);
            return;
        }

        // Entries beyond the third are ignored.
        len = Math.min(len, 3);

        for (int i = 0; i < len; i++) {
            // The divider before slot i shows whenever the array reaches slot i, even if that
            // subtitle is empty. Example: ["A", "", "C"] shows tv1 and tv3, hides tv2, and shows
            // both lines.
            if (i > 0) {
                vertical_lines[i - 1].setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mAdCard.multi_subtitles[i])) {
                subtitles_tv[i].setVisibility(View.GONE);
            } else {
                subtitles_tv[i].setVisibility(View.VISIBLE);
                subtitles_tv[i].setText(mAdCard.multi_subtitles[i]);
            }
        }

        if (len < 3) {
            for (int i = len; i < 3; i++) {
                subtitles_tv[i].setVisibility(View.GONE);
                vertical_lines[i - 1].setVisibility(View.GONE);
            }
        }
    }


    private void displayHeadLines() {
        // There is no early return here. An empty array gives len 0, and the trailing loop hides
        // all three headlines.
        int len = mAdCard.multi_headlines.length;

        len = Math.min(len, 3);

        for (int i = 0; i < len; i++) {
            if (TextUtils.isEmpty(mAdCard.multi_headlines[i])) {
                headlines_tv[i].setVisibility(View.GONE);
            } else {
                headlines_tv[i].setVisibility(View.VISIBLE);
                headlines_tv[i].setText(mAdCard.multi_headlines[i]);
            }
        }
        if (len < 3) {
            for (int i = len; i < 3; i++) {
                headlines_tv[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        // The report runs before the click target is resolved, so even clicks that end up doing
        // nothing send it.
        doViewNSReport();

        int len = mAdCard.subtitle_urls.length;
        int id = v.getId();
        String url;
        // Each subtitle opens the URL at its own index, but only if subtitle_urls is that long.
        // Example: with 2 URLs, tapping subtitle 3 falls to the else branch and returns without
        // opening anything.
        if (id == R.id.subtitles_tv1 && len >= 1) {
            url = mAdCard.subtitle_urls[0];
        } else if (id == R.id.subtitles_tv2 && len >= 2) {
            url = mAdCard.subtitle_urls[1];
        } else if (id == R.id.subtitles_tv3 && len >= 3) {
            url = mAdCard.subtitle_urls[2];
        } else {
            if (id == R.id.layout_ad) {
                launchActivity();
            }
            return;
        }
        launchWebView(url);
    }

    private void launchWebView(String url) {
        if (mAdCard == null) {
            return;
        }
        // An empty subtitle URL falls back to the card's click URL. If both are empty, nothing
        // opens and no click is reported.
        if (TextUtils.isEmpty(url)) {
            url = mAdCard.getClickUrl();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The same cid goes into the route and the landing-page report, tying the two together.
        long cid = System.currentTimeMillis();
        // The web view gets the URL after AdMonitorHelper macro expansion with the ad id, while
        // the landing-page report receives the URL as it was before expansion.
        ARouterWrapper.getInstance().build("/m/adwebview")
                .withSerializable("ad_card", mAdCard)
                .withString("url", AdMonitorHelper.getUrlWithMacro(url, String.valueOf(mAdCard.getAid()), true))
                .withLong("cid", cid)
                .navigation();
        AdvertisementUtil.reportClickEvent(mAdCard, true, null);
        AdvertisementUtil.reportLandingPageEvent(mAdCard, cid, url);
    }
}
