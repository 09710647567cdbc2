/*
 * Inflates a toolbar with a reminder bubble into the activity's address bar container, replacing
 * whatever was there, and wires its more and back buttons. updateContentView asks the presenter to
 * turn incoming data into bubble data, then shows or hides the bubble text from it. Loading calls
 * toggle a progress bar, while show, hide and invisible fade the whole address bar. Every field is
 * set inside the container check, so all of them stay null when the container is missing.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarBubble;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.AnimationUtil;

public class BubbleContentViewToolBar implements IContentViewToolBar, View.OnClickListener {
    private View mAddressBar;
    private ProgressBar mProgressBar;
    private TextView mRemindText;
    private ContentViewToolBarPresenter mPresenter;
    private ImageView mMoreButton;

    private NewsActivity newsActivity;

    private View backButton;

    public BubbleContentViewToolBar(NewsActivity activity, ContentViewToolBarPresenter presenter) {

        if (activity == null) {
            throw new NullPointerException("activity is null");
        }

        // Views are looked up through the activity, not the inflated view, so each id must resolve
        // to this toolbar's view within the activity's layout.
        FrameLayout frm = (FrameLayout) activity.findViewById(R.id.addressBar_container);

        if (frm != null) {
            // Removes any toolbar inflated earlier, so only one set of these views lives in the
            // container.
            frm.removeAllViews();

            LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_news_with_bubble, frm, true);
            mPresenter = presenter;
            newsActivity = activity;
            mAddressBar = activity.findViewById(R.id.addressBar);
            mProgressBar = (ProgressBar) activity.findViewById(R.id.progress);
            mRemindText = (TextView) activity.findViewById(R.id.remind_txt);
            mMoreButton = (ImageView) activity.findViewById(R.id.more_button);

            backButton = activity.findViewById(R.id.btnBack);

            if (mMoreButton != null) {
                mMoreButton.setOnClickListener(this);
            }

            // Unlike mMoreButton, backButton is used without a null check, so the layout must
            // contain btnBack.
            backButton.setOnClickListener(this);

            // The bubble starts hidden until updateContentView receives non-empty content.
            mRemindText.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateContentView(IContentViewToolBarData data) {
        // The presenter decides how the generic data maps to bubble data. A null result returns
        // early and leaves the bubble as it was.
        ContentViewToolBarBubble bubbleData = mPresenter.getBubbleData(data);

        if (bubbleData == null) {
            return;
        }

        // update bubble view
        if (mRemindText != null) {
            // TextUtils.isEmpty counts both null and zero-length text as empty, so either case
            // hides the bubble.
            if (!TextUtils.isEmpty(bubbleData.bubbleContent)) {
                mRemindText.setText(bubbleData.bubbleContent);
                mRemindText.setVisibility(View.VISIBLE);
            } else {
                mRemindText.setVisibility(View.GONE);
            }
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

    /**
     * The three visibility calls differ only in which AnimationUtil fade they run on the address
     * bar.
     */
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
     * This toolbar shows no booking state, so this method and hideContent do nothing.
     */
    @Override
    public void showContent(boolean booked) {

    }

    @Override
    public void hideContent() {

    }

    /**
     * The more button forwards to the hosting context only when that context is a
     * HipuBasedCommentActivity; otherwise the click is dropped. Back is handed to the NewsActivity
     * passed to the constructor.
     */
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
}
