/*
 * Renders a profile picture-gallery card as a title over three side-by-side images, with a shared
 * bottom bar. The outer holder only gives BaseProfileViewHolder the content layout, the inner
 * content holder and the sticky-icon flag. The inner holder looks up its views once in its
 * constructor and fills them in showItemData each time a card is bound. The images are
 * all-or-nothing: either all three show the first three URLs or all three are hidden.
 */
package com.wellatro.news.profile.viewholder.gallery;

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
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.profile.data.ProfilePictureGalleryCard;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.SpanUtil;

public class PictureGallery3ImagesProfileViewHolder extends BaseProfileViewHolder<ProfilePictureGalleryCard> {
    public PictureGallery3ImagesProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfilePictureGalleryCard, ?> provideContentViewHolder(View contentView) {
        return new PictureGallery3ImagesViewHolder(contentView);
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_profile_picture_gallery_3_images_content_view;
    }

    @Override
    protected boolean stickyIconEnabled() {
        return true;
    }

    /**
     * Holds the views of one content layout. Because the holder is reused across cards,
     * showItemData sets every image view's visibility on each bind instead of only when showing
     * them.
     */
    private static class PictureGallery3ImagesViewHolder extends NewsBaseViewHolder<ProfilePictureGalleryCard, CommonNewsCardViewHelper<ProfilePictureGalleryCard>> {
        private final TextView mTitleTextView;
        private final YdNetworkImageView mLeftImageView;
        private final ProfileItemBottomView bottomView;
        private final YdNetworkImageView mMiddleImageView;
        private final YdNetworkImageView mRightImageView;

        PictureGallery3ImagesViewHolder(View itemView) {
            super(itemView, CommonNewsCardViewHelper.createFrom());

            mTitleTextView = (TextView) findViewById(R.id.card_profile_picture_gallery_3_images_title_text_view);
            mLeftImageView = (YdNetworkImageView) findViewById(R.id.card_profile_picture_gallery_3_images_left_image_view);
            // Each of the three image views is sized to a third of the screen width so the row
            // spans the screen evenly. This runs once per holder, not on every bind.
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mLeftImageView, mLeftImageView.getLayoutParams());

            mMiddleImageView = (YdNetworkImageView) findViewById(R.id.card_profile_picture_gallery_3_images_middle_image_view);
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mMiddleImageView, mMiddleImageView.getLayoutParams());

            mRightImageView = (YdNetworkImageView) findViewById(R.id.card_profile_picture_gallery_3_images_right_image_view);
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mRightImageView, mRightImageView.getLayoutParams());

            bottomView = (ProfileItemBottomView) itemView.findViewById(R.id.item_bottom_view);
        }

        @Override
        protected void showItemData() {
            mTitleTextView.setText(SpanUtil.getHighlightString(card.title));
            // The images need both at least three URLs and ImageUtil.shouldDownloadImage(). With
            // two URLs, for example, the size check fails and all three views are hidden rather
            // than two being shown. URLs after index 2 are ignored.
            if (card.imageUrls != null && card.imageUrls.size() >= 3 && ImageUtil.shouldDownloadImage()) {
                mLeftImageView.setVisibility(View.VISIBLE);
                mLeftImageView.setCustomizedImageSize(300, 200);
                mLeftImageView.setImageUrl(card.imageUrls.get(0), 5, false);

                mMiddleImageView.setVisibility(View.VISIBLE);
                mMiddleImageView.setCustomizedImageSize(300, 200);
                mMiddleImageView.setImageUrl(card.imageUrls.get(1), 5, false);

                mRightImageView.setVisibility(View.VISIBLE);
                mRightImageView.setCustomizedImageSize(300, 200);
                mRightImageView.setImageUrl(card.imageUrls.get(2), 5, false);
            } else {
                mLeftImageView.setVisibility(View.GONE);
                mMiddleImageView.setVisibility(View.GONE);
                mRightImageView.setVisibility(View.GONE);
            }
            // The null check lets a content layout without item_bottom_view bind without failing.
            if (bottomView != null) {
                bottomView.onBindData(card, true);
            }
        }
    }
}
