/*
 * Wires a ProfileItemHeaderView to a ProfileFeedActionHelper so one header can show either a
 * profile comment or a profile card. A bind call records the user key and whichever source object
 * applies, clears the other, and hands the date and profile data to the view. Clicks read that
 * stored state to choose between opening the user profile, the comment dialog or the card dialog.
 * The follow button calls follow or unfollow on the helper for the stored key. Sticky follow-state
 * events drive the button's progress, enabled and selected states, but only between attach and
 * detach, while EventBus holds this object.
 */
package com.wellatro.news.profile.viewholder.common;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedHeader implements View.OnClickListener {

    /**
     * User key of the bound profile; click handlers, follow calls and the event filter all read
     * it, so a bind call must set it before any of them can act on the right user.
     */
    private String utk;
    /**
     * After any bind at most one of commentWrapper and profileCard is non-null, and the more
     * button checks the comment first, then the card.
     */
    private ProfileCommentWrapper commentWrapper;
    private Card profileCard;
    private ProfileItemHeaderView mProfileItemHeaderView;
    private ProfileFeedActionHelper mHelper;

    /**
     * With a null view the constructor returns at once, so no listeners are set and mHelper also
     * stays null.
     */
    public FeedHeader(ProfileItemHeaderView profileItemHeaderView, ProfileFeedActionHelper helper) {
        if (profileItemHeaderView == null) return;
        mProfileItemHeaderView = profileItemHeaderView;
        mProfileItemHeaderView.mAvatarImageView.setOnClickListener(this);
        mProfileItemHeaderView.mMoreView.setOnClickListener(this);
        mProfileItemHeaderView.mUsernameTextView.setOnClickListener(this);
        // The anonymous listener reads mHelper and utk at click time, so assigning mHelper after
        // it is created still works; the unselected state matches a profile not yet followed, so
        // that click follows.
        mProfileItemHeaderView.mFollowButton.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInUnSelectedState(View view) {
                mHelper.followFriend(utk);
            }

            @Override
            public void onClickInSelectedState(View view) {
                mHelper.unFollowFriend(utk);
            }
        });
        mHelper = helper;
    }

    public void onCommentBind(ProfileCommentWrapper comment) {
        this.commentWrapper = comment;
        // Clearing the card makes the more button open the comment dialog for this header.
        profileCard = null;

        utk = comment.getProfileInfo().utk;
        ProfileInfo profileInfo = comment.getProfileInfo();
        _onBind(comment.getDate(), profileInfo);
    }

    public void onCardBind(IProfileInfo profileInfoCard) {
        if (profileInfoCard instanceof Card) {
            profileCard = (Card) profileInfoCard;
            _onBind(profileCard.date, profileInfoCard.getProfileInfo());
        } else {
            profileCard = null;
            _onBind("", null);
        }
        // Cleared after binding so the more button falls back to the card dialog.
        this.commentWrapper = null;

        ProfileInfo profileInfo = profileInfoCard.getProfileInfo();
        utk = profileInfo.utk;

        // Only card binds update the review label; a comment bind leaves its visibility as the
        // view last had it.
        setReviewTag(profileInfo.isPassReview(), profileInfo.isReviewFailed());
    }

    private void _onBind(String date, ProfileInfo profileInfo) {
        mProfileItemHeaderView.onBind(date, profileInfo, mHelper);
    }

    @Override
    public void onClick(View v) {
        // Avatar and username share one action: opening the profile for the stored utk.
        if (v.getId() == R.id.item_profile_header_avatar_image_view || v.getId() == R.id.item_profile_header_username_text_view) {
            mHelper.showUserProfileUI(v.getContext(), utk);
        } else if (v.getId() == R.id.item_profile_header_more_image_view) {
            if (commentWrapper != null) {
                mHelper.showProfileCommentMoreDialog(mProfileItemHeaderView, commentWrapper);
            } else if (profileCard != null) {
                mHelper.showProfileCardDialog(mProfileItemHeaderView, profileCard);
            }
        }
    }

    /**
     * Sticky delivery hands over an event posted before this header registered as soon as attach
     * runs; MAIN thread mode keeps the button changes on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateFollowStateEvent event) {
        if (event == null) return;
        if (TextUtils.equals(event.mUtk, utk)) {
            // Removed only by a header whose utk matches, so other headers leave it for that one.
            EventBus.getDefault().removeStickyEvent(event);
            // Loading disables the button and starts its progress; a finished event re-enables it,
            // calls fail(), then sets selection to the reported state, e.g. mbIsFollowed true
            // leaves the button selected.
            if (event.mbIsLoading) {
                mProfileItemHeaderView.mFollowButton.setEnabled(false);
                mProfileItemHeaderView.mFollowButton.start();
            } else {
                mProfileItemHeaderView.mFollowButton.setEnabled(true);
                mProfileItemHeaderView.mFollowButton.fail();
                mProfileItemHeaderView.mFollowButton.setSelected(event.mbIsFollowed);
            }
        }
    }

    private void setReviewTag(boolean isPassReview, boolean isReviewFailed) {
        // A passed review hides the label; otherwise it shows the failed text when isReviewFailed
        // is true and the under-review text when it is false.
        if (isPassReview) {
            mProfileItemHeaderView.mReviewTextView.setVisibility(View.GONE);
        } else {
            mProfileItemHeaderView.mReviewTextView.setVisibility(View.VISIBLE);
            if (isReviewFailed) {
                mProfileItemHeaderView.mReviewTextView.setText(mProfileItemHeaderView.getResources().getString(R.string.ugc_review_fail));
            } else {
                mProfileItemHeaderView.mReviewTextView.setText(mProfileItemHeaderView.getResources().getString(R.string.ugc_under_review));
            }
        }
    }

    /**
     * Checking isRegistered first lets attach and detach be called repeatedly without registering
     * this object twice with EventBus.
     */
    public void attach() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void detach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
