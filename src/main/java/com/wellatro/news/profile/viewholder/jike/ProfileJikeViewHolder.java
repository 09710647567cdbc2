/*
 * Shows a ProfileJikeCard in a profile feed as a header, a content view with title and pictures,
 * and a share/comment/thumb-up panel. The constructor wires every listener once. onBindViewHolder
 * then passes the bound card to the header, the image click listener, the content view and the
 * panel, so all of them act on the same card. Taps on the content or title open the news page
 * through actionHelper, while each of the panel's three actions is first checked against the
 * card's review state by allowOps. onAttach and onDetach forward to the header.
 */
package com.wellatro.news.profile.viewholder.jike;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.profile.viewholder.LaunchNewsActivityWhenClickProfileJikeImage;
import com.wellatro.news.profile.viewholder.common.FeedHeader;
import com.wellatro.news.profile.viewholder.common.ProfileItemHeaderView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikeContentView;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.BaseOnJikeImageViewClickListener;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikePictureContainerShowAllImageStrategy;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image.JikeSingleImageWithRectangleStrategy;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.news.ui.profile.data.ProfileJikeCard;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CustomizedToastUtil;

public class ProfileJikeViewHolder extends BaseItemViewHolderWithExtraData<ProfileJikeCard, ProfileFeedActionHelper<ProfileJikeCard>> implements View.OnClickListener, CardUserInteractionPanel.OnShareClickListener, CardUserInteractionPanel.OnCommentClickListener, CardUserInteractionPanel.OnThumbUpClickListener {

    private final FeedHeader mHeader;
    private final JikeContentView contentView;
    /**
     * Kept as a field so each bind can hand it the new card; image taps inside the content view go
     * to it rather than to onClick.
     */
    private final BaseOnJikeImageViewClickListener onJikeImageViewClickListener;
    private final CardUserInteractionPanel userInteractionPanel;

    public ProfileJikeViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.profile_feed_item_jike, ProfileFeedActionHelper.createFrom());

        mHeader = new FeedHeader((ProfileItemHeaderView) itemView.findViewById(R.id.profile_item_header_view), actionHelper);
        contentView = (JikeContentView) findViewById(R.id.jike_content_view);
        onJikeImageViewClickListener = new LaunchNewsActivityWhenClickProfileJikeImage();
        contentView.setOnClickListener(this);
        contentView.setOnChildClickListener(onJikeImageViewClickListener);
        // A title tap opens the news page the same way a tap on the content body does.
        contentView.setOnTitleClickListener(new JikeContentView.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                actionHelper.showNewsUI((Card) card, false);
            }
        });
        // jike图片如何展示
        contentView.setPictureContainerShowStrategy(new JikePictureContainerShowAllImageStrategy(new JikeSingleImageWithRectangleStrategy()));
        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the content container and content view ids open the news page; clicks from any
        // other view are ignored.
        switch (v.getId()) {
            case R.id.jike_content_container:
            case R.id.jike_content_view:
                actionHelper.showNewsUI(card, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBindViewHolder(ProfileJikeCard item, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(item, relatedData);
        mHeader.onCardBind(card);
        // The image click listener is rebound with the card and actionHelper on every bind, so
        // image taps act on the current card.
        onJikeImageViewClickListener.onBindData(card, actionHelper, 0);
        contentView.onBindData(card);
        userInteractionPanel.onBindData(card, relatedData);
    }

    /**
     * Share, comment and thumb-up follow one pattern. When the action is allowed, it is reported
     * through actionHelper and false is returned. When it is refused, true is returned.
     */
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
        // Thumb-up also requires that the card's author, looked up by profileInfo.utk, is not on
        // the blacklist. allowOps runs first, so review prompts still appear. A blacklisted author
        // on a reviewed card gets no prompt and just returns true.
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
     * A failed review is checked before the pass check, so such a card shows the review-fail
     * prompt rather than the under-review one. Only a card that passed review returns true, and
     * each refusal shows a toast.
     */
    private boolean allowOps() {
        ProfileInfo profileInfo = card.getProfileInfo();

        if (profileInfo.isReviewFailed()) {
            CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
        } else if (!profileInfo.isPassReview()) {
            CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onAttach() {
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

    private boolean isInBlackList() {
        return BlackListHelper.isInBlacklist(card.profileInfo.utk);
    }
}
