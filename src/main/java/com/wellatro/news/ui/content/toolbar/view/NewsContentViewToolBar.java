/*
 * Builds a channel toolbar inside the activity's addressBar_container and wires its subscribe
 * button to ContentViewToolBarPresenter. The presenter turns toolbar data into a BottomChannel
 * whose name, book count and booked flag fill the views. startLoading, loadingSuccess and
 * loadingFail then drive the button's progress display while a request runs. The channel views
 * start hidden and appear only once updateContentView receives a non-null channel. Address bar
 * taps open the channel after recording a search trace entry, and more button taps go to the
 * hosting comment activity.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.event.ui.NewsContentViewToolBarShowEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.PopupTipsManager;

import org.greenrobot.eventbus.EventBus;

public class NewsContentViewToolBar implements IContentViewToolBar, View.OnClickListener {

    private final ContentViewToolBarPresenter mPresenter;

    private final YdNetworkImageView mImgView;
    private final TextView mTvChannel;
    private final TextView mTvCommentCount;
    private final YdProgressButton mSubscribeBtn;
    private final ImageView mMoreButton;
    private final View mAddressBar;

    public NewsContentViewToolBar(Activity activity, ContentViewToolBarPresenter presenter) {
        if (activity == null) {
            // Fails at once with a message, since every lookup below goes through the activity.
            throw new NullPointerException("activity is null");
        }
        final FrameLayout addressBarContainer = (FrameLayout) activity.findViewById(R.id.addressBar_container);
        // Clearing first leaves only this layout in the container, so the findViewById calls below
        // resolve to the views just inflated and not to those of an earlier toolbar.
        addressBarContainer.removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_news, addressBarContainer, true);

        mPresenter = presenter;
        mAddressBar = activity.findViewById(R.id.addressBar);
        mImgView = (YdNetworkImageView) activity.findViewById(R.id.imgView);
        mTvChannel = (TextView) activity.findViewById(R.id.tvChannel);
        mSubscribeBtn = (YdProgressButton) activity.findViewById(R.id.subscribeBtn);
        mTvCommentCount = (TextView) activity.findViewById(R.id.subscribeCount);
        mMoreButton = (ImageView) activity.findViewById(R.id.more_button);

        mAddressBar.setOnClickListener(this);
        // findViewById returns null when no view carries the id, so the listener is attached only
        // if the more button exists.
        if (mMoreButton != null) {
            mMoreButton.setOnClickListener(this);
        }
        // The selected state means the channel is already booked, so a click then opens the
        // channel. A click in the unselected state asks the presenter to subscribe.
        mSubscribeBtn.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                mPresenter.showChannel();
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                mPresenter.subscribeChannel();
            }
        });

        // These stay GONE until updateContentView has channel data to show.
        mImgView.setVisibility(View.GONE);
        mTvChannel.setVisibility(View.GONE);
        mTvCommentCount.setVisibility(View.GONE);
    }

    @Override
    public void updateContentView(IContentViewToolBarData contentViewToolBarData) {
        // A null result leaves every view as it was, so the hidden state set in the constructor
        // persists.
        final BottomChannel data = mPresenter.getBottomChannel(contentViewToolBarData);
        if (data != null) {
            mAddressBar.setVisibility(View.VISIBLE);
            mTvChannel.setVisibility(View.VISIBLE);
            mTvChannel.setText(data.chnName);
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(data.bookCount);
            updateBookState(data);

            // Posted sticky so that a subscriber registering later still receives it. It is posted
            // again on each update until the guide is recorded as shown.
            if (!PopupTipsManager.getInstance().hasShownNewsActivityNsGuide()) {
                EventBus.getDefault().postSticky(new NewsContentViewToolBarShowEvent());
            }
        }
    }

    @Override
    public void startLoading() {
        mSubscribeBtn.start();
    }

    @Override
    public void loadingFail() {
        mSubscribeBtn.fail();
    }

    @Override
    public void loadingSuccess() {
        mSubscribeBtn.success();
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
    public void showContent(boolean bookedState) {

    }

    @Override
    public void hideContent() {

    }

    private void updateBookState(BottomChannel data) {
        if (data == null) {
            return;
        }

        // The selected flag decides which click callback of the button runs next.
        mSubscribeBtn.setSelected(data.isBooked);
    }

    @Override
    public void onClick(View v) {
        if (v == mAddressBar) {
            // The trace id and search entry are set before showChannel, so they are in place when
            // the channel opens.
            SearchActionTraceUtil.getInstance().createPendingEventId();
            SearchActionTraceUtil.getInstance().setCurSearchEntry("search_doc_channel");
            mPresenter.showChannel();
        } else if (v == mMoreButton) {
            final Context context = v.getContext();
            // Clicks from any other host context are ignored.
            if (context instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) context).onMoreClicked(v);
            }
        }
    }
}
