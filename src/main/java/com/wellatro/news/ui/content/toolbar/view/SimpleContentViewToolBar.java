/*
 * Clears the activity's addressBar_container and inflates the toolbar_content_view_web layout,
 * giving a plain toolbar with a title and a more button. The presenter maps toolbar data to
 * ContentViewToolBarSimpleData, whose title fills the title view. The loading, visibility and
 * content methods of the interface do nothing here, as this class holds no subscribe button and
 * animates no bar.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarSimpleData;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;

public class SimpleContentViewToolBar implements IContentViewToolBar, View.OnClickListener {

    private final ContentViewToolBarPresenter mPresenter;

    private final TextView mTvTitle;
    private final ImageView mMoreButton;

    public SimpleContentViewToolBar(Activity activity, ContentViewToolBarPresenter presenter) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        final FrameLayout addressBarContainer = (FrameLayout) activity.findViewById(R.id.addressBar_container);
        // Cleared first so the title and more button found below belong to the layout just
        // inflated.
        addressBarContainer.removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_web, addressBarContainer, true);
        mPresenter = presenter;
        mTvTitle = (TextView) activity.findViewById(R.id.txtTitle);
        mMoreButton = (ImageView) activity.findViewById(R.id.more_button);

        if (mMoreButton != null) {
            mMoreButton.setOnClickListener(this);
        }
    }

    @Override
    public void updateContentView(IContentViewToolBarData contentViewToolBarData) {
        final ContentViewToolBarSimpleData data = mPresenter.getSimpleData(contentViewToolBarData);
        // With null data the title keeps whatever text and visibility it had.
        if (data == null) {
            return;
        }

        // An empty or null title removes the view with GONE rather than leaving a blank gap.
        if (TextUtils.isEmpty(data.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(data.title);
            mTvTitle.setVisibility(View.VISIBLE);
        }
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

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void showContent(boolean bookedState) {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void onClick(View v) {
        if (v == mMoreButton) {
            final Context context = v.getContext();
            // The more tap is forwarded only when the host is a HipuBasedCommentActivity.
            if (context instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) context).onMoreClicked(v);
            }
        }
    }
}
