/*
 * Builds the toolbar for a picture gallery page. The container gets a fixed background and the
 * status bar text turns white. A layout is then inflated with back, user, subscribe and more
 * controls plus a recommended pictures view. updateContentView fills the user block from a
 * ContentViewToolBarMediaChannel and shows the subscribe button whenever channel data exists. hide
 * and show swap this toolbar for the recommended pictures view: hide snapshots four visibilities
 * into mUIShownInfo before hiding three views, and the next show restores that snapshot once. The
 * class itself is the subscribe button's click listener.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.customwidgets.imagetextview.MainAndSubTextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarMediaChannel;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

public class PictureGalleryContentViewToolBar implements IContentViewToolBar, View.OnClickListener,
        YdProgressButton.OnButtonClickListener {

    private final ContentViewToolBarPresenter mPresenter;

    private final MainAndSubTextWithImageView userInfoView;
    private final YdProgressButton mSubscribeBtn;
    private final ImageView mMoreButton;
    private final View mRecommendedPicturesView;
    private final View mAddressBar;
    private final NewsActivity newsActivity;
    private View backButton;
    private YdRoundedImageView userImage;

    // [0] - back button state, [1] - user info view state, [2] - subscribe button state,
    // [3] - address bar state
    private final int[] mUIShownInfo = new int[4];
    /**
     * True between a hide and the show that restores the snapshot; while it is false, show fades
     * the address bar in instead.
     */
    private boolean mUIShownInfoValid;

    public PictureGalleryContentViewToolBar(NewsActivity activity, ContentViewToolBarPresenter presenter) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }

        final YdFrameLayout addressBarContainer = (YdFrameLayout) activity.findViewById(R.id.addressBar_container);
        addressBarContainer.removeAllViews();
        // The container itself is restyled here, because removeAllViews only clears its children
        // and not its background.
        addressBarContainer.setBackgroundColor(activity.getResources().getColor(R.color.picture_gallery_title_background));
        addressBarContainer.addStableAttrs(1L);
        SystemBarUtils.setStatusBarTextColorWhite(activity);
        LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_picture_gallery, addressBarContainer, true);

        mPresenter = presenter;
        newsActivity = activity;
        mAddressBar = activity.findViewById(R.id.addressBar);
        userInfoView = (MainAndSubTextWithImageView) activity.findViewById(R.id.user_info);
        mSubscribeBtn = (YdProgressButton) activity.findViewById(R.id.subscribeBtn);
        backButton = activity.findViewById(R.id.btnBack);
        mMoreButton = (ImageView) activity.findViewById(R.id.more_button);
        mRecommendedPicturesView = activity.findViewById(R.id.recommendedPics);

        // The round avatar is built in code with a gray stroke and replaces the image inside
        // userInfoView.
        userImage = new YdRoundedImageView(activity);
        userImage.setmScaleType(ImageView.ScaleType.FIT_CENTER);
        userImage.withRoundAsCircle(true);
        userImage.withStrokeColor(activity.getResources().getColor(R.color.gray_404040));
        userInfoView.replaceImageView(userImage);
        userInfoView.getMainTextView().setTypeface(Typeface.DEFAULT_BOLD);
        // Both start INVISIBLE and are revealed by updateContentView once channel data arrives.
        userInfoView.setVisibility(View.INVISIBLE);
        mSubscribeBtn.setVisibility(View.INVISIBLE);

        if (mMoreButton != null) {
            mMoreButton.setOnClickListener(this);
        }
        backButton.setOnClickListener(this);
        mAddressBar.setOnClickListener(this);
        // This class implements the button callbacks directly, so subscribeChannel runs only from
        // the unselected state.
        mSubscribeBtn.setOnButtonClickListener(this);
    }

    @Override
    public void updateContentView(IContentViewToolBarData contentViewToolBarData) {
        final ContentViewToolBarMediaChannel data = mPresenter.getMediaChannel(contentViewToolBarData);
        if (data != null) {
            // With an empty or null name the user block stays invisible, yet the avatar and badge
            // are still loaded into it.
            if (!TextUtils.isEmpty(data.chnName)) {
                userInfoView.setMainText(data.chnName);
                userInfoView.setVisibility(View.VISIBLE);
            } else {
                userInfoView.setVisibility(View.INVISIBLE);
            }

            userImage.setImageUrl(data.image, 4, true);
            userInfoView.getImageCornerTagView().setImageResource(ImageUtil.selectSmallRoundVIcon(data.wemediaVPlus));

            updateBookState(data);
        } else {
            // No channel data hides both controls, which also makes address bar taps do nothing,
            // because onClick checks userInfoView.
            userInfoView.setVisibility(View.INVISIBLE);
            mSubscribeBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void updateBookState(ContentViewToolBarMediaChannel data) {
        if (data == null) {
            return;
        }

        if (data.isBooked) {
            mSubscribeBtn.setSelected(true);
        } else {
            mSubscribeBtn.setSelected(false);
        }

        // The button is made visible on every call with non-null data, whether or not the channel
        // is booked.
        mSubscribeBtn.setVisibility(View.VISIBLE);
    }

    // YdProgressButton related start
    @Override
    public void startLoading() {
        mSubscribeBtn.start();
    }

    @Override
    public void loadingSuccess() {
        mSubscribeBtn.success();
    }

    @Override
    public void loadingFail() {
        mSubscribeBtn.fail();
    }

    @Override
    public void onClickInSelectedState(View v) {
    }

    @Override
    public void onClickInUnSelectedState(View v) {
        // After this request, startLoading and the result callbacks run the button's progress
        // display.
        mPresenter.subscribeChannel();
    }
    // YdProgressButton related end

    @Override
    public void invisible() {
        // Fades to invisible using a duration argument of 300 and no interpolator, as passed to
        // AnimationUtil.
        AnimationUtil.doFadeInvisibleAnimation(mAddressBar, 300, null, AnimationUtil.InterpolatorType.NONE);
    }

    @Override
    public void hide() {
        // Each view's visibility is recorded just before it is changed, so show can put back
        // exactly what was on screen, e.g. INVISIBLE for a user block that had no name.
        mUIShownInfo[0] = backButton.getVisibility();
        backButton.setVisibility(View.GONE);
        mUIShownInfo[1] = userInfoView.getVisibility();
        userInfoView.setVisibility(View.GONE);
        mUIShownInfo[2] = mSubscribeBtn.getVisibility();
        mSubscribeBtn.setVisibility(View.GONE);
        mUIShownInfo[3] = mAddressBar.getVisibility();
        // The address bar itself is forced VISIBLE while the other three views go GONE.
        mAddressBar.setVisibility(View.VISIBLE);
        mUIShownInfoValid = true;

        // The recommended pictures view takes over while the controls are hidden, and show hides
        // it again.
        mRecommendedPicturesView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // The snapshot is used once and then invalidated, so a later show with no hide before it
        // falls back to a fade-in.
        if (mUIShownInfoValid) {
            backButton.setVisibility(mUIShownInfo[0]);
            userInfoView.setVisibility(mUIShownInfo[1]);
            mSubscribeBtn.setVisibility(mUIShownInfo[2]);
            mAddressBar.setVisibility(mUIShownInfo[3]);
            mUIShownInfoValid = false;
        } else {
            AnimationUtil.doFadeInAnimation(mAddressBar, 300, null, AnimationUtil.InterpolatorType.NONE);
        }

        mRecommendedPicturesView.setVisibility(View.GONE);
    }

    @Override
    public void showContent(boolean bookedState) {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void onClick(View v) {
        if (v == mAddressBar) {
            // Opens the channel only when the user block is showing, so the tap is ignored when
            // there is no channel name or the controls are hidden.
            if (userInfoView.getVisibility() == View.VISIBLE) {
                SearchActionTraceUtil.getInstance().createPendingEventId();
                SearchActionTraceUtil.getInstance().setCurSearchEntry("search_doc_wemedia");
                mPresenter.showChannel();
            }
        } else if (v == mMoreButton) {
            final Context context = v.getContext();
            if (context instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) context).onMoreClicked(v);
            }
        } else if (v == backButton) {
            // Back goes to the NewsActivity given at construction.
            newsActivity.onBackClicked(v);
        }
    }
}
