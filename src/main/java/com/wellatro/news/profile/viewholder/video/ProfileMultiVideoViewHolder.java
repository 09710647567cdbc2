/*
 * Shows one video from a profile feed as a fixed-size cell with a cover image, an optional
 * review-status tag and an optional play count, and opens a video list when the cover is tapped.
 * The constructor sizes the cover and the whole cell once. Each bind stores the profile id,
 * refreshes the tag and play count from the card's review state, and loads the cover. The tap
 * handler reads that stored id, so it relies on a bind having happened first.
 */
package com.wellatro.news.profile.viewholder.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.news.ui.profile.data.WemediaProfileInfo;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.thor.util.TextUtils;

public class ProfileMultiVideoViewHolder extends BaseItemViewHolderWithExtraData<VideoLiveCard, ProfileFeedActionHelper<VideoLiveCard>>
        implements View.OnClickListener {
    private final YdTextView playNumber;
    private final YdNetworkImageView cover;
    private final YdTextView reviewTag;

    /**
     * Profile id taken from the refresh data at bind time; used by onClick when the card's profile
     * is not a wemedia profile.
     */
    private String profileId;


    public ProfileMultiVideoViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.profile_feed_item_multi_video, ProfileFeedActionHelper.createFrom());

        playNumber = itemView.findViewById(R.id.play_number);
        cover = itemView.findViewById(R.id.cover);
        reviewTag = itemView.findViewById(R.id.review_tag);

        // The width comes from the screen size, so the cover and the cell (sized just below) share
        // one column width. The cell's height is a fixed 191 dp.
        ViewGroup.LayoutParams coverLp = cover.getLayoutParams();
        coverLp.width = getCoverWidth();
        cover.setLayoutParams(coverLp);
        cover.setOnClickListener(this);

        ViewGroup.LayoutParams frameLp = new ViewGroup.LayoutParams(coverLp.width, DensityUtil.dp2px(191));
        itemView.setLayoutParams(frameLp);
    }

    @Override
    public void onBindViewHolder(VideoLiveCard card, @Nullable ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);

        // Reads through actionHelperRelatedData without a null check, so this holder expects the
        // caller to pass it.
        profileId = actionHelperRelatedData.refreshData.profileId;

        setReviewTag();
        setPlayNumber();

        // Requests the image at the same size the constructor gave the view, so the loaded bitmap
        // matches the cell.
        cover.setCustomizedImageSize(getCoverWidth(), DensityUtil.dp2px(191));
        cover.setImageUrl(this.card.mCoverPicture, 5, false);
    }

    /**
     * Uses the shorter screen side so the result is the same in portrait and landscape. It removes
     * six raw pixels (not converted from dp), then divides by three using integer division, e.g.
     * 1080x1920 gives (1080 - 6) / 3 = 358.
     */
    private int getCoverWidth() {
        int screenWidth = DensityUtil.getScreenWidth();
        int screenHeight = DensityUtil.getScreenHeight();

        int width = Math.min(screenWidth, screenHeight);

        int totalPadding = 6;

        width = (width - totalPadding) / 3;
        return width;
    }


    /**
     * Failed review is checked before under review, so a card that reports both shows the failed
     * tag. A card that reports neither hides the tag.
     */
    private void setReviewTag() {
        if (card.isReviewFailed()) {
            setTagReviewFailed();
        } else if (card.isUnderReview()) {
            setTagUnderReview();
        } else {
            setTagReviewPass();
        }
    }

    private void setTagReviewPass() {
        reviewTag.setVisibility(View.GONE);
    }

    private void setTagReviewFailed() {
        reviewTag.setBackgroundResource(R.drawable.profile_video_review_failed_bg);
        reviewTag.setTextColor(ResourceUtil.getColor(R.color.white_ffffff));
        reviewTag.setText("审核未通过");
        reviewTag.setVisibility(View.VISIBLE);
    }

    private void setTagUnderReview() {
        // Night mode is read only when this method runs, so a theme switch takes effect on the
        // next bind.
        boolean night = NightModeConfig.getInstance().getNightMode();

        int bgId = R.drawable.profile_video_under_review_bg;
        if (night) {
            bgId = R.drawable.profile_video_under_review_bg_nt;
        }

        int cl = R.color.white_second;
        if (night) {
            cl = R.color.white_second_nt;
        }
        reviewTag.setBackgroundResource(bgId);
        reviewTag.setTextColor(ResourceUtil.getColor(cl));
        reviewTag.setText("审核中");
        reviewTag.setVisibility(View.VISIBLE);
    }

    private void setPlayNumber() {
        // A play count is not shown while a card is under review or has failed review.
        if (card.isReviewFailed() || card.isUnderReview()) {
            playNumber.setVisibility(View.GONE);
            return;
        }

        String playTimeString = MathUtils.getPlayTimeString(card.playTimes, '万');
        boolean visible = !TextUtils.isEmpty(playTimeString);
        playNumber.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The text is set even when the view is hidden, so an empty result leaves a hidden, empty
        // label rather than stale text.
        playNumber.setText(playTimeString);
    }

    @Override
    public void onClick(View v) {

        // Wemedia profiles use the fromId of their wemedia info. Other profiles fall back to the
        // id stored at bind. A card that does not implement IProfileInfo does nothing on tap.
        if (card instanceof IProfileInfo) {
            ProfileInfo profileInfo = ((IProfileInfo) card).getProfileInfo();
            if (profileInfo.isWemedia()) {
                actionHelper.showVineList(card, ((WemediaProfileInfo) profileInfo).mWemediaInfo.fromId);
            } else {
                actionHelper.showVineList(card, profileId);
            }
        }

    }
}
