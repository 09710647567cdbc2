/*
 * Handles a tap on a recommended ad in the gallery's list. A click first checks the activity and
 * the item, then fires any view reports, then opens the ad's landing page. When the ad is a
 * third-party one, it opens that page through an interceptor built from the click parameters. The
 * click parameters and the report manager are set through setters before clicks and may stay null.
 * One action helper is created lazily and reused, and is pointed at each clicked ad's card.
 */
package com.wellatro.news.image.recommendedGallery;

import android.app.Activity;
import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.AllClickParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdInterceptorFactory;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedAd;

public class RecommendedAdActionHandler {
    private final Activity mActivity;
    private AllClickParamData clickParamData;
    private ViewReportManager viewReportManager;
    /**
     * Shared across clicks: getAdHelper creates it on first use and afterwards only swaps in the
     * clicked ad's card.
     */
    protected AdActionHelper mActionHelper;

    public RecommendedAdActionHandler(Activity activity) {
        mActivity = activity;
    }

    public void setClickParamData(AllClickParamData clickParamData) {
        this.clickParamData = clickParamData;
    }

    public void setReportManager(ViewReportManager viewReportManager){
        this.viewReportManager = viewReportManager;
    }

    /**
     * 点击推荐
     *
     * @param recommendedAd 数据
     */
    public void click(View v, RecommendedAd recommendedAd) {
        clickRecommendedAd(v, recommendedAd);
    }

    /**
     * 点击推荐广告
     *
     * @param recommendedAd 数据
     */
    private void clickRecommendedAd(View v, RecommendedAd recommendedAd) {
        if (null == mActivity) {
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }

        if (recommendedAd == null) {
            return;
        }

        // View reports run before the landing page opens, and they are skipped silently when no
        // report manager has been set.
        doViewReport();

        AdvertisementCard ad = recommendedAd.getAdCard();

        if (ThirdAdData.isThirdAd(ad)) {
            getAdHelper(ad).openThirdAdLandingPage(v.getContext(),
                    ThirdAdInterceptorFactory.getThirdAdInterceptor(v.getContext(), ad, clickParamData));
        } else {
            getAdHelper(ad).openLandingPage(v.getContext());
        }
    }

    public void doViewReport() {
        if (viewReportManager != null) {
            viewReportManager.doViewReport();
            viewReportManager.doTencentViewReport();
        }
    }

    protected AdActionHelper getAdHelper(AdvertisementCard ad) {
        if (null == mActionHelper) {
            mActionHelper = AdActionHelper.newInstance(ad);
        } else {
            mActionHelper.setAdCard(ad);
        }
        return mActionHelper;
    }
}
