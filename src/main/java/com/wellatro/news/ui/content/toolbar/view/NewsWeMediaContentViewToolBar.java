/*
 * Builds a wemedia channel toolbar inside the activity's addressBar_container, showing a round
 * avatar, the channel name and a badge next to a subscribe button. ContentViewToolBarPresenter
 * converts toolbar data into a ContentViewToolBarMediaChannel. updateContentView fills the views
 * but leaves their visibility alone, while showContent and hideContent fade the user block and
 * button in and out. The subscribe button toggles between subscribing and unsubscribing, with the
 * three loading methods driving its progress display. Back, more and address bar taps go to the
 * NewsActivity, the comment activity and the presenter respectively.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.customwidgets.imagetextview.MainAndSubTextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarMediaChannel;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TextViewUtil;

public class NewsWeMediaContentViewToolBar implements IContentViewToolBar, View.OnClickListener {

    private final ContentViewToolBarPresenter mPresenter;

    private final MainAndSubTextWithImageView userInfoView;
    private final YdRoundedImageView userImage;
    private final YdProgressButton mSubscribeBtn;
    private final ImageView mMoreButton;
    private final View mAddressBar;
    private View backButton;
    private final NewsActivity newsActivity;

    public NewsWeMediaContentViewToolBar(NewsActivity activity, ContentViewToolBarPresenter presenter) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        final FrameLayout addressBarContainer = (FrameLayout) activity.findViewById(R.id.addressBar_container);
        // Emptied first so the lookups below find only the views of this layout.
        addressBarContainer.removeAllViews();
        LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_news_wemedia, addressBarContainer, true);

        mPresenter = presenter;
        newsActivity = activity;
        mAddressBar = activity.findViewById(R.id.addressBar);
        userInfoView = (MainAndSubTextWithImageView) activity.findViewById(R.id.user_info);
        mSubscribeBtn = (YdProgressButton) activity.findViewById(R.id.subscribeBtn);
        mMoreButton = (ImageView) activity.findViewById(R.id.more_button);
        backButton = activity.findViewById(R.id.btnBack);
        // A circular image is created in code and swapped into userInfoView in place of the image
        // the layout supplies, and the main text is made bold.
        userImage = new YdRoundedImageView(activity);
        userImage.withRoundAsCircle(true);
        userImage.setmScaleType(ImageView.ScaleType.FIT_CENTER);
        userInfoView.replaceImageView(userImage);
        userInfoView.getMainTextView().setTypeface(Typeface.DEFAULT_BOLD);

        mAddressBar.setOnClickListener(this);
        // Guarded because findViewById yields null when no view in the activity has that id.
        if (mMoreButton != null) {
            mMoreButton.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        // A click while selected (booked) unsubscribes, and a click while unselected subscribes.
        mSubscribeBtn.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                mPresenter.unSubscribeChannel();
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                mPresenter.subscribeChannel();
            }
        });

        // INVISIBLE rather than GONE keeps their layout space, so fading them in later through
        // showContent does not shift the bar.
        userInfoView.setVisibility(View.INVISIBLE);
        mSubscribeBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateContentView(IContentViewToolBarData contentViewToolBarData) {
        final ContentViewToolBarMediaChannel data = mPresenter.getMediaChannel(contentViewToolBarData);
        if (data != null) {
            mAddressBar.setVisibility(View.VISIBLE);
            // Only the content is updated here; whether the user block and button are visible is
            // left to showContent and hideContent.
            userImage.setImageUrl(data.image, 4, true);
            // The name is passed through getEllipsedText with 7 before display.
            userInfoView.setMainText(TextViewUtil.getEllipsedText(data.chnName, 7));
            // The corner badge icon is chosen from wemediaVPlus.
            userInfoView.getImageCornerTagView().setImageResource(ImageUtil.selectSmallRoundVIcon(data.wemediaVPlus));
            updateBookState(data);
        }
    }

    private void updateBookState(ContentViewToolBarMediaChannel data) {
        if (data == null) {
            return;
        }

        // Setting selected here makes the next click unsubscribe if the channel is booked and
        // subscribe if it is not.
        mSubscribeBtn.setSelected(data.isBooked);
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
        // The selected state is set before the fade, so the button appears already showing the
        // booked state passed in.
        mSubscribeBtn.setSelected(bookedState);
        AnimationUtil.doFadeInAnimation(userInfoView);
        AnimationUtil.doFadeInAnimation(mSubscribeBtn);
    }

    @Override
    public void hideContent() {
        // Both are faded to INVISIBLE, matching the constructor, so the bar's layout stays the
        // same while they are hidden.
        AnimationUtil.doFadeInvisibleAnimation(userInfoView);
        AnimationUtil.doFadeInvisibleAnimation(mSubscribeBtn);
    }

    @Override
    public void onClick(View v) {
        if (v == mAddressBar) {
            SearchActionTraceUtil.getInstance().createPendingEventId();
            // Uses its own search entry name before opening the channel.
            SearchActionTraceUtil.getInstance().setCurSearchEntry("search_doc_wemedia");
            mPresenter.showChannel();
        } else if (v == mMoreButton) {
            final Context context = v.getContext();
            if (context instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) context).onMoreClicked(v);
            }
        } else if (v == backButton) {
            // Back is delegated to the activity held since construction.
            newsActivity.onBackClicked(v);
        }
    }
}
