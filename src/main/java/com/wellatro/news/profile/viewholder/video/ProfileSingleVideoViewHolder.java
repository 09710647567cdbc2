/*
 * Shows one profile video in a single column: a header, a title, a cover sized from the picture's
 * aspect ratio, a duration, an optional theme label and a share/comment/like panel. The
 * constructor wires every click source to this holder. Each bind fills the views and hands the
 * card to the header and the panel. Taps on the content open the video, and the panel's hooks pass
 * through allowOps, which checks the profile's review state before any share, comment or like goes
 * ahead.
 */
package com.wellatro.news.profile.viewholder.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.profile.viewholder.common.FeedHeader;
import com.wellatro.news.profile.viewholder.common.ProfileItemHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 个人主页单列视频样式
 */
public class ProfileSingleVideoViewHolder extends BaseItemViewHolderWithExtraData<ProfileVideoLiveCard, ProfileFeedActionHelper<ProfileVideoLiveCard>> implements
        View.OnClickListener, CardUserInteractionPanel.OnShareClickListener,
        CardUserInteractionPanel.OnCommentClickListener, CardUserInteractionPanel.OnThumbUpClickListener {
    /**
     * Screen width minus the news list's left and right padding, computed once. The cover width is
     * either all of this or half of it.
     */
    private final int mAvailableWidth;
    private final FeedHeader header;
    private final YdNetworkImageView videoCoverImg;
    private final TextView videoDuration;
    private final YdTextView title;
    private final YdTextView mThemelabel;
    private final CardUserInteractionPanel userInteractionPanel;

    public ProfileSingleVideoViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.profile_feed_item_single_video, ProfileFeedActionHelper.createFrom());
        mAvailableWidth = DensityUtil.getScreenWidth() - ResourceUtil.getResources().getDimensionPixelSize(R.dimen.news_list_padding_left) - ResourceUtil.getResources().getDimensionPixelSize(R.dimen.news_list_padding_right);
        // The header gets the same actionHelper, and it is attached and detached with this holder
        // in onAttach and onDetach.
        header = new FeedHeader((ProfileItemHeaderView) itemView.findViewById(R.id.profile_item_header_view), actionHelper);
        videoCoverImg = itemView.findViewById(R.id.cover);
        videoDuration = itemView.findViewById(R.id.video_duration);
        videoCoverImg.setOnClickListener(this);
        title = itemView.findViewById(R.id.comment_content);
        title.setOnClickListener(this);
        mThemelabel = itemView.findViewById(R.id.theme_label);
        // Hidden until a bind finds a theme name.
        mThemelabel.setVisibility(View.GONE);
        mThemelabel.setOnClickListener(this);
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
    }

    @Override
    public void onBindViewHolder(ProfileVideoLiveCard card, @Nullable ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);

        header.onCardBind(this.card);
        String durationString = MathUtils.getDurationString(this.card.videoDuration);
        // An empty duration string hides the view instead of showing a blank label.
        if (TextUtils.isEmpty(durationString)) {
            videoDuration.setVisibility(View.GONE);
        } else {
            videoDuration.setText(durationString);
            videoDuration.setVisibility(View.VISIBLE);
        }
        title.setText(this.card.title);
        // Landscape or square pictures take the full width, and portrait ones take half. The
        // height keeps the picture's ratio, e.g. with 1000 available, a 1280x720 picture gives
        // 1000x562 and a 720x1280 picture gives 500x888. When picWidth is 0 the cover becomes a
        // targetWidth square, which avoids dividing by zero.
        int targetWidth = this.card.picWidth >= this.card.picHeight ? mAvailableWidth : mAvailableWidth / 2;
        int targetHeight = this.card.picWidth != 0 ? this.card.picHeight * targetWidth / this.card.picWidth : targetWidth;
        ViewGroup.LayoutParams layoutParams = videoCoverImg.getLayoutParams();
        layoutParams.height = targetHeight;
        layoutParams.width = targetWidth;
        videoCoverImg.setLayoutParams(layoutParams);
        videoCoverImg.setCustomizedImageSize(targetWidth, targetHeight);

        videoCoverImg.setImageUrl(this.card.mCoverPicture, 5, false);

        onBindThemeLabel(this.card);

        userInteractionPanel.onBindData(this.card, actionHelperRelatedData);

    }

    private void onBindThemeLabel(VideoLiveCard card) {
        if (card == null) {
            return;
        }
        // Both a theme object and a non-empty name are needed. Otherwise the label is hidden, so a
        // recycled view does not keep an old theme.
        if (card.getSingleThemeVineInfo() != null && !TextUtils.isEmpty(card.getSingleThemeVineInfo().name)) {
            mThemelabel.setVisibility(View.VISIBLE);
            mThemelabel.setText(card.getSingleThemeVineInfo().name);
        } else {
            mThemelabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Cover, title, duration and video_frame open the video normally (second argument false).
        // comment_area opens it with true, which is the same call the panel's comment hook makes.
        if (vId == R.id.cover || vId == R.id.comment_content
                || vId == R.id.video_duration || vId == R.id.video_frame) {
            actionHelper.showSingleVine(card, false);
        } else if (vId == R.id.theme_label) {
            actionHelper.launchKuaishouThemeLandingPage(card);
        } else if (vId == R.id.comment_area) {
            actionHelper.showSingleVine(card, true);
        }
    }

    @Override
    public void onAttach() {
        if (header != null) {
            header.attach();
        }
    }

    @Override
    public void onDetach() {
        if (header != null) {
            header.detach();
        }
    }

    @Override
    public boolean interceptBeforeShareClick() {
        if (allowOps()) {
            actionHelper.reportClickShareCardInFeeds(card);
            return false;
        }
        return true;
    }

    @Override
    public void afterShareClick() {

    }

    @Override
    public boolean interceptBeforeCommentClick() {
        // Returns true whether or not allowOps succeeds. When it succeeds, it first opens the
        // video the same way a comment_area tap does.
        if (allowOps()) {
            actionHelper.showSingleVine(card,true);
        }
        return true;
    }

    @Override
    public void afterCommentClick() {

    }

    @Override
    public boolean interceptBeforeThumbUp() {
        // Reports the like and returns false only when allowOps succeeds. Otherwise it returns
        // true after the review prompt.
        if (allowOps()) {
            actionHelper.reportThumbUpDoc(card);
            return false;
        }
        return true;
    }

    /**
     * Shows a toast and returns false when the profile failed review or has not passed review. The
     * failed check runs first, so a failed item gets the failure prompt rather than the
     * under-review one. The card's profile info is read without a null check.
     */
    private boolean allowOps() {
        final ProfileInfo info = card.getProfileInfo();
        if (info.isReviewFailed()) {
            CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
        } else if (!info.isPassReview()) {
            CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void afterThumbUpClick() {

    }
}
