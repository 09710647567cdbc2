/*
 * Renders a profile news card as a title over a row of three equal-width images, followed by the
 * shared bottom bar. The outer holder supplies the content layout id and an inner holder for the
 * base class to build, and it enables the sticky icon. The inner holder finds its views once in
 * the constructor and sizes each image to a third of the screen width at that point. On each bind,
 * the base bind runs first, then the title is set. The three images are shown together or hidden
 * together.
 */
package com.wellatro.news.profile.viewholder.news;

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
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.SpanUtil;

public class NewsMultiImageProfileViewHolder extends BaseProfileViewHolder<ProfileNewsCard> {

    public NewsMultiImageProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileNewsCard, ?> provideContentViewHolder(
            View contentView) {
        return new MultiImageNewsViewHolder(contentView);
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_profile_news_item_imgline_ns_content_view;
    }

    /**
     * Opts this card into the base class's sticky icon handling; the big image and video topic
     * holders do not override this.
     */
    @Override
    protected boolean stickyIconEnabled() {
        return true;
    }

    /**
     * Keeps one reference per image slot, so the first three coverImages entries map to left,
     * middle and right in that order.
     */
    private static class MultiImageNewsViewHolder extends
            NewsBaseViewHolder<ProfileNewsCard, CommonNewsCardViewHelper<ProfileNewsCard>> {

        private final TextView mTitleTextView;
        private final YdNetworkImageView mLeftImageView;
        private final YdNetworkImageView mMiddleImageView;
        private final YdNetworkImageView mRightImageView;
        private final ProfileItemBottomView bottomView;

        public MultiImageNewsViewHolder(View itemView) {
            super(itemView, new CommonNewsCardViewHelper<ProfileNewsCard>());
            mTitleTextView = findViewById(R.id.card_profile_news_item_imgline_ns_title_text_view);
            mLeftImageView = findViewById(R.id.card_profile_news_item_imgline_ns_left_image_view);
            // Width is fixed once per holder instance rather than per bind, because every card
            // bound here uses the same three-slot row whatever its images.
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mLeftImageView, mLeftImageView.getLayoutParams());
            mMiddleImageView = findViewById(R.id.card_profile_news_item_imgline_ns_middle_image_view);
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mMiddleImageView, mMiddleImageView.getLayoutParams());
            mRightImageView = findViewById(R.id.card_profile_news_item_imgline_ns_right_image_view);
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mRightImageView, mRightImageView.getLayoutParams());
            bottomView = findViewById(R.id.item_bottom_view);
        }

        @Override
        public void onBindViewHolder(ProfileNewsCard card, ActionHelperRelatedData relatedData) {
            super.onBindViewHolder(card, relatedData);

            mTitleTextView.setText(SpanUtil.getHighlightString(card.title));
            // The row needs at least three URLs: with two images all three views go GONE, while
            // with five only indices 0 to 2 are shown and the rest are ignored. A null list is
            // checked before size() is called, so it takes the hidden branch instead of throwing.
            if (ImageUtil.shouldDownloadImage() && card.coverImages != null && card.coverImages.size() >= 3) {
                mLeftImageView.setVisibility(View.VISIBLE);
                mMiddleImageView.setVisibility(View.VISIBLE);
                mRightImageView.setVisibility(View.VISIBLE);

                // The last argument is 3 for all three slots, the same value the small image
                // holder passes, while the big image holder passes 5.
                ViewHolderImageUtil.setImageUrl(mLeftImageView, card, card.coverImages.get(0), 3);
                ViewHolderImageUtil.setImageUrl(mMiddleImageView, card, card.coverImages.get(1), 3);
                ViewHolderImageUtil.setImageUrl(mRightImageView, card, card.coverImages.get(2), 3);
            } else {
                mLeftImageView.setVisibility(View.GONE);
                mMiddleImageView.setVisibility(View.GONE);
                mRightImageView.setVisibility(View.GONE);
            }
            // Skipped when the layout has no view with this id, since findViewById then returns
            // null.
            if (bottomView != null) {
                bottomView.onBindData(card, true);
            }
        }
    }
}
