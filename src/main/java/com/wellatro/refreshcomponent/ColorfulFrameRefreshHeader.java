/*
 * Pull-to-refresh header view that turns the pull distance into an image frame, a fading label and
 * reactions to refresh-state changes for a RefreshLayout. The offsets passed to onPullingDown,
 * onCancelRestoring and onBouncing become a 0..1 progress between startPosition and endPosition,
 * and that progress picks a pull image and sets the label's alpha and text. onStateChanged starts
 * the looping FrameAnimationView while refreshing, stops it and fades the image out when the
 * refresh finishes, and prepares the image and tint when a new pull begins. The presenter supplies
 * the tint through onBackgroundColorFetch, and it must be set with setPresenter before a pull
 * starts or onResume is called.
 */
package com.wellatro.refreshcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.refreshcomponent.base.IColorfulRefreshHeaderPresenter;
import com.wellatro.refreshlayout.HeaderType;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;

public class ColorfulFrameRefreshHeader extends YdFrameLayout
        implements IColorfulRefreshHeaderPresenter.IColorfulRefreshHeaderView {
    /**
     * Pull distance at which progress reaches 1, which is also the refresh trigger position;
     * START_POSITION_DP is the distance where progress starts from 0.
     */
    private static final int END_POSITION_DP = 66;
    private static final int START_POSITION_DP = 23;

    protected FrameAnimationView loadingImage;
    protected YdTextView loadingText;

    protected int startPosition;
    protected int endPosition;

    private IColorfulRefreshHeaderPresenter presenter;
    /**
     * Pull-stage image ids read from a resource array; progress picks an index into it, and
     * low-performance devices show its last entry as a fixed image.
     */
    private int[] pullingImageResources;
    /**
     * Progress above which the label starts to fade in.
     */
    private static final float REFRESH_TEXT_SHOW_PERCENTAGE = 0.4f;

    /**
     * Set when a pull starts from the NONE state, and cleared after the one forced relayout in
     * forceRequestLayoutForKnownReason.
     */
    private boolean needRequestLayout;

    private static final int REFRESH_COMPLETE_DP = 34;

    public ColorfulFrameRefreshHeader(Context context) {
        super(context);
        init(context);
    }

    public ColorfulFrameRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorfulFrameRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Views and pull image ids must be in place before setPullImageWhenLowPerformance reads them,
     * and createPresenter runs last so a subclass hook sees a finished view.
     */
    private void init(Context context) {
        inflateView(context);
        initView();
        initData();
        setPullImageWhenLowPerformance();
        createPresenter();
    }

    /**
     * Empty hook for subclasses; while it stays empty, the presenter has to come from
     * setPresenter.
     */
    protected void createPresenter() {
    }

    protected void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.refresh_layout_frame_refresh_header, this, true);
    }

    protected void initView() {
        loadingImage = findViewById(R.id.loading_view);
        loadingText = findViewById(R.id.loading_text);
        // The resource ids are copied out before recycle because the TypedArray can't be read
        // after it; an entry that is not a resource gives 0.
        TypedArray pullArrays = getResources().obtainTypedArray(R.array.refresh_pulling_image);
        pullingImageResources = new int[pullArrays.length()];
        for (int i = 0; i < pullArrays.length(); i++) {
            pullingImageResources[i] = pullArrays.getResourceId(i, 0);
        }
        pullArrays.recycle();

        TypedArray animationImageArrays = getResources().obtainTypedArray(R.array.refresh_refreshing_image);
        loadingImage.setLoadingImageResources(animationImageArrays);
        animationImageArrays.recycle();
    }

    protected void initData() {
        startPosition = DensityUtil.dp2px(START_POSITION_DP);
        endPosition = DensityUtil.dp2px(END_POSITION_DP);
    }

    private static boolean isHighPerformanceDevice() {
        return FrameAnimationView.isHighPerformanceDevice();
    }

    public void setPresenter(IColorfulRefreshHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackgroundColorFetch(int backgroundColor) {
        // In night mode a fixed gray tint replaces the fetched background color.
        if (NightModeConfig.getInstance().getNightMode()) {
            loadingImage.setColorFilter(getResources().getColor(R.color.gray_888888));
        } else {
            loadingImage.setColorFilter(backgroundColor);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onPullingDown(int realOffset, int actualOffset) {
        // Each move updates the frame and the label, then may force one relayout if one is armed.
        float percentage = getMovePercentage(realOffset);
        updateLoadingView(percentage);
        updateLoadingText(percentage);
        forceRequestLayoutForKnownReason();
    }

    @Override
    public void onCancelRestoring(int realOffset, int actualOffset) {
        updateLoadingView(getMovePercentage(realOffset));
    }

    @Override
    public void onReleasingToRefreshing(int realOffset, int actualOffset) {
    }

    @Override
    public void onBouncing(int realOffset, int actualOffset) {
        // The fade at the end of a refresh leaves the image INVISIBLE, so a bounce shows it again
        // and restores the static image on low-performance devices.
        if (loadingImage.getVisibility() != View.VISIBLE) {
            loadingImage.setVisibility(VISIBLE);
            setPullImageWhenLowPerformance();
        }
        updateLoadingView(getMovePercentage(realOffset));
    }

    private void updateLoadingView(float percentage) {
        if (isHighPerformanceDevice()) {
            // Scales progress onto the array: with 11 images, 0.5 gives index 5 and 1 gives index
            // 10. Low-performance devices keep the static image set elsewhere.
            int index = (int) (percentage * (pullingImageResources.length - 1));
            loadingImage.setImageResource(pullingImageResources[index]);
        }
    }

    private void updateLoadingText(float percentage) {
        if (percentage > REFRESH_TEXT_SHOW_PERCENTAGE) {
            // Rescales progress from 0.4..1 onto alpha 0..1: progress 0.7 gives (0.7 - 0.4) / 0.6
            // = 0.5.
            float alphaPercentage = (percentage - REFRESH_TEXT_SHOW_PERCENTAGE) / (1 - REFRESH_TEXT_SHOW_PERCENTAGE);
            loadingText.setAlpha(alphaPercentage * 1);
        } else {
            loadingText.setAlpha(0);
        }
        // Progress is clamped, so exactly 1 means the pull reached endPosition and the label
        // switches to the release prompt.
        if (percentage < 1) {
            loadingText.setText("下拉刷新");
        } else if (percentage == 1) {
            loadingText.setText("松手刷新");
        }
    }

    private float getMovePercentage(int actualOffset) {
        // Linear progress between start and end, clamped to 0..1: a pull of 23dp gives 0, 66dp
        // gives 1 and 44.5dp gives 0.5.
        float percentage = (float) (actualOffset - startPosition) / (endPosition - startPosition);
        if (percentage <= 0) {
            percentage = 0;
        }
        if (percentage >= 1) {
            percentage = 1;
        }
        return percentage;
    }

    @Override
    public void onRefreshReleased(RefreshLayout refreshLayout) {
    }

    @Override
    public int getExposeHeight() {
        return 0;
    }

    @Override
    public int getStayDurationAfterRefreshComplete() {
        // Milliseconds the header stays in place after a refresh completes.
        return 2000;
    }

    @Override
    public int getRefreshTriggerPosition() {
        return endPosition;
    }

    @Override
    public int getTwoLevelTriggerPosition() {
        return 0;
    }

    @Override
    public int getRefreshingPosition() {
        // While refreshing, the header is held open at its own full height.
        return getHeight();
    }

    @Override
    public int getRefreshCompletePosition() {
        return DensityUtil.dp2px(REFRESH_COMPLETE_DP);
    }

    @Override
    public HeaderType getHeaderType() {
        return HeaderType.BOTH_TRANSLATE;
    }

    @Override
    public View createView(ViewGroup parent) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The label is set to full alpha because it may still be faded from the pull.
        if (newState == RefreshState.REFRESHING) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingText.setAlpha(1f);
            loadingText.setText("刷新中");
            loadingImage.start();
        } else if (newState == RefreshState.REFRESH_FINISH) {
            // Clears the label, stops frame cycling and fades the image out over 300 ms, leaving
            // it INVISIBLE.
            loadingText.setText("");
            loadingImage.stop();
            hideAnimationViewImage();
        } else if (newState == RefreshState.PULLING_TO_REFRESH) {
            // Undoes the INVISIBLE state left by the last finish fade.
            loadingImage.setVisibility(View.VISIBLE);
            // Needs a presenter set beforehand; the fetched color comes back through
            // onBackgroundColorFetch.
            presenter.fetchBackgroundColor();
            setPullImageWhenLowPerformance();
            // Only a pull that starts from rest arms the one forced relayout.
            if (oldState == RefreshState.NONE) {
                needRequestLayout = true;
            }
        }
    }

    /**
     * Relayouts at most once per armed pull, and only on the checked brand or on API 19 and below;
     * on other devices the flag stays set and nothing happens.
     */
    private void forceRequestLayoutForKnownReason() {
        // vivo 机型及 4.4 及以下系统，开始下拉后强制重新布局一次
        if (needRequestLayout && ("vivo".equalsIgnoreCase(Build.BRAND) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)) {
            requestLayout();
            needRequestLayout = false;
        }
    }

    @Override
    public void onResume() {
        // Refreshes the tint each time the host resumes, which also needs a presenter.
        presenter.fetchBackgroundColor();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {

    }

    private void setPullImageWhenLowPerformance() {
        if (!isHighPerformanceDevice()) {
            if (pullingImageResources != null && pullingImageResources.length > 0) {
                // Low-performance devices show only the last pull image as a static picture
                // instead of frames that follow the progress.
                loadingImage.setImageResource(pullingImageResources[pullingImageResources.length - 1]);
            }
        }
    }

    private void hideAnimationViewImage() {
        // When the fade ends the image is made INVISIBLE, so the next pull or bounce must show it
        // again.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loadingImage.startAnimation(alphaAnimation);
    }
}
