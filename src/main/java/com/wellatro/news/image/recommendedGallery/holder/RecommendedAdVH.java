/*
 * Shows one advertisement in the recommended gallery and reports its exposure and click details.
 * The constructor creates a ViewReportManager, stores it as the row's tag and gives it to the
 * action handler, so the scroll listener and the handler share one manager. displayAdItem must run
 * on every bind: it cancels delayed reports left from the previous ad, points the manager at the
 * new card and re-arms the one-shot scroll listener. Touch positions and times recorded on the
 * mask reach the handler before its click callback runs.
 */
package com.wellatro.news.image.recommendedGallery.holder;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.thirdad.AllClickParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.recommendedGallery.RecommendedAdActionHandler;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedAd;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.util.DensityUtil;

public class RecommendedAdVH extends BaseHolder implements View.OnTouchListener {
    private final YdNetworkImageView mTopRightImageView;
    private final TextView mTitleTextView;
    private final TextView mSourceTextView;
    private final View mMaskView;
    private final View mTagView;
    protected AdActionHelper mActionHelper;
    private final RecommendedAdActionHandler mActionHandler;
    /**
     * -999 marks that no touch has been recorded yet; recorded values are pixels relative to the
     * mask view.
     */
    private int downX = -999, downY = -999, upX = -999, upY = -999;
    private long startTime;
    private long endTime;
    private ImageView thirdAdIcon;
    /**
     * Reports exposure once, then removes itself, so later scrolls send no further view events for
     * this ad until the next ad is bound.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int editTextLocation[] = new int[2];
                    float percentage;
                    // maxX holds the screen height and is compared with the row's top y on screen;
                    // on a 1920 px screen a row whose top sits at 1950 is not counted as shown.
                    int maxX = DensityUtil.getScreenHeight();
                    final Rect r = new Rect();
                    boolean visible = itemView.getGlobalVisibleRect(r);
                    // percentage holds the visible height in pixels, or 0 when no part of the row
                    // is visible, so any visible sliver passes the check below.
                    percentage = visible ? r.height() : 0;
                    itemView.getLocationOnScreen(editTextLocation);

                    if (percentage > 0 && editTextLocation[1] < maxX && itemView.isShown()) {
                        reportManager.reportAdViewEvent();
                        reportManager.reportThirdAdViewEvent();
                        // The expose time is read in seconds and converted to milliseconds, so a
                        // setting of 2 schedules the delayed report after 2000 ms.
                        reportManager.doViewDelayReport(AdExperimentConfig.getInstance().getViewExposeTime() * 1000);
                        itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                    }
                }
            };
    private final ViewReportManager reportManager;

    public RecommendedAdVH(View itemView, RecommendedAdActionHandler actionHandler) {
        super(itemView);
        mActionHandler = actionHandler;
        reportManager = new ViewReportManager();
        itemView.setTag(R.id.ad_view_report, reportManager);
        // Registered before the first bind; displayAdItem removes and re-adds it for each new ad.
        itemView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        // The handler receives the same manager instance that displayAdItem later points at each
        // bound card.
        mActionHandler.setReportManager(reportManager);
        mTopRightImageView = (YdNetworkImageView) itemView.findViewById(R.id.topRightImage);
        mTitleTextView = (TextView) itemView.findViewById(R.id.gallery_recommended_ad_title_text_view);
        mTagView = itemView.findViewById(R.id.tag);
        mSourceTextView = (TextView) itemView.findViewById(R.id.source);
        mMaskView = itemView.findViewById(R.id.mask);
        thirdAdIcon = (ImageView) itemView.findViewById(R.id.third_ad_logo);
        mMaskView.setOnTouchListener(this);
    }


    /**
     * Returns false so the mask still handles the event and performs its click; View runs this
     * listener before its own onTouchEvent, so ACTION_UP stores the click data on the handler
     * before the click fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                endTime = System.currentTimeMillis();
                AllClickParamData clickParamData = new AllClickParamData().setDownX(downX).setDownY(downY).setUpX(upX)
                        .setUpY(upY).setWidth(itemView.getWidth()).setHeight(itemView.getHeight()).setStartTime(startTime).setEndTime
                                (endTime);
                mActionHandler.setClickParamData(clickParamData);
                break;
        }
        return false;
    }

    public void displayAdItem(final RecommendedAd item) {
        // The holder is recycled, so delayed exposure reports still pending for the previous ad
        // are cancelled before the new card is set.
        reportManager.cancelViewDelayReport();
        reportManager.cancelTencentViewDelayReport();
        reportManager.setAdCard(item.getAdCard());
        // Removing before adding leaves exactly one registration, whether or not the previous ad's
        // listener already removed itself after reporting.
        itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        itemView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        mTopRightImageView.setImageUrl(item.getImage(), 0, true);
        mTitleTextView.setText(item.getTitle());
        if (item.getAdCard().noAdTag) {
            mTagView.setVisibility(View.GONE);
        } else {
            mTagView.setVisibility(View.VISIBLE);
        }
        // Tencent is checked before Baidu; a card matching neither hides the logo.
        if (ThirdAdData.isTencentAd(item.getAdCard())) {
            thirdAdIcon.setVisibility(View.VISIBLE);
            thirdAdIcon.setImageResource(R.drawable.ad_tencent_logo);
        } else if (ThirdAdData.isBaiDuAd(item.getAdCard())) {
            thirdAdIcon.setVisibility(View.VISIBLE);
            thirdAdIcon.setImageResource(R.drawable.ad_baidu_logo);
        } else {
            thirdAdIcon.setVisibility(View.GONE);
        }
        mSourceTextView.setText(item.mSource);
        // A new listener on each bind captures the item now shown, so a recycled row clicks
        // through to its current ad.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHandler.click(v, item);
            }
        });
    }

    /**
     * Stops scroll-based exposure checks and cancels this row's pending image request.
     */
    public void release() {
        itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        mTopRightImageView.cancelRequest();
    }
}
