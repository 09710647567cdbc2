/*
 * Builds a picture gallery toolbar with no author details. It paints the address bar container
 * with the gallery title colour, turns the status bar text white, inflates the layout, and hides
 * the user info and subscribe button. hide and show switch between the toolbar and a
 * recommended-pictures view. hide saves the back button and address bar visibility, and show
 * restores them, or fades the bar in when nothing was saved. invisible runs a fade with duration
 * 300 and no interpolator.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class EmptyPictureGalleryContentViewToolBar implements IContentViewToolBar, View.OnClickListener,
        YdProgressButton.OnButtonClickListener {

    private final View backButton;
    private final ContentViewToolBarPresenter mPresenter;
    private final View mAddressBar;
    private final ImageView mMoreButton;
    private final View mRecommendedPicturesView;
    private final NewsActivity newsActivity;
    /**
     * Slot 0 holds the back button's visibility and slot 1 the address bar's, both saved by hide.
     * mUIShownInfoValid marks them as waiting for show to restore them.
     */
    private final int[] mUIShownInfo = new int[2];
    private boolean mUIShownInfoValid;

    public EmptyPictureGalleryContentViewToolBar(NewsActivity activity, ContentViewToolBarPresenter presenter) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        // The container must exist and be a YdFrameLayout; otherwise the cast or the calls below
        // throw.
        YdFrameLayout frm = (YdFrameLayout) activity.findViewById(R.id.addressBar_container);
        frm.removeAllViews();
        int bgHexCode = activity.getResources().getColor(R.color.picture_gallery_title_background);
        frm.setBackgroundColor(bgHexCode);
        frm.addStableAttrs(1L);
        SystemBarUtils.setStatusBarTextColorWhite(activity);

        LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_picture_gallery, frm, true);
        mPresenter = presenter;
        newsActivity = activity;
        mAddressBar = activity.findViewById(R.id.addressBar);

        // INVISIBLE hides these views but still keeps their layout space, unlike GONE.
        View mUserInfo = activity.findViewById(R.id.user_info);
        mUserInfo.setVisibility(View.INVISIBLE);

        View mSubscribeBtn = activity.findViewById(R.id.subscribeBtn);
        mSubscribeBtn.setVisibility(View.INVISIBLE);

        backButton = activity.findViewById(R.id.btnBack);

        mMoreButton = (ImageView) activity.findViewById(R.id.more_button);
        mRecommendedPicturesView = activity.findViewById(R.id.recommendedPics);
        if (mMoreButton != null) {
            mMoreButton.setOnClickListener(this);
        }

        // backButton has no null check, so the layout must contain btnBack.
        backButton.setOnClickListener(this);
    }

    @Override
    public void updateContentView(IContentViewToolBarData data) {

    }

    @Override
    public void startLoading() {

    }

    @Override
    public void loadingSuccess() {

    }

    @Override
    public void loadingFail() {

    }

    @Override
    public void invisible() {
        AnimationUtil.doFadeInvisibleAnimation(mAddressBar, 300, null,
                AnimationUtil.InterpolatorType.NONE);
    }

    @Override
    public void hide() {
        // Saves each visibility before changing it. hide and show should alternate. A second hide
        // before show saves GONE for the back button, and show then keeps it gone.
        mUIShownInfo[0] = backButton.getVisibility();
        backButton.setVisibility(View.GONE);
        mUIShownInfo[1] = mAddressBar.getVisibility();
        // The address bar is forced visible, not hidden, while the recommended-pictures view is
        // shown.
        mAddressBar.setVisibility(View.VISIBLE);
        mUIShownInfoValid = true;
        mRecommendedPicturesView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // The saved visibilities are restored once, and then the flag is cleared. With no pending
        // hide, the bar fades in instead.
        if (mUIShownInfoValid) {
            backButton.setVisibility(mUIShownInfo[0]);
            mAddressBar.setVisibility(mUIShownInfo[1]);
            mUIShownInfoValid = false;
        } else {
            AnimationUtil.doFadeInAnimation(mAddressBar, 300, null,
                    AnimationUtil.InterpolatorType.NONE);
        }
        // The recommended-pictures view is hidden in both branches.
        mRecommendedPicturesView.setVisibility(View.GONE);
    }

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
            newsActivity.onBackClicked(v);
        }
    }

    /**
     * The progress-button callbacks do nothing in this toolbar.
     */
    @Override
    public void onClickInSelectedState(View view) {

    }

    @Override
    public void onClickInUnSelectedState(View view) {

    }
}
