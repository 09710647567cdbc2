/*
 * Sets up a gallery-style toolbar. It paints the address bar container with the gallery background
 * colour, turns the status bar text white, replaces the container's views with the homeboy layout,
 * and wires the more button. show, hide and invisible fade the address bar with AnimationUtil's
 * default animations. Data, loading and content-state calls are ignored.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class HomeBoyGalleryContentViewToolBar implements IContentViewToolBar, View.OnClickListener {

    private final ContentViewToolBarPresenter mPresenter;



    private final View mAddressBar;
    private final ImageView mMoreButton;

    public HomeBoyGalleryContentViewToolBar(Activity activity, ContentViewToolBarPresenter presenter) {

        if (activity == null) {
            throw new NullPointerException("activity is null");
        }

        // The container must exist and be a YdFrameLayout; otherwise the cast or removeAllViews
        // throws.
        YdFrameLayout frm = (YdFrameLayout) activity.findViewById(R.id.addressBar_container);
        frm.removeAllViews();
        int bgHexCode = activity.getResources().getColor(R.color.picture_gallery_background);
        frm.setBackgroundColor(bgHexCode);
        frm.addStableAttrs(1L);
        SystemBarUtils.setStatusBarTextColorWhite(activity);

        LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_homeboy, frm, true);
        mPresenter = presenter;
        mAddressBar = activity.findViewById(R.id.addressBar);

        // Only the more button is wired. This toolbar sets no handler for a back button.
        mMoreButton = (ImageView) activity.findViewById(R.id.more_button);

        if(mMoreButton != null){
            mMoreButton.setOnClickListener(this);
        }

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

    @Override
    public void showContent(boolean booked) {

    }

    @Override
    public void hideContent() {

    }

    /**
     * The click reaches the activity's more action only when the view's context is a
     * HipuBasedCommentActivity; otherwise it is dropped.
     */
    @Override
    public void onClick(View v) {
        if(v == mMoreButton){
            Context ctx = v.getContext();
            if(ctx instanceof HipuBasedCommentActivity){
                ((HipuBasedCommentActivity)ctx).onMoreClicked(v);
            }
        }
    }
}
