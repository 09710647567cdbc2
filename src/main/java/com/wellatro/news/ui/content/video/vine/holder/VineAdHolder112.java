/*
 * Binds an advertisement card to a full-screen vine item: it loads the cover image, sizes it to
 * screen width, fills the source, title and ad tag, and hands the card to a `ViewReportManager`
 * for view reporting. Taps on the text or the action button, or a left swipe, open the ad's
 * landing page. Third-party ads also pass click coordinates and the video size.
 * `updateActionButton` starts a 3-second timer that swaps the action button background, and attach
 * and detach put the original background back.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.AllClickParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdInterceptorFactory;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.R;
import com.wellatro.news.image.YdAutoFitWidthImageView;
import com.wellatro.news.ui.content.video.vine.OnSwipeLeftListener;
import com.wellatro.news.ui.content.video.vine.view.VineSwipeLeftDetectView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.video.view.IFloatView;
import com.wellatro.vine.view.VineFloatView;

import java.lang.ref.WeakReference;

public class VineAdHolder112 extends VineBaseHolder<AdvertisementCard> implements View.OnClickListener,
        VineHolderInfo<AdvertisementCard>, OnSwipeLeftListener {

    private final TextView mSourceName;
    private final TextView mTitle;
    private final View mDoAdAction;
    private CountDownTimer timer;

    private final TextView mTag;

    /**
     * Stored as a tag on the item view under `R.id.ad_view_report`, so code holding only the view
     * can reach this manager.
     */
    private ViewReportManager viewReportManager;
    public YdAutoFitWidthImageView mVideoImage;
    public VineFloatView mVideoView;

    private int mVideoWidth;
    private int mVideoHeight;
    private AdvertisementCard mCard;
    /**
     * These start at -999 and are passed as the click coordinates for third-party ads.
     */
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;
    private long startTime;
    private long endTime;

    public VineAdHolder112(View itemView) {
        super(itemView);
        mVideoView = itemView.findViewById(R.id.fullVideo);
        mVideoImage = itemView.findViewById(R.id.videoImage);
        mSourceName = itemView.findViewById(R.id.sourceName);
        mTitle = itemView.findViewById(R.id.title);
        mDoAdAction = itemView.findViewById(R.id.doAdAction);
        mTag = itemView.findViewById(R.id.adTag);
        VineSwipeLeftDetectView mSwipeDetectView = itemView.findViewById(R.id.swipeLeftDetector);

        viewReportManager = new ViewReportManager();
        viewReportManager.putExtendParameter("view_type", "full_screen_immersive");
        itemView.setTag(R.id.ad_view_report, viewReportManager);
        mSwipeDetectView.setOnSwipeLeftListener(this);

        mVideoImage.setOnClickListener(this);
        mSourceName.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mDoAdAction.setOnClickListener(this);
        mVideoImage.setOnFitWidthChangeListener(new SizeListener(this));
    }

    /**
     * A null card is ignored and the previous card stays bound. The image is bound first so that
     * `mVideoWidth` and `mVideoHeight` are set before anything else reads them.
     */
    @Override
    public void setData(AdvertisementCard data) {
        if (data == null) {
            return;
        }
        mCard = data;
        updateImage(true);
        updateWords();
        updateAdReports();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoImage:
                mView.onPlayPauseClick();
                break;
            case R.id.sourceName:
            case R.id.title:
            case R.id.doAdAction:
                doAction(mCard);
                break;
        }
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public AdvertisementCard getCard() {
        return mCard;
    }

    @Override
    public IFloatView getFloatView() {
        return mVideoView;
    }

    @Override
    public ImageView getVideoImage() {
        return mVideoImage;
    }

    @Override
    public void onAttach() {
        resetActionButtonBack();
    }

    /**
     * Cancels any pending timer so the background cannot switch after the item has left the
     * screen.
     */
    @Override
    public void onDetach() {
        releaseTimer();
        resetActionButtonBack();
    }

    @Override
    public void onSwipe() {
        doAction(mCard);
    }

    private void doAction(AdvertisementCard card) {
        if (card == null) {
            return;
        }
        Context context = itemView.getContext();
        // Third-party ads open through an interceptor that gets the click position and the current
        // video size. Other ads open their landing page directly.
        if (ThirdAdData.isThirdAd(card)) {
            AllClickParamData allClickParamData = new AllClickParamData(downX, downY,
                    upX,
                    upY,
                    getVideoWidth(),
                    getVideoHeight());
            AdActionHelper.newInstance(card)
                    .openThirdAdLandingPage(itemView.getContext(),
                            ThirdAdInterceptorFactory.getThirdAdInterceptor(context, card, allClickParamData));
        } else {
            AdActionHelper.newInstance(card)
                    .openLandingPage(context);
        }
    }

    /**
     * Drops view events queued for the card this recycled holder showed before, then binds the new
     * card for reporting.
     */
    private void updateAdReports() {
        viewReportManager.cancelAllAdViewEvent();
        viewReportManager.setAdCard(mCard);
    }

    /**
     * When `reload` is false, only the sizing is redone. The ratio is height over width: a
     * 720x1280 card gives 1.778, and on a 1080 px wide screen the height becomes 1920.
     */
    public void updateImage(boolean reload) {
        if (mCard == null) {
            return;
        }
        if (reload) {
            AdViewHolderImageUtil.setImageUrl(mVideoImage, mCard.getImageUrl(), 7);
        }
        float videoRelaHeight;
        float screenWidth;
        float screenHeight;
        if (mCard.width > 0 && mCard.height > 0) {
            videoRelaHeight = (float) mCard.height / mCard.width;
            mVideoImage.setLengthWidthRatio(videoRelaHeight);
            updateVideoImageSize(videoRelaHeight);
        } else { // 如果图片的宽度高度没有，用默认16：9
            float currentVideoRate = 16f / 9f;
            videoRelaHeight = 1 / currentVideoRate;
            mVideoImage.setLengthWidthRatio(-1);
            screenWidth = DensityUtil.getScreenWidth();
            screenHeight = DensityUtil.getScreenHeight();
            // If either screen dimension reads 0, the method returns before `setFitWidth`.
            if (screenWidth == 0) {
                return;
            }
            if (screenHeight == 0) {
                return;
            }
            screenHeight = screenWidth * videoRelaHeight;
            mVideoWidth = (int) (screenWidth);
            mVideoHeight = (int) (screenHeight);
        }
        mVideoImage.setFitWidth(DensityUtil.getScreenWidth());
    }

    /**
     * `releaseTimer` always clears `timer`, so each call cancels any running countdown and starts
     * a new full 3-second one.
     */
    public void updateActionButton() {
        releaseTimer();
        if (timer == null) {
            timer = new ChangeBackTimer(this, mDoAdAction);
            timer.start();
        }
    }

    private void resetActionButtonBack() {
        mDoAdAction.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bg_rounded_rect_radius15_805a5a5a));
    }

    /**
     * Writes the computed size into the `ConstraintLayout` constraints of `videoImage`. If the
     * item view is not a `ConstraintLayout`, only the stored width and height are updated.
     */
    private void updateVideoImageSize(float videoRelaHeight) {
        if (mVideoImage == null || itemView == null) {
            return;
        }
        if (mVideoView == null) {
            return;
        }
        float screenWidth = DensityUtil.getScreenWidth();
        float screenHeight = DensityUtil.getScreenHeight();
        if (screenWidth == 0) {
            return;
        }
        if (screenHeight == 0) {
            return;
        }
        screenHeight = screenWidth * videoRelaHeight;
        mVideoWidth = (int) (screenWidth);
        mVideoHeight = (int) (screenHeight);
        if (itemView instanceof ConstraintLayout) {
            ConstraintLayout constraintLayout = ((ConstraintLayout) itemView);
            final ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.constrainWidth(R.id.videoImage, mVideoWidth);
            constraintSet.constrainHeight(R.id.videoImage, mVideoHeight);
            constraintSet.applyTo(constraintLayout);
            constraintLayout.invalidate();
        }
    }

    private void updateWords() {
        if (mCard == null) {
            return;
        }
        mSourceName.setText(getString(R.string.vine_source_name, mCard.getSource()));
        mTitle.setText(mCard.title);

        if (mCard.noAdTag) {
            mTag.setVisibility(View.GONE);
        } else {
            mTag.setVisibility(View.VISIBLE);
            // An empty ad tag is replaced with the default string and written back into the card
            // itself.
            mCard.adTag = TextUtils.isEmpty(mCard.adTag) ? getString(R.string.ad_default_tag) : mCard.adTag;
            mTag.setText(mCard.adTag);
        }
    }

    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns "" when there is no view or context, so the text setters above never get null from
     * this method.
     */
    private String getString(int id, Object... args) {
        if (itemView == null || itemView.getContext() == null) {
            return "";
        }
        return itemView.getContext().getString(id, args);
    }

    /**
     * When the image view reports a new fitted size, the holder is resized to that height-to-width
     * ratio.
     */
    private static class SizeListener implements YdAutoFitWidthImageView.OnFitWidthChangeListener {
        private VineAdHolder112 holder;

        SizeListener(VineAdHolder112 holder) {
            this.holder = holder;
        }

        @Override
        public void onChange(int width, int height) {
            holder.updateVideoImageSize((float) height / width);
        }
    }

    /**
     * Runs for 3000 ms, and the 500 ms ticks do nothing. Weak references keep the timer from
     * holding the holder or the button in memory.
     */
    private static class ChangeBackTimer extends CountDownTimer {
        private WeakReference<VineAdHolder112> holderRef;
        private WeakReference<View> viewRef;

        ChangeBackTimer(VineAdHolder112 holder, View view) {
            super(3000, 500);
            holderRef = new WeakReference<>(holder);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            View view = viewRef.get();
            VineAdHolder112 holder = holderRef.get();
            if (view == null || holder == null) {
                return;
            }
            view.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_rounded_rect_radius15_fc4246));
            // Clears the holder's timer field once the countdown has finished.
            holder.releaseTimer();
        }
    }
}
