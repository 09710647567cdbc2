/*
 * Renders a profile news card as a title beside one cover image, followed by the shared bottom
 * bar. The outer holder supplies the content layout and inner holder and enables the sticky icon.
 * Its own bind override simply forwards to the base class. The inner holder sets the image width
 * to a third of the screen once at construction. On each bind, after the base bind, it sets the
 * title and image URL.
 */
package com.wellatro.news.profile.viewholder.news;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.viewholder.BaseProfileViewHolder;
import com.wellatro.news.profile.viewholder.common.ProfileItemBottomView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.profile.data.ProfileNewsCard;
import com.wellatro.news.util.SpanUtil;

public class NewsSmallImageProfileViewHolder extends BaseProfileViewHolder<ProfileNewsCard> {

    public NewsSmallImageProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileNewsCard, ?> provideContentViewHolder(
            View contentView) {
        return new SmallImageViewHolder(contentView);
    }

    /**
     * Only forwards to the base bind, with relatedData allowed to be null as the annotation marks;
     * any extra per-card work for this type belongs in the inner holder's bind.
     */
    @Override
    public void onBindViewHolder(ProfileNewsCard profileNewsCard,
            @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(profileNewsCard, relatedData);
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_profile_news_item_ns_content_view;
    }

    @Override
    protected boolean stickyIconEnabled() {
        return true;
    }

    private static class SmallImageViewHolder extends
            NewsBaseViewHolder<ProfileNewsCard, CommonNewsCardViewHelper<ProfileNewsCard>> {

        private final TextView mTitleTextView;
        private final YdNetworkImageView mImageView;
        private final ProfileItemBottomView bottomView;

        public SmallImageViewHolder(View itemView) {
            super(itemView, new CommonNewsCardViewHelper<ProfileNewsCard>());
            mTitleTextView = findViewById(R.id.card_profile_news_item_ns_title_text_view);
            mImageView = findViewById(R.id.card_profile_news_item_ns_image_view);
            // Sized once per holder instance, so every recycled use shares the same
            // one-third-width slot.
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mImageView, mImageView.getLayoutParams());
            bottomView = findViewById(R.id.item_bottom_view);
        }

        @Override
        public void onBindViewHolder(ProfileNewsCard card, ActionHelperRelatedData relatedData) {
            super.onBindViewHolder(card, relatedData);

            mTitleTextView.setText(SpanUtil.getHighlightString(card.title));
            // Unlike the big and multi image holders, this binds the URL unconditionally, with no
            // visibility toggle, empty-URL check or download-setting check, so what
            // ViewHolderImageUtil.setImageUrl does with a null or empty coverImage decides what is
            // shown.
            ViewHolderImageUtil.setImageUrl(mImageView, card, card.coverImage, 3);
            // findViewById gives null when the layout has no item_bottom_view, so the bottom bar
            // bind is guarded.
            if (bottomView != null) {
                bottomView.onBindData(card, true);
            }
        }
    }
}
