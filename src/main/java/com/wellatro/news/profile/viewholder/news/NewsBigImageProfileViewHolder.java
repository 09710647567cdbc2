/*
 * Renders a profile news card as a title above one large cover image, followed by the shared
 * bottom bar. The outer holder gives the base class a content layout id and an inner holder built
 * on the inflated content view. The inner holder looks up its three child views once in its
 * constructor. It fills them on each bind, after the base bind has run. The cover image appears
 * only when the card has a cover URL and image download is allowed; otherwise it is hidden, so a
 * recycled row does not keep the previous card's picture.
 */
package com.wellatro.news.profile.viewholder.news;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.viewholder.BaseProfileViewHolder;
import com.wellatro.news.profile.viewholder.common.ProfileItemBottomView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.profile.data.ProfileNewsCard;
import com.wellatro.news.util.ImageUtil;

public class NewsBigImageProfileViewHolder extends BaseProfileViewHolder<ProfileNewsCard> {

    public NewsBigImageProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileNewsCard, ?> provideContentViewHolder(
            View contentView) {
        return new ProfileNewsBigImageViewHolder(contentView);
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_profile_news_big_image_content_view;
    }

    /**
     * Does the per-card binding; provideContentViewHolder creates it for the content layout, and
     * it pairs the generic news card helper with ProfileNewsCard.
     */
    private static class ProfileNewsBigImageViewHolder extends
            NewsBaseViewHolder<ProfileNewsCard, CommonNewsCardViewHelper<ProfileNewsCard>> {

        private final ReadStateTitleView titleView;
        private final YdNetworkImageView imgLarge;
        private final ProfileItemBottomView bottomView;

        public ProfileNewsBigImageViewHolder(View itemView) {
            super(itemView, new CommonNewsCardViewHelper<ProfileNewsCard>());
            this.titleView = (ReadStateTitleView) findViewById(R.id.news_title);
            imgLarge = findViewById(R.id.large_news_image);
            bottomView = findViewById(R.id.item_bottom_view);
        }

        @Override
        public void onBindViewHolder(ProfileNewsCard card, ActionHelperRelatedData relatedData) {
            super.onBindViewHolder(card, relatedData);

            titleView.onBindData(card);
            // Both conditions must hold: a null or empty coverImage, or the download setting being
            // off, falls to the else branch and collapses the view with GONE, so no blank space is
            // left for it.
            if (!TextUtils.isEmpty(card.coverImage) && ImageUtil.shouldDownloadImage()) {
                imgLarge.setVisibility(View.VISIBLE);
                imgLarge.setCustomizedImageSize(960, 540);
                ViewHolderImageUtil.setImageUrl(imgLarge, card, card.coverImage, 5);
            } else {
                imgLarge.setVisibility(View.GONE);
            }
            // findViewById returns null when the id is missing from the inflated layout, so the
            // bottom bar is bound only when present; true is passed on every profile card holder
            // in this package.
            if (bottomView != null) {
                bottomView.onBindData(card, true);
            }
        }
    }
}
