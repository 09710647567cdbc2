/*
 * Records where and when a video ad image is touched and, on click, reports a view and opens the
 * ad's landing page. onShow stores the view size, and onDown and onUp store the touch coordinates
 * and timestamps. onClick then reads those fields. For a third-party ad they are packed into an
 * AllClickParamData handed to an interceptor; for any other ad the plain landing page opens.
 * Fields that were never set by an earlier callback stay zero.
 */
package com.wellatro.ad.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.AllClickParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdInterceptorFactory;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.action.AdActionHelper;

public class VideoAdImageEventListener implements AdEventListener {
    private AdvertisementCard adCard;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int width;
    private int height;
    private long startTime;
    private long endTime;

    private ViewReportManager manager;

    /**
     * Binds a new ViewReportManager to the card so that reportView reports against this card.
     */
    public VideoAdImageEventListener(AdvertisementCard adCard) {
        this.adCard = adCard;
        manager = new ViewReportManager();
        manager.setAdCard(adCard);
    }

    public void setAdCard(AdvertisementCard adCard) {
        this.adCard = adCard;
        // A fresh manager is built rather than reused, so later view reports go to the new card
        // and not the old one.
        manager = new ViewReportManager();
        manager.setAdCard(adCard);
    }

    @Override
    public void onDown(MotionEvent event) {
        // Coordinates are truncated toward zero to whole pixels relative to the view, e.g. 12.7
        // becomes 12.
        downX = (int) event.getX();
        downY = (int) event.getY();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onUp(MotionEvent event) {
        upX = (int) event.getX();
        upY = (int) event.getY();
        endTime = System.currentTimeMillis();
    }

    @Override
    public void onShow(View view) {
        width = view.getWidth();
        height = view.getHeight();
    }

    @Override
    public void onClick(Context context) {
        reportView();
        openLandPage(context);
    }

    @Override
    public void reportView() {
        // Only cards whose template is 123 are reported; a null card or any other template returns
        // without a report.
        if (adCard == null || adCard.getTemplate() != 123) {
            return;
        }
        manager.doTencentViewReport();
    }

    private void openLandPage(Context context) {
        if (adCard == null) {
            return;
        }

        // Third-party ads need the recorded click geometry and timing, so they go through an
        // interceptor; any other card opens its landing page directly.
        if (ThirdAdData.isThirdAd(adCard)) {
            AllClickParamData allClickParamData = new AllClickParamData()
                    .setDownX(downX).setDownY(downY).setUpX(upX).setUpY(upY)
                    .setWidth(width).setHeight(height)
                    .setStartTime(startTime).setEndTime(endTime);
            AdActionHelper.newInstance(adCard).openThirdAdLandingPage(context,
                    ThirdAdInterceptorFactory.getThirdAdInterceptor(context, adCard, allClickParamData));
        } else {
            AdActionHelper.newInstance(adCard).openLandingPage(context);
        }
    }
}
