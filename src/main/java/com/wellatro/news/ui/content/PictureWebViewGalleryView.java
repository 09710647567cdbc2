/*
 * Hosts a web page gallery inside a frame. On construction it inflates its layout and, when its
 * context is a FragmentActivity, wires itself to that activity's web view fragment, handing over
 * this view's progress bar and a black background. setNewsData then feeds the fragment the card's
 * URL and document details. A tap anywhere on the frame toggles the surrounding bars: it hides or
 * shows the top toolbar presenter and fades the bottom bar, and isDescribeContainerVisible tracks
 * which state is current. setTopBar must run before the first tap, since the toggle calls the
 * presenter without a null check.
 */
package com.wellatro.news.ui.content;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;

public class PictureWebViewGalleryView extends FrameLayout{

    private ProgressBar mProgressBar;
    private PictureGalleryCard mCard;
    private ContentViewToolBarPresenter mTopBarPresenter;
    private View mBottomBar;
    private YdWebViewFragment mWebViewFragment;
    /**
     * Starts true because the bars are taken to be shown at first, so the first tap hides them.
     */
    private boolean isDescribeContainerVisible = true;

    public PictureWebViewGalleryView(Context context) {
        super(context);
        init();
    }

    public PictureWebViewGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PictureWebViewGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PictureWebViewGalleryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from every constructor. The fragment is looked up by id in the host activity, so it
     * must already be attached when this view is inflated. Otherwise mWebViewFragment stays null,
     * and setNewsData needs it set.
     */
    public void init() {
        inflate(getContext(), com.wellatro.news.R.layout.picture_webview_gallery_view, this);
        mProgressBar = (ProgressBar) findViewById(com.wellatro.news.R.id.progressBar1);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips after the animation starts, so successive taps alternate hide,
                // show, hide.
                if (isDescribeContainerVisible) {
                    doHideAnimation();
                    isDescribeContainerVisible = false;
                } else {
                    doShowAnimation();
                    isDescribeContainerVisible = true;
                }
            }
        });

        Context context = getContext();

        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            mWebViewFragment = (YdWebViewFragment) activity.getSupportFragmentManager().findFragmentById(com.wellatro.news.R.id.web_view_fragment);
            mWebViewFragment.setExternalProgress(mProgressBar);
            ((ViewParent) mWebViewFragment.getRootView()).requestDisallowInterceptTouchEvent(true);
            mWebViewFragment.getRootView().setBackgroundColor(getResources().getColor(com.wellatro.news.R.color.black_bgd));
            mWebViewFragment.setNeedReload(true);
        }
    }

    /**
     * The URL is loaded and night-mode switching turned off only for a non-empty URL. The document
     * id, log metadata, impression id, source type, page id and card are passed to the fragment in
     * every case.
     */
    public void setNewsData(PictureGalleryCard card, String channelId, int sourceType) {
        mCard = card;
        if (!TextUtils.isEmpty(mCard.url)) {
            mWebViewFragment.loadUrl(mCard.url);
            mWebViewFragment.allowNightModeSwitch(false);
        }
        mWebViewFragment.setDocInfo(mCard.id, mCard.log_meta, mCard.impId);
        mWebViewFragment.setActionSrc("WebGallery");
        mWebViewFragment.setSourceType(sourceType);
        mWebViewFragment.setPageId(mCard.pageId);
        mWebViewFragment.setCard(mCard);
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void setTopBar(ContentViewToolBarPresenter topBarPresenter) {
        mTopBarPresenter = topBarPresenter;
    }

    public void setBottomBar(View bottomBar) {
        mBottomBar = bottomBar;
    }

    public void updateFontSize() {}

    /**
     * A press in the bottom quarter tells the parent not to intercept the rest of that gesture.
     * The threshold uses integer math: for a height of 1000, 1000 / 4 * 3 = 750, so a press at y
     * 800 qualifies and one at y 700 does not. The event always continues to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ev.getY() > getHeight() / 4 * 3) {
                ViewParent viewParent = getParent();
                if (viewParent != null) {
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Relies on mTopBarPresenter being set. mBottomBar may be null, which the fade helper ignores.
     */
    private void doHideAnimation() {
        mTopBarPresenter.invisibleToolBar();
        doFadeOutAnimation(mBottomBar);
    }

    private void doShowAnimation() {
        mTopBarPresenter.showToolBar();
        doFadeInAnimation(mBottomBar);
    }

    /**
     * Returns early for a null view or one already visible, so repeated show taps don't restart
     * the fade. Otherwise visibility is set first and the fade-in then started.
     */
    private void doFadeInAnimation(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.wellatro.news.R.anim.fade_in);
        view.startAnimation(animation);
    }

    /**
     * Mirrors the fade-in: null or already-gone views are skipped, so the fade-out runs only on a
     * real change of state.
     */
    private void doFadeOutAnimation(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.wellatro.news.R.anim.fade_out);
        view.startAnimation(animation);
    }
}
