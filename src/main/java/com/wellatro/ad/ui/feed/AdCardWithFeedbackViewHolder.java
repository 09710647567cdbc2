/*
 * Ad card holder base that adds a feedback (dislike) toggle to the card. Binding shows or hides
 * the toggle according to the listener's allowBadFeedback. A tap on the toggle opens a feedback
 * window anchored to it. Any other tap launches the ad, and every tap first sends the view report.
 * Picking a reason removes the card through the listener, releases the video view and reports the
 * dislike when a reason was given. The date-width remainder is the panel width less the tag,
 * source and toggle widths.
 */
package com.wellatro.ad.ui.feed;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.feed.badfeedback.AdBadFeedbackHelper;
import com.wellatro.ad.ui.feed.badfeedback.AdBadFeedbackReason;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.video.VideoManager;

public abstract class AdCardWithFeedbackViewHolder extends AdBaseViewHolder {
    /**
     * The feedback toggle, or null when the layout has none; subclasses may look it up again.
     */
    protected View fbButton;

    public AdCardWithFeedbackViewHolder(final ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        fbButton = findViewById(R.id.btnToggle);
        if (fbButton != null) {
            fbButton.setOnClickListener(this);
        }
    }

    @Override
    public void onBindViewHolder(AdvertisementCard ad, AdFeedBackListener listener) {
        super.onBindViewHolder(ad, listener);
        if (fbButton != null) {
            // INVISIBLE rather than GONE keeps the toggle's space, so the panel layout and width
            // sums stay the same whether feedback is allowed or not.
            if (!mFeedBackListener.allowBadFeedback()) {
                fbButton.setVisibility(View.INVISIBLE);
            } else {
                fbButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // The report is sent before branching, so it happens for feedback taps as well as launch
        // taps.
        doViewNSReport();
        if (view.getId() == R.id.btnToggle) {
            handleShowFeedbackView(itemView, findViewById(R.id.btnToggle));
        } else {
            launchActivity();
        }
    }

    protected void handleShowFeedbackView(final View itemRoot, final View anchoredButton) {
        // A new helper is created on each tap; no window state is kept on the holder.
        AdBadFeedbackHelper adBadFeedbackHelper = new AdBadFeedbackHelper();
        adBadFeedbackHelper.showBadFeedbackWindow(getContext(), mAdCard, anchoredButton,
                new OnBadFeedbackReasonListener<AdBadFeedbackReason>() {
                    @Override
                    public void onReason(AdBadFeedbackReason adBadFeedbackReason) {
                        // The card is removed first, then any playing video view is hidden and
                        // released. The dislike is reported only when a reason was actually
                        // selected.
                        mFeedBackListener.removeAd(itemRoot, mAdCard);
                        VideoManager.getInstance().hideAndReleaseVideoView();

                        //在此处控制dislike事件上报
                        if (adBadFeedbackReason.isReasonGiven()) {
                            AdvertisementUtil.reportDislikeEvent(mAdCard,
                                    adBadFeedbackReason.getSelectedReasons(),
                                    adBadFeedbackReason.getSelectedReasonsCode());
                        }
                    }
                });
    }

    @Override
    protected float getDateRestWidth() {
        // Without a panel there is no width to share, so 0 is returned.
        if (panel == null) {
            return 0;
        }
        float rest = panel.getWidth();
        if (mTag != null) {
            rest -= mTag.getWidth();
        }
        // The source width is left in for the PANEL_VIDEO_ADD_BUTTON1 panel type. For example,
        // panel 400, tag 50, source 100 and toggle 30 give 220, or 320 for that panel type.
        if (txtSource != null &&
            AdBottomPanelHelper.getPanelType(mAdCard) != AdBottomPanelHelper.PANEL_VIDEO_ADD_BUTTON1) {
            rest -= txtSource.getWidth();
        }
        if (fbButton != null) {
            rest -= fbButton.getWidth();
        }
        return rest;
    }
}
