/*
 * Base RecyclerView view holder for ad cards inside content: onBind copies an AdvertisementCard
 * onto the card's views, and a click either opens the bad-feedback window or the ad's landing
 * page, after first sending view reports. Layouts may leave out any of the title, tag, source,
 * count, divider, logo or feedback views, so each is null-checked before use. Each holder owns one
 * ViewReportManager, and onBind resets its report state before handing it the new card. onTouch
 * records touch positions and times, and launchActivity passes them to third-party ads. Subclasses
 * supply loadImage, which onBind calls.
 */
package com.wellatro.ad.ui.content.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.AllClickParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdInterceptorFactory;
import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.ui.event.ContentAdFeedbackEvent;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.event.IBaseAdEvent;
import com.wellatro.ad.ui.feed.badfeedback.AdBadFeedbackHelper;
import com.wellatro.ad.ui.feed.badfeedback.AdBadFeedbackReason;
import com.wellatro.ad.ui.widget.IAdDownloadEventListener;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DocAdBaseCard extends RecyclerView.ViewHolder implements View.OnClickListener, ContentAdCard, View.OnTouchListener, IAdDownloadEventListener {
    protected ViewReportManager reportManager;
    /**
     * Touch coordinates stay at -999 until the first ACTION_DOWN or ACTION_UP; a click without
     * recorded touches passes -999 into the click parameters.
     */
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;
    /**
     * Set with System.currentTimeMillis() in onTouch, on down and on up.
     */
    private long endTime, startTime;
    private String mDocId;
    private AdActionHelper mActionHelper;
    protected TextView mTitle;
    protected TextView mTag;
    protected TextView mSource;
    protected View mTopDivider;
    protected View mDivider;
    private final ImageView mThirdAdLogo;
    protected AdvertisementCard mAdCard;
    protected boolean mKeepDefaultTag;
    protected TextView mCount;
    private final View mFeedback;

    /**
     * The whole item listens for its own clicks and touches; the report manager is stored under
     * R.id.ad_view_report, so it can be read back from the view alone.
     */
    protected DocAdBaseCard(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnTouchListener(this);
        reportManager = new ViewReportManager();
        itemView.setTag(R.id.ad_view_report, reportManager);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mTag = (TextView) itemView.findViewById(R.id.tag);
        mSource = (TextView) itemView.findViewById(R.id.source);
        mTopDivider = itemView.findViewById(R.id.middleDivider);
        mDivider = itemView.findViewById(R.id.bottomDivider);
        mThirdAdLogo = (ImageView) itemView.findViewById(R.id.third_ad_logo);
        if (mSource != null) {
            // This size only lasts until onBind, which sets the source size again from
            // getSourceTextSize (11 by default).
            mSource.setTextSize(FontUtil.getAdjustFixedFontSize(12));
        }
        mCount = (TextView) itemView.findViewById(R.id.txtCount);
        if (mCount != null) {
            mCount.setTextSize(FontUtil.getAdjustFixedFontSize(12));
        }
        mFeedback = itemView.findViewById(R.id.btnToggle);
        if (mFeedback != null) {
            mFeedback.setOnClickListener(this);
        }
    }

    @Override
    public void onBind(AdvertisementCard card, final String docId) {
        // Cancelling before setAdCard clears the flags and pending delayed runnables from the card
        // bound before, so a recycled holder reports the new card afresh.
        reportManager.cancelAllAdViewEvent();
        reportManager.setAdCard(card);
        this.mAdCard = card;
        mAdCard.startAppStoreStatus = -1;
        mDocId = docId;
        // The untagged slot holds the card, and the keyed R.id.ad_view_report slot holds the
        // report manager.
        itemView.setTag(mAdCard);
        if (mFeedback != null) {
            if (supportFeedback()) {
                mFeedback.setVisibility(View.VISIBLE);
            } else {
                mFeedback.setVisibility(View.GONE);
            }
        }
        if (mSource != null) {
            mSource.setTextSize(getSourceTextSize());
            // Clearing first stops a recycled holder from showing the previous card's source when
            // the new source is empty or only whitespace.
            mSource.setText("");
            final String source = mAdCard.getSource();
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(source.trim())) {
                mSource.setText(source);
            }
        }
        // The title falls back to the summary: title "" with summary "Sale" shows "Sale", and both
        // empty hides the view.
        if (mTitle != null) {
            if (!TextUtils.isEmpty((mAdCard).title)) {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText((mAdCard).title);
            } else {
                if (TextUtils.isEmpty(mAdCard.summary)) {
                    mTitle.setVisibility(View.GONE);
                } else {
                    mTitle.setVisibility(View.VISIBLE);
                    mTitle.setText(mAdCard.summary);
                }
            }
        }
        if (mCount != null && !TextUtils.isEmpty(mAdCard.actionDescription)) {
            mCount.setText(mAdCard.actionDescription);
            mCount.setVisibility(View.VISIBLE);
        } else if (mCount != null) {
            mCount.setText("");
        }
        loadImage();
        if (mTag != null) {
            // With no ad tag, the source loses its left padding; otherwise it gets 9 scaled
            // pixels, for example 18 px at a scaled density of 2.
            if (mAdCard.noAdTag) {
                mTag.setVisibility(View.GONE);
                if (mSource != null) {
                    mSource.setPadding(0, mSource.getPaddingTop(), mSource.getPaddingRight(), mSource.getPaddingBottom());
                }
            } else {
                mTag.setVisibility(View.VISIBLE);
                if (mSource != null) {
                    mSource.setPadding((int) (9 * DensityUtil.getScaledDensity()), mSource.getPaddingTop(), mSource.getPaddingRight(), mSource.getPaddingBottom());
                }
                // The default tag string is written back into the card, so later binds of the same
                // card see a non-empty adTag.
                mAdCard.adTag = TextUtils.isEmpty(mAdCard.adTag) ? itemView.getResources().getString(R.string.ad_default_tag) : mAdCard.adTag;
                mTag.setText(mAdCard.adTag);
                // Subclasses set mKeepDefaultTag to keep the layout's own tag styling and color.
                if (!mKeepDefaultTag) {
                    if (AdExperimentConfig.useNewUiTheme()) {
                        mTag.setTextSize(FontUtil.getAdjustFixedFontSize(11));
                        mTag.setPadding(0, 0, 0, 0);
                        ViewGroup.LayoutParams params = mTag.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        mTag.setLayoutParams(params);
                    } else {
                        mTag.setTextSize(FontUtil.getAdjustFixedFontSize(9));
                    }
                    setTagBackground();
                    int color = getTagColor();
                    // getTagColor returns -1 when no color could be parsed, and the tag then keeps
                    // its current text color.
                    if (color != -1) {
                        mTag.setTextColor(getTagColor());
                    }
                }
            }
        }
        // The Tencent check comes first, then Baidu; any other ad hides the logo, so a recycled
        // holder doesn't keep a stale logo.
        if (ThirdAdData.isTencentAd(mAdCard) && mThirdAdLogo != null) {
            mThirdAdLogo.setVisibility(View.VISIBLE);
            mThirdAdLogo.setImageResource(R.drawable.ad_tencent_logo);
        } else if (ThirdAdData.isBaiDuAd(mAdCard) && mThirdAdLogo != null) {
            mThirdAdLogo.setVisibility(View.VISIBLE);
            mThirdAdLogo.setImageResource(R.drawable.ad_baidu_logo);
        } else {
            if (mThirdAdLogo != null) {
                mThirdAdLogo.setVisibility(View.GONE);
            }
        }
    }

    protected float getSourceTextSize() {
        return FontUtil.getAdjustFixedFontSize(11);
    }

    /**
     * The feedback button is shown only for these template numbers; with no card, the template is
     * -1 and the button is hidden.
     */
    private boolean supportFeedback() {
        int template = mAdCard != null ? mAdCard.getTemplate() : -1;
        return (template == 103 || template == 104 || template == 121 || template == 125 || template == 126 || template == 131 || template == 140);
    }

    public abstract void loadImage();

    private void setTagBackground() {
        // mutate() gives this tag its own drawable state, so setting the stroke does not change
        // other views that use the same resource; under the new UI theme, the background is
        // removed instead.
        GradientDrawable drawable = (GradientDrawable) itemView.getResources().getDrawable(R.drawable.ad_dynamic_tag).mutate();
        if (AdExperimentConfig.useNewUiTheme()) {
            drawable = null;
        } else {
            drawable.setStroke(1, getTagColor());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTag.setBackground(drawable);
        } else {
            mTag.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Returns -1 when flagColor is empty or Color.parseColor rejects it; a parse failure is
     * logged, not thrown.
     */
    protected int getTagColor() {
        int color = -1;
        if (!TextUtils.isEmpty(mAdCard.flagColor)) {
            try {
                color = Color.parseColor(mAdCard.flagColor);
            } catch (Exception e) {
                Log.e("AdvertisementLog", "Can't parse color : " + mAdCard.flagColor + " for AdCard " + mAdCard);
            }
        }

        return color;
    }

    @Override
    public void setDivider(boolean visible) {
        if (mDivider == null) {
            return;
        }
        mDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTopDivider(boolean visible) {
        if (mTopDivider == null) return;
        mTopDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * One helper per holder is created lazily and pointed at the current card on later calls.
     */
    protected AdActionHelper getAdHelper(AdvertisementCard mAdCard) {
        if (mActionHelper == null) {
            mActionHelper = AdActionHelper.newInstance(mAdCard);
        } else {
            mActionHelper.setAdCard(mAdCard);
        }
        return mActionHelper;
    }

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
                break;
        }
        return false;
    }

    /**
     * Both calls send at most once per bind, because ViewReportManager flags guard them.
     */
    protected void doViewNSReport() {
        reportManager.doViewReport();
        reportManager.doTencentViewReport();
    }

    @Override
    public void onClick(View v) {
        // The view report goes out before the click action, so a click counts as a view even if
        // the delayed view report has not fired.
        doViewNSReport();
        final int id = v.getId();
        if (id == R.id.btnToggle) {
            handleShowFeedbackView(mFeedback);
        } else {
            launchActivity();
        }
    }

    protected void launchActivity() {
        // Third-party ads get the recorded touch points, item size and press times, passed through
        // an interceptor, to open their landing page.
        if (ThirdAdData.isThirdAd(mAdCard)) {
            AllClickParamData clickParamData = new AllClickParamData().setDownX(downX).setDownY(downY).setUpX(upX).setUpY(upY)
                    .setWidth(itemView.getWidth()).setHeight(itemView.getHeight()).setStartTime(startTime).setEndTime(endTime);
            getAdHelper(mAdCard).openThirdAdLandingPage(itemView.getContext(),
                    ThirdAdInterceptorFactory.getThirdAdInterceptor(itemView.getContext(), mAdCard, clickParamData));
        } else {
            getAdHelper(mAdCard).openLandingPage(itemView.getContext());
        }
    }

    /**
     * A new helper is made for each show; on a chosen reason, the ad is added to the deleted list
     * and ContentAdFeedbackEvent is posted, and a dislike is reported only when a reason was
     * actually given.
     */
    private void handleShowFeedbackView(View view) {
        AdBadFeedbackHelper mFeedbackHelper = new AdBadFeedbackHelper();
        mFeedbackHelper.showBadFeedbackWindow(view.getContext(), mAdCard, view, new OnBadFeedbackReasonListener<AdBadFeedbackReason>() {
            @Override
            public void onReason(AdBadFeedbackReason reason) {
                AdImpressionManager.getInstance().addToDeletedAdList(mAdCard.getAid());
                EventBus.getDefault().post(new ContentAdFeedbackEvent(mAdCard));
                if (reason.isReasonGiven()) {
                    AdvertisementUtil.reportDislikeEvent(mAdCard, reason.getSelectedReasons(), reason.getSelectedReasonsCode());
                }
            }
        });
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, downloadEvent);
    }

    /**
     * As a sticky subscriber, this receives the last posted sticky event when it registers; a
     * handled DownloadEvent is removed, so it isn't delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseAdEvent iBaseAdEvent) {
        if (iBaseAdEvent instanceof DownloadEvent) {
            DownloadEvent downloadEvent = (DownloadEvent) iBaseAdEvent;
            onReceiveDownloadEvent(downloadEvent);
            EventBus.getDefault().removeStickyEvent(iBaseAdEvent);
        }
    }
}
