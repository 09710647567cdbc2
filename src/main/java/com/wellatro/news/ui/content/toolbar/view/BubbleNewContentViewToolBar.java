/*
 * Inflates a toolbar with two looping Lottie bubble animations into the activity's address bar
 * container, replacing any earlier toolbar, and wires the more and back buttons. updateContentView
 * gets a config code from the presenter and reveals and plays one animation. Both animations and
 * the reminder text start hidden. Loading calls toggle a progress bar, and show, hide and
 * invisible fade the address bar. Back may first launch the home tab, depending on
 * ActivityRecycleManager, and then always finishes the activity.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.news.R;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarBubbleNew;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityRecycleManager;

public class BubbleNewContentViewToolBar implements IContentViewToolBar, View.OnClickListener {
    private View mAddressBar;
    private ProgressBar mProgressBar;
    private TextView remind_txt;
    private LottieAnimationView mBubbleView1;
    private LottieAnimationView mBubbleView2;
    private ContentViewToolBarPresenter mPresenter;
    private ImageView mMoreButton;

    private NewsActivity newsActivity;

    private View backButton;

    public BubbleNewContentViewToolBar(NewsActivity activity, ContentViewToolBarPresenter presenter) {

        if (activity == null) {
            throw new NullPointerException("activity is null");
        }

        FrameLayout frm = (FrameLayout) activity.findViewById(R.id.addressBar_container);

        if (frm != null) {
            frm.removeAllViews();

            LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_news_with_bubble_new, frm, true);
            mPresenter = presenter;
            newsActivity = activity;
            mAddressBar = activity.findViewById(R.id.addressBar);
            mProgressBar = (ProgressBar) activity.findViewById(R.id.progress);
            // Fields are filled only when the container exists. The two animation views are used
            // without null checks, so the layout must provide both ids.
            remind_txt = (TextView) activity.findViewById(R.id.remind_txt);
            mBubbleView1 = (LottieAnimationView) activity.findViewById(R.id.bubble_animation_1);
            mBubbleView2 = (LottieAnimationView) activity.findViewById(R.id.bubble_animation_2);
            // INFINITE makes each animation loop once playAnimation starts it, instead of stopping
            // after one pass.
            mBubbleView1.setRepeatCount(ValueAnimator.INFINITE);
            mBubbleView2.setRepeatCount(ValueAnimator.INFINITE);
            mMoreButton = (ImageView) activity.findViewById(R.id.more_button);

            backButton = activity.findViewById(R.id.btnBack);

            if (mMoreButton != null) {
                mMoreButton.setOnClickListener(this);
            }

            // backButton is not null-checked, so the layout must contain btnBack.
            backButton.setOnClickListener(this);

            // The reminder text and both animations start hidden. updateContentView only ever
            // reveals them.
            remind_txt.setVisibility(View.GONE);
            mBubbleView1.setVisibility(View.GONE);
            mBubbleView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateContentView(IContentViewToolBarData data) {
        // The presenter maps the generic data to the config holder. A null result changes nothing.
        ContentViewToolBarBubbleNew bubbleNewData = mPresenter.getBubbleNewData(data);

        // Also returns early when the animation views were never found, which happens if the
        // container was missing at construction.
        if (bubbleNewData == null || mBubbleView1 == null || mBubbleView2 == null) {
            return;
        }
        //update lottie data
        int configStatus = bubbleNewData.config;
        // Trace: config 1 shows the reminder text and loops animation 1, and config 2 loops
        // animation 2 without the text. Nothing here hides a view, so a call with 2 after a call
        // with 1 leaves animation 1 visible and playing as well.
        switch (configStatus) {
            case 0:
                // Config 0 returns at once. Any value other than 0, 1 or 2 falls through the
                // switch with the same effect.
                return;
            case 1:
                remind_txt.setVisibility(View.VISIBLE);
                mBubbleView1.setVisibility(View.VISIBLE);
                mBubbleView1.playAnimation();
                break;
            case 2:
                mBubbleView2.setVisibility(View.VISIBLE);
                mBubbleView2.playAnimation();
                break;
        }
    }

    @Override
    public void startLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadingSuccess() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadingFail() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void invisible() {
        AnimationUtil.doFadeInvisibleAnimation(mAddressBar);
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(mAddressBar);
    }

    @Override
    public void show() {
        AnimationUtil.doFadeInAnimation(mAddressBar);
    }

    /**
     * Booking state is not shown by this toolbar, so this method and hideContent do nothing.
     */
    @Override
    public void showContent(boolean booked) {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void onClick(View v) {
        if (v == mMoreButton) {
            Context ctx = v.getContext();
            if (ctx instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) ctx).onMoreClicked(v);
            }
        } else if (v == backButton) {
            // newsActivity is null when the container was missing at construction, and then back
            // does nothing.
            if (newsActivity == null) {
                return;
            }
            // If the navigation bar home has not been launched, the home tab is started through
            // the push entry point. The activity then finishes in either case.
            boolean hasNaviBarLaunched = ActivityRecycleManager.getInstance().hasNaviBarLaunched();
            if (!hasNaviBarLaunched) {
                NavibarHomeActivity.launchHomeTabFromPush(newsActivity);
            }
            newsActivity.finish();
        }
    }
}
