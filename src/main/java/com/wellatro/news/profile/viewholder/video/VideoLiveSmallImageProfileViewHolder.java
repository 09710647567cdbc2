/*
 * Builds a profile video row in two parts. The outer holder gives BaseProfileViewHolder a content
 * layout id, an inner content holder to bind that layout, and enables the sticky icon. The inner
 * holder sizes the image once. On each bind it fills in the title, cover, duration and bottom bar,
 * and sets a tap that opens the document and reports the open through CommonNewsCardViewHelper.
 */
package com.wellatro.news.profile.viewholder.video;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.viewholder.BaseProfileViewHolder;
import com.wellatro.news.profile.viewholder.common.ProfileItemBottomView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.profile.data.ProfileVideoLiveCard;
import com.wellatro.news.util.SpanUtil;

public class VideoLiveSmallImageProfileViewHolder extends BaseProfileViewHolder<ProfileVideoLiveCard> {

    public VideoLiveSmallImageProfileViewHolder(ViewGroup root) {
        super(root);
    }

    @Override
    protected BaseItemViewHolderWithExtraData<? super ProfileVideoLiveCard, ?> provideContentViewHolder(View view) {
        return new VideoLiveSmallImageViewHolder(view);
    }

    @Override
    protected int provideContentLayoutId() {
        return R.layout.card_profile_video_live_small_image_content_view;
    }

    @Override
    protected boolean stickyIconEnabled() {
        return true;
    }

    private static class VideoLiveSmallImageViewHolder extends BaseItemViewHolderWithExtraData<ProfileVideoLiveCard, CommonNewsCardViewHelper<ProfileVideoLiveCard>> {

        /**
         * Field initializers run after the super constructor call, so itemView is already set when
         * these findViewById calls run.
         */
        private final TextView mTitleTextView = (TextView) findViewById(R.id.card_profile_video_live_small_image_title_text_view);
        private final YdNetworkImageView mImageView = (YdNetworkImageView) findViewById(R.id.card_profile_video_live_small_image_image_view);
        private final TextView mDurationTextView;
        private final ProfileItemBottomView bottomView;

        public VideoLiveSmallImageViewHolder(View itemView) {
            super(itemView, CommonNewsCardViewHelper.createFrom());
            // The image view's width is set once here through ViewHolderImageUtil, not on each
            // bind.
            ViewHolderImageUtil.setImageViewWidthToOneThirdScreenWidth(mImageView, mImageView.getLayoutParams());
            mDurationTextView = (TextView) findViewById(R.id.card_profile_video_live_small_image_duration_text_view);
            bottomView = (ProfileItemBottomView) findViewById(R.id.item_bottom_view);
        }

        @Override
        public void onBindViewHolder(ProfileVideoLiveCard card, @Nullable ActionHelperRelatedData actionHelperRelatedData) {
            super.onBindViewHolder(card, actionHelperRelatedData);
            // The title goes through SpanUtil.getHighlightString, so any highlighting comes from
            // that helper rather than plain text.
            mTitleTextView.setText(SpanUtil.getHighlightString(this.card.title));
            String coverImage = this.card.coverImage;
            // coverImage is preferred. The card's image is used only when coverImage is empty and
            // image is not. When both are empty, the empty coverImage is passed on.
            if (TextUtils.isEmpty(this.card.coverImage) && !TextUtils.isEmpty(this.card.image)) {
                coverImage = this.card.image;
            }
            // Visibility is set on both branches so a recycled row does not keep the previous
            // card's state.
            if (ViewHolderImageUtil.isPictureGone(this.card)) {
                mImageView.setVisibility(View.GONE);
            } else {
                mImageView.setVisibility(View.VISIBLE);
                ViewHolderImageUtil.setImageUrl(mImageView, this.card, coverImage, 3);
            }
            mDurationTextView.setText(MathUtils.getDurationString(this.card.videoDuration));
            // A new listener is installed on every bind. It reads the holder's card field when
            // tapped, so it always acts on the card bound most recently. Nothing happens when
            // actionHelper is null.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionHelper != null) {
                        actionHelper.openDoc(VideoLiveSmallImageViewHolder.this.card);
                        actionHelper.reportOpenDoc(VideoLiveSmallImageViewHolder.this.card);
                    }
                }
            });
            // The bottom bar may be absent from the layout, so it is bound only when found.
            if (bottomView != null) {
                bottomView.onBindData(card, true);
            }
        }
    }
}
