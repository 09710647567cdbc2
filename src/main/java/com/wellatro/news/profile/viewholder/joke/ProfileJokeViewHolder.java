/*
 * Profile-feed holder for a joke card that shows its own header, summary text, one picture and an
 * interaction panel. The constructor finds the views and registers this holder as the image's
 * click listener and as the panel's share, comment and thumb-up listener; onBindViewHolder then
 * fills the views from the card. Taps on the image or the summary open the news UI through the
 * action helper. Panel actions go through only when the card's profile has passed review, and a
 * thumb-up also needs the profile's utk to be off the blacklist.
 */
package com.wellatro.news.profile.viewholder.joke;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.ExpandableTextView;
import com.wellatro.news.R;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.profile.viewholder.common.FeedHeader;
import com.wellatro.news.profile.viewholder.common.ProfileItemHeaderView;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.DynamicRatioSingleImageView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureSize;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileJokeCard;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CustomizedToastUtil;

import java.util.Iterator;
import java.util.Map;

public class ProfileJokeViewHolder extends BaseItemViewHolderWithExtraData<ProfileJokeCard, ProfileFeedActionHelper<ProfileJokeCard>>
        implements View.OnClickListener,
        CardUserInteractionPanel.OnShareClickListener,
        CardUserInteractionPanel.OnCommentClickListener,
        CardUserInteractionPanel.OnThumbUpClickListener {

    private final FeedHeader mHeader;
    private final View mImageWrapperView;
    private final DynamicRatioSingleImageView mImageView;
    private final TextView mPicNumber;
    private final ExpandableTextView mContent;

    private final CardUserInteractionPanel userInteractionPanel;

    public ProfileJokeViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.profile_feed_item_joke, ProfileFeedActionHelper.createFrom());
        // The header gets the same action helper instance this holder uses.
        mHeader = new FeedHeader((ProfileItemHeaderView) itemView.findViewById(R.id.profile_item_header_view), actionHelper);
        mImageWrapperView = itemView.findViewById(R.id.profile_feed_item_joke_image_wrapper_frame_layout);
        mImageView = (DynamicRatioSingleImageView) itemView.findViewById(R.id.image);
        // Only the image is wired to onClick; the summary gets its own listener in
        // onBindViewHolder.
        mImageView.setOnClickListener(this);
        mPicNumber = (TextView) itemView.findViewById(R.id.picture_number);
        mContent = (ExpandableTextView) itemView.findViewById(R.id.comment_content);

        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image) {
            actionHelper.showNewsUI(card, false);
        }
    }

    @Override
    public void onBindViewHolder(ProfileJokeCard item, @Nullable ActionHelperRelatedData relatedData) {
        // Runs first; everything below reads the card field, not item.
        super.onBindViewHolder(item, relatedData);
        mHeader.onCardBind(card);
        // An empty or null summary hides the text and also clears the listener, so a listener from
        // an earlier bind does not stay on the reused view.
        if (TextUtils.isEmpty(card.summary)) {
            mContent.setVisibility(View.GONE);
            mContent.setOnTextContentClickListener(null);
        } else {
            mContent.setVisibility(View.VISIBLE);
            // The summary passes through EmotionHelper with the view's current text size before it
            // is shown.
            mContent.setText(EmotionHelper.getEmotionText(card.summary, mContent.getTextSize()));
            mContent.setOnTextContentClickListener(new ExpandableTextView.OnExpandTextViewClickListener() {
                @Override
                public boolean contentClick() {
                    actionHelper.showNewsUI(card, false);
                    // True marks a content tap as handled; collapse-button taps return false and
                    // are not handled here.
                    return true;
                }

                @Override
                public boolean collapseButtonClick(boolean isCollapsed) {
                    return false;
                }
            });
        }

        showJokePicture(card);
        userInteractionPanel.onBindData(card, relatedData);
    }

    /**
     * Shows at most one picture: the first entry the map's iterator yields, sized from its
     * PictureSize.
     */
    private void showJokePicture(JokeCard item) {
        // An empty map hides the whole wrapper, so it.next() below only runs when an entry exists.
        if (item.pictureArrayMap.isEmpty()) {
            mImageWrapperView.setVisibility(View.GONE);
        } else {
            mImageWrapperView.setVisibility(View.VISIBLE);
            int size = item.pictureArrayMap.size();
            // The count badge shows only for two or more pictures.
            if (size > 1) {
                mPicNumber.setVisibility(View.VISIBLE);
            } else {
                mPicNumber.setVisibility(View.GONE);
            }

            Iterator<Map.Entry<String, PictureSize>> it = item.pictureArrayMap.entrySet().iterator();
            Map.Entry<String, PictureSize> entry = it.next();
            String imageUrl = entry.getKey();
            PictureSize pictureSize = entry.getValue();
            int imageWidth = pictureSize.width;
            int imageHeight = pictureSize.height;
            // width is capped at 570, height is scaled and capped at 855
            float ratio = 1.0f;
            // For example, 400x1000 stays 400 wide and its height is capped to 855. 1140x300 gives
            // ratio 2.0 and becomes 570x150.
            if (imageWidth > 570) {
                ratio = imageWidth / 570.0f;
                imageWidth = 570;
            }
            // Height is divided by the same ratio as the width, then truncated to int: 700x333
            // gives a ratio of about 1.228 and a height of 271.
            imageHeight = (int) Math.min(imageHeight / ratio, 855.0f);

            mImageView.setImageUrl(imageWidth, imageHeight, card.cType, imageUrl);
        }
    }

    @Override
    public void onAttach() {
        // Attach and detach are forwarded only to the header.
        if (mHeader != null) {
            mHeader.attach();
        }
    }

    @Override
    public void onDetach() {
        if (mHeader != null) {
            mHeader.detach();
        }
    }

    @Override
    public boolean interceptBeforeShareClick() {
        // Returns false, meaning not intercepted, after reporting the share; returns true when
        // allowOps refuses, which has already shown a prompt.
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
        if (allowOps()) {
            actionHelper.reportShowNewsCommentUI(card);
            return false;
        }
        return true;
    }

    @Override
    public void afterCommentClick() {

    }

    @Override
    public boolean interceptBeforeThumbUp() {
        // The blacklist is checked only after review has passed; a blacklisted utk intercepts the
        // thumb-up with no prompt from this method.
        if (allowOps() && !isInBlackList()) {
            actionHelper.reportThumbUpDoc(card);
            return false;
        }
        return true;
    }

    @Override
    public void afterThumbUpClick() {

    }

    /**
     * Failed review and any state that is neither failed nor passed each show their own prompt and
     * return false; only a passed review returns true. The failed check runs before the passed
     * one.
     */
    private boolean allowOps() {
        ProfileInfo profileInfo = card.getProfileInfo();
        if (profileInfo.isReviewFailed()) {
            CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
            return false;
        } else if (profileInfo.isPassReview()) {
            return true;
        } else {
            CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
            return false;
        }
    }

    private boolean isInBlackList() {
        return BlackListHelper.isInBlacklist(card.profileInfo.utk);
    }
}
