/*
 * Renders a profile picture-gallery card as a title, one cover image and a picture-count label,
 * with a shared bottom bar. The outer holder hands BaseProfileViewHolder the content layout and
 * the inner holder. The inner holder looks up its views once and fills them in showItemData on
 * every bind.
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

public class PictureGalleryProfileViewHolder extends BaseProfileViewHolder<ProfilePictureGalleryCard> {
    public PictureGalleryProfileViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfilePictureGalleryCard, ?> provideContentViewHolder(View contentView) {
        return new PictureGalleryViewHolder(contentView);
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_profile_picture_gallery_content_view;
    }

    @Override
    protected boolean stickyIconEnabled() {
        return true;
    }

    private static class PictureGalleryViewHolder extends NewsBaseViewHolder<ProfilePictureGalleryCard, CommonNewsCardViewHelper<ProfilePictureGalleryCard>> {
        private final TextView mTitleTextView;
        private final YdNetworkImageView mImageView;
        private final TextView mNumberTextView;
        private final ProfileItemBottomView bottomView;

        public PictureGalleryViewHolder(View itemView) {
            super(itemView, CommonNewsCardViewHelper.createFrom());
            mTitleTextView = (TextView) itemView.findViewById(R.id.card_profile_picture_gallery_title_text_view);
            mImageView = (YdNetworkImageView) itemView.findViewById(R.id.card_profile_picture_gallery_image_view);
            // The cover image is fixed at a third of the screen width once, when the holder is
            // created.
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mImageView, mImageView.getLayoutParams());
            mNumberTextView = (TextView) itemView.findViewById(R.id.card_profile_picture_gallery_number_text_view);
            bottomView = (ProfileItemBottomView) itemView.findViewById(R.id.item_bottom_view);
        }

        @Override
        protected void showItemData() {
            mTitleTextView.setText(SpanUtil.getHighlightString(card.title));

            // ViewHolderImageUtil.isPictureGone decides whether the cover is shown for this card.
            // When it is shown, the image is loaded from card.image through
            // ViewHolderImageUtil.setImageUrl.
            if (ViewHolderImageUtil.isPictureGone(card)) {
                mImageView.setVisibility(View.GONE);
            } else {
                mImageView.setVisibility(View.VISIBLE);
                ViewHolderImageUtil.setImageUrl(mImageView, card, card.image, 3);
            }
            // The count label depends only on ImageUtil.shouldDownloadImage(), not on whether the
            // cover is shown, so the label can appear beside a hidden cover.
            if (ImageUtil.shouldDownloadImage()) {
                int len = card.gallery_items.length;
                // With more than one gallery item, the count goes into the picture_gallery_unit
                // string; for example, 8 items pass it "8". With 0 or 1 item, the fixed
                // picture_gallery_more_picture text is used instead.
                if (len > 1) {
                    mNumberTextView.setText(getResources().getString(R.string.picture_gallery_unit, String.valueOf(len)));
                } else {
                    mNumberTextView.setText(getResources().getString(R.string.picture_gallery_more_picture));
                }
                mNumberTextView.setVisibility(View.VISIBLE);
            } else {
                mNumberTextView.setVisibility(View.GONE);
            }
            // Skipped when the layout has no item_bottom_view.
            if (bottomView != null) {
                bottomView.onBindData(card, true);
            }
        }
    }
}
