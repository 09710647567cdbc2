/*
 * Builds the header row of a profile feed item: avatar, name, verification icon, time, area,
 * review label, a more button and a follow button. Each view is looked up once after inflating the
 * layout and exposed as a public field, so FeedHeader can attach listeners and change its state.
 * The three-argument onBind fills or blanks these views from a ProfileInfo. It shows either the
 * more button or the follow button, decided by the action helper's cold-boot check and the
 * profile's flags. The two-argument overload takes the date and profile from a Card and blanks
 * everything for any other type.
 */
package com.wellatro.news.profile.viewholder.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.thor.util.TextUtils;

public class ProfileItemHeaderView extends YdConstraintLayout {
    public YdNetworkImageView mAvatarImageView;
    public TextView mUsernameTextView;
    public TextView mTimeTextView;
    public View mMoreView;
    public YdProgressButton mFollowButton;
    public ImageView mVIconImageView;
    public TextView mArea;
    public TextView mReviewTextView;

    public ProfileItemHeaderView(Context context) {
        super(context);
        init();
    }

    public ProfileItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileItemHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_item_profile_header, this);
        mAvatarImageView = (YdNetworkImageView) findViewById(R.id.item_profile_header_avatar_image_view);
        mUsernameTextView = (TextView) findViewById(R.id.item_profile_header_username_text_view);
        mTimeTextView = (TextView) findViewById(R.id.item_profile_header_time_text_view);
        mReviewTextView = (TextView) findViewById(R.id.item_profile_header_review_text_view);
        // The review label background is picked from the night mode setting once, when the view is
        // created, not on each bind.
        ViewCompat.setBackground(mReviewTextView,
                ContextCompat.getDrawable(getContext(), NightModeConfig.getInstance().getNightMode() ? R.drawable.bg_rounded_rect_radius3_stroke_888888 : R.drawable.bg_rounded_rect_radius3_stroke_919191));
        mMoreView = findViewById(R.id.item_profile_header_more_image_view);
        mFollowButton = (YdProgressButton) findViewById(R.id.item_profile_header_follow_button);
        mVIconImageView = (ImageView) findViewById(R.id.item_profile_header_v_icon_image_view);
        mArea = (TextView) findViewById(R.id.item_profile_header_area);
    }

    public void onBind(String date, ProfileInfo profileInfo, ProfileFeedActionHelper<?> actionHelper) {
        // A null profile blanks the text and hides every optional view, including the review
        // label, which the non-null path leaves untouched for FeedHeader to set.
        if (profileInfo == null) {
            mAvatarImageView.setImageUrl("", 4, false);
            mUsernameTextView.setText("");
            mTimeTextView.setText("");
            mReviewTextView.setVisibility(View.GONE);
            mMoreView.setVisibility(View.GONE);
            mFollowButton.setVisibility(View.GONE);
            mVIconImageView.setVisibility(View.GONE);
            mArea.setVisibility(View.GONE);
        } else {
            // The third argument tells the image view whether the profile string is already a full
            // URL, as judged by FullImageUrlHelper.
            mAvatarImageView.setImageUrl(profileInfo.getProfile(), 4, FullImageUrlHelper.isDirectUrl(profileInfo.getProfile()));
            mUsernameTextView.setText(profileInfo.getName());
            // Only a positive VPlus level shows an icon, and the level chooses which small round
            // icon; zero or negative hides it.
            if (profileInfo.getVPlus() > 0) {
                mVIconImageView.setImageResource(ImageUtil.selectSmallRoundVIcon(profileInfo.getVPlus()));
                mVIconImageView.setVisibility(View.VISIBLE);
            } else {
                mVIconImageView.setVisibility(View.GONE);
            }
            mTimeTextView.setText(TimeUtil.convertNewsTime(date, getContext(),
                    GlobalDataCache.getInstance().mServerTimeOffset));
            // With no helper there are no actions to offer, so both the more button and the follow
            // button are hidden.
            if (actionHelper == null) {
                mMoreView.setVisibility(GONE);
                mFollowButton.setVisibility(GONE);
            } else {
                // Cold boot and normal mode show different controls: cold boot always hides more,
                // and normal mode always hides follow; e.g. in cold boot with requireFollowState
                // true, follow is shown and selected when hasFollowed is true.
                if (actionHelper.isColdBoot(getContext())) {
                    // in cold boot the follow button replaces the more option
                    mMoreView.setVisibility(GONE);
                    if (profileInfo.requireFollowState()) {
                        mFollowButton.setVisibility(VISIBLE);
                        mFollowButton.setSelected(profileInfo.hasFollowed());
                    } else {
                        mFollowButton.setVisibility(GONE);
                    }
                } else {
                    if (!profileInfo.requireMoreOption()) {
                        mMoreView.setVisibility(GONE);
                    } else {
                        mMoreView.setVisibility(VISIBLE);
                    }
                    // unable to follow user out of coldboot
                    mFollowButton.setVisibility(GONE);
                }
            }

            String area = profileInfo.area;
            // An empty or null area clears the text as well as hiding the view, so no area text
            // from an earlier bind remains.
            if (!com.wellatro.thor.util.TextUtils.isEmpty(area)) {
                mArea.setVisibility(View.VISIBLE);
                mArea.setText(area);
            } else {
                mArea.setText("");
                mArea.setVisibility(View.GONE);
            }
        }
    }

    public void onBind(IProfileInfo profileInfo, ProfileFeedActionHelper<?> actionHelper) {
        // Only a Card supplies a date; any other IProfileInfo, including null, is bound as a blank
        // header with no helper.
        if (profileInfo instanceof Card) {
            onBind(((Card) profileInfo).date, profileInfo.getProfileInfo(), actionHelper);
        } else {
            onBind("", null, null);
        }
    }
}
