/*
 * Extends the large-image card with an activity row holding an icon and a button label. Tapping
 * that row reports a view and picks a target URL. It then opens that URL in the ad web view
 * through the router and records reserve, click and landing-page events for the card.
 */
package com.wellatro.ad.ui.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.FontUtil;

public class DocAdCard111 extends DocAdCard103 {
    private final YdNetworkImageView mHuodongIcon;
    /**
     * Left package-visible so DocAdCard116 can restyle the same label.
     */
    TextView mHuodongName;

    public DocAdCard111(View itemView) {
        super(itemView);
        mHuodongIcon = itemView.findViewById(R.id.activityIcon);
        mHuodongName = itemView.findViewById(R.id.activityName);
        mHuodongName.setTextSize(FontUtil.getAdjustFixedFontSize(11));
        // Touches on the row also reach the base class's touch handler, which Android calls before
        // the click listener below.
        itemView.findViewById(R.id.activity_container).setOnTouchListener(this);
        itemView.findViewById(R.id.activity_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViewNSReport();
                // One timestamp serves as the click id for both the web view and the landing-page
                // report, so both carry the same value.
                final long cid = System.currentTimeMillis();
                final String url;
                // The activity form URL wins when present; otherwise the card's general click URL
                // is used.
                if (TextUtils.isEmpty(mAdCard.huodongFormUrl)) {
                    url = mAdCard.getClickUrl();
                } else {
                    url = mAdCard.huodongFormUrl;
                }

                // An empty URL or the literal text "null" opens nothing and sends none of the
                // three reports, although the view report above has already gone out.
                if (!TextUtils.isEmpty(url) && !"null".equalsIgnoreCase(url)) {
                    ARouterWrapper.getInstance()
                            .build("/m/adwebview")
                            .withSerializable("ad_card", mAdCard)
                            .withString("url", AdMonitorHelper.getUrlWithMacro(url, String.valueOf(mAdCard.getAid()), true))
                            .withLong("cid", cid)
                            .navigation();
                    AdvertisementUtil.reportReserveEvent(mAdCard, null, null, null);
                    AdvertisementUtil.reportClickEvent(mAdCard, true, null);
                    AdvertisementUtil.reportLandingPageEvent(mAdCard, cid, url);
                }
            }
        });
    }

    @Override
    public void loadImage() {
        super.loadImage();
        AdViewHolderImageUtil.setImageUrl(mHuodongIcon, mAdCard.huodongIconUrl, 4);
        if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {
            mHuodongName.setText(mAdCard.huodongButtonName);
        }
    }
}
