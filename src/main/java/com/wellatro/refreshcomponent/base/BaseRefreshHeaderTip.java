/*
 * Text tip for the refresh header, with a RefreshTipAnimate drawable painted behind its text and a
 * timed show and slide-up hide. It starts invisible, sized to the shorter screen side by 34dp, and
 * a subclass may set up its presenter in createPresenter during construction. setRefreshTip sets
 * the text and redraws the drawable. show posts a delayed reveal only when text exists, and hide
 * posts a delayed slide-up that ends by making the view invisible. The presenter supplies a color
 * on resume and whenever pulling starts, and that color tints both drawable and text.
 */
package com.wellatro.refreshcomponent.base;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.refreshlayout.RefreshState;

public class BaseRefreshHeaderTip extends YdTextView implements IBaseRefreshHeaderTipPresenter.IBaseRefreshHeaderTipView {
    private TranslateAnimation mHeaderTipTranslateAnimation;
    private RefreshTipAnimate ydAnimate;
    /**
     * Must be set through setPresenter or createPresenter before onResume or a PULLING_TO_REFRESH
     * state, as both dereference it.
     */
    private IBaseRefreshHeaderTipPresenter presenter;

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(VISIBLE);
        }
    };
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {

            // A hide that reaches an already hidden tip does nothing.
            if (getVisibility() != VISIBLE) {
                return;
            }

            // Built once, on the first run that finds a nonzero height, then reused. While the
            // height is 0 nothing animates and the tip stays visible. A height of 90 slides from 0
            // to -90 px over 300 ms.
            if (mHeaderTipTranslateAnimation == null && getMeasuredHeight() != 0) {
                mHeaderTipTranslateAnimation = new TranslateAnimation(0, 0, 0, 0 - getMeasuredHeight());
                setAnimation(mHeaderTipTranslateAnimation);
                mHeaderTipTranslateAnimation.setDuration(300);
                mHeaderTipTranslateAnimation.setInterpolator(new DecelerateInterpolator());
                mHeaderTipTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // INVISIBLE rather than GONE, so the tip keeps its layout space for the
                        // next show.
                        setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            if (mHeaderTipTranslateAnimation != null) {
                // Cancelling first makes a repeat hide restart the slide from the top.
                mHeaderTipTranslateAnimation.cancel();
                startAnimation(mHeaderTipTranslateAnimation);
            }
        }
    };

    public BaseRefreshHeaderTip(Context context) {
        super(context);
        init(context);
    }

    public BaseRefreshHeaderTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRefreshHeaderTip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ydAnimate = new RefreshTipAnimate(context, this);
        setGravity(Gravity.CENTER);
        setDesiredSize();
        setVisibility(INVISIBLE);
        // Runs inside the constructor, so a subclass override sees its own fields before their
        // initializers have run.
        createPresenter();
    }

    protected void createPresenter() {
        // default do nothing.
    }

    private void setDesiredSize() {
        final WindowManager wmg = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wmg.getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        int runbarRealWidth;

        // The width is the shorter side, so 1080x1920 and 1920x1080 screens both give 1080.
        if (screenWidth < screenHeight) {
            runbarRealWidth = screenWidth;
        } else {
            runbarRealWidth = screenHeight;
        }
        setWidth(runbarRealWidth);
        // 高度固定为34dp
        setHeight(DensityUtil.dp2px(34f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable paints first so the text lands on top of it.
        if (ydAnimate != null) {
            ydAnimate.draw(canvas);
        }
        super.onDraw(canvas);
    }

    public void setPaintColor(int color) {
        ydAnimate.setColor(color);
        setTextColor(color);
    }

    @Override
    public void setRefreshTip(String tip) {
        if (ydAnimate != null) {
            // The drawable is reset and redrawn for the new tip. A null tip becomes empty text,
            // which later makes show do nothing.
            ydAnimate.setVisible(false, false);
            ydAnimate.showRefreshTip();
            ydAnimate.invalidateSelf();
            invalidate();
        }
        setText(tip == null ? "" : tip);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable follows every size change using the measured size.
        ydAnimate.onSizeChanged(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.PULLING_TO_REFRESH) {
            presenter.fetchBackgroundColor();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Context context() {
        return getContext();
    }

    public void setPresenter(IBaseRefreshHeaderTipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackgroundColorFetch(int color) {
        setPaintColor(color);
    }

    @Override
    public void onResume() {
        presenter.fetchBackgroundColor();
    }

    @Override
    public void onPause() {
        // The default implementation does nothing.
    }

    @Override
    public void onDestroy() {
        // The default implementation does nothing.
    }

    @Override
    public void show(int showDuration) {
        if (!TextUtils.isEmpty(getText())) {
            // showDuration is a delay in ms, and earlier reveals are not removed, so repeated
            // calls queue several.
            postDelayed(showRunnable, showDuration);
        }
    }

    @Override
    public void hide(int hideDuration) {
        // A zero-delay hide is queued only when the tip is not visible or the slide is not built yet
        // or has not started. Otherwise nothing is queued.
        if (hideDuration == 0) {
            if (getVisibility() != VISIBLE) {
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, 0);
            } else if (mHeaderTipTranslateAnimation == null || !mHeaderTipTranslateAnimation.hasStarted()) {
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, 0);
            }
        } else {
            // A nonzero delay always replaces any pending hide with a new one.
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, hideDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending reveals and hides so neither runs after the view leaves the window.
        removeCallbacks(showRunnable);
        removeCallbacks(hideRunnable);
    }

    @Override
    public int getDelayShowDurationAfterRefreshComplete() {
        // Delay in ms before the tip appears once a refresh completes.
        return 300;
    }
}
