/*
 * Binds an ordinary news favorite into a recycled list row. The constructor inflates the
 * normal-news layout and finds every child view once, and displayFavorite resets each one on every
 * bind. The favorite's own flags choose which media labels (video, audio, gallery, beauty) and
 * whether the image frame show. The ActionHandler decides edit-mode check marks and tag display,
 * handles clicks and long presses, and fills the tag view. A non-empty search query switches the
 * title to the colorful variant.
 */
package com.wellatro.news.favorite.perspectives.favoritesList.holder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.perspectives.favoritesList.ActionHandler;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListAdapter;
import com.wellatro.news.favorite.utils.TagsFlowLayout;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.pinch2zoom.MathUtils;

public class FavoriteNormalNewsVH extends BaseHolder {
    private final ImageView mCheckImageView;
    private final View mTagsLinearLayout;
    private final TagsFlowLayout mTagsView;
    private final View mDividerView;
    private final TextView mTitleTextView;
    private final TextView mDateTextView;
    private final View mJokeWithoutImageFrameLayout;
    private final YdNetworkImageView mImageView;
    /**
     * Held as a plain View but cast to TextView when a video is bound, so the layout must give
     * this ID a TextView or a subclass of it.
     */
    private final View mVideoLabelView;
    private final View mAudioLabelView;
    private final TextView mGalleryLabelTextView;
    private final TextView mBeautyLabelTextView;
    private final ActionHandler mActionHandler;

    /**
     * attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
     * parent.
     */
    public FavoriteNormalNewsVH(ViewGroup parent, ActionHandler actionHandler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_favorites_list_normal_news, parent, false));
        mActionHandler = actionHandler;
        mCheckImageView = (ImageView) itemView.findViewById(R.id.favorite_list_normal_news_check_image_view);
        mTagsView = (TagsFlowLayout) itemView.findViewById(R.id.favorite_list_normal_news_tags_view);
        mTitleTextView = (TextView) itemView.findViewById(R.id.favorite_list_normal_news_title_text_view);
        mDateTextView = (TextView) itemView.findViewById(R.id.favorite_list_normal_news_date_text_view);
        mJokeWithoutImageFrameLayout = itemView.findViewById(R.id.favorite_list_normal_news_joke_without_image_frame_layout);
        mImageView = (YdNetworkImageView) itemView.findViewById(R.id.favorite_list_normal_news_image_view);
        mVideoLabelView = itemView.findViewById(R.id.favorite_list_normal_news_video_label_image_view);
        mAudioLabelView = itemView.findViewById(R.id.favorite_list_normal_news_audio_label_image_view);
        mGalleryLabelTextView = (TextView) itemView.findViewById(R.id.favorite_list_normal_news_gallery_label_text_view);
        mBeautyLabelTextView = (TextView) itemView.findViewById(R.id.favorite_list_normal_news_beauty_label_text_view);
        mDividerView = itemView.findViewById(R.id.favorite_list_normal_news_divider_view);
        mTagsLinearLayout = itemView.findViewById(R.id.favorite_list_normal_news_tags_linear_layout);
    }

    public void displayFavorite(final FavoritesListAdapter favoritesListAdapter, final int position, final Favorite favorite, String fullQuery) {
        // Every branch below sets both states, because a recycled row would otherwise keep a
        // label, check mark or frame from the previous favorite.
        if (mActionHandler.isEditMode()) {
            mCheckImageView.setVisibility(View.VISIBLE);
        } else {
            mCheckImageView.setVisibility(View.GONE);
        }
        if (favorite.isSelected()) {
            mCheckImageView.setImageDrawable(ActionHandler.getFavouriteSelectedDrawable());
        } else {
            mCheckImageView.setImageDrawable(ContextCompat.getDrawable(mCheckImageView.getContext(), R.drawable.favorite_select));
        }

        // TextUtils.isEmpty treats null and "" alike, so either gives the plain title; a query
        // such as "cat" gives the colorful one.
        if (TextUtils.isEmpty(fullQuery)) {
            mTitleTextView.setText(favorite.getTitle());
        } else {
            mTitleTextView.setText(favorite.getColorfulTitle());
        }

        mDateTextView.setText(favorite.getDate());

        // In edit mode the redraw uses getAdapterPosition at click time, so it targets the row's
        // current position even if items moved after binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionHandler.favoriteClicked(favorite, getAdapterPosition());
                if (mActionHandler.isEditMode()) {
                    favoritesListAdapter.notifyItemChanged(getAdapterPosition());
                }
            }
        });

        // The frame is hidden for a joke without an image and shown for every other favorite.
        if (favorite.isJokeWithoutImage()) {
            mJokeWithoutImageFrameLayout.setVisibility(View.GONE);
        } else {
            mJokeWithoutImageFrameLayout.setVisibility(View.VISIBLE);
        }

        // The image URL is set even when the frame is hidden, so the image view always holds this
        // favorite's image rather than a recycled one.
        Favorite.setImageUrl(mImageView, favorite.getImage());

        // For video the label text is the favorite's videoDuration formatted by
        // MathUtils.getDurationString.
        if (favorite.isVideo()) {
            mVideoLabelView.setVisibility(View.VISIBLE);
            ((TextView) mVideoLabelView).setText(String.valueOf(MathUtils.getDurationString(favorite.videoDuration)));
        } else {
            mVideoLabelView.setVisibility(View.GONE);
        }

        if (favorite.isAudio()) {
            mAudioLabelView.setVisibility(View.VISIBLE);
        } else {
            mAudioLabelView.setVisibility(View.GONE);
        }

        // The count text is set before the label is made visible, so it never shows with an
        // earlier row's count.
        if (favorite.isGallery()) {
            mGalleryLabelTextView.setText(favorite.getGalleryImagesCount());
            mGalleryLabelTextView.setVisibility(View.VISIBLE);
        } else {
            mGalleryLabelTextView.setVisibility(View.GONE);
        }

        if (favorite.isBeauty()) {
            mBeautyLabelTextView.setVisibility(View.VISIBLE);
        } else {
            mBeautyLabelTextView.setVisibility(View.GONE);
        }

        // Long press is allowed only while tags are meant to be shown; setLongPressed then
        // attaches the handler's long-press behaviour for this favorite.
        itemView.setLongClickable(mActionHandler.isTagsNeedShown());
        ActionHandler.setLongPressed(itemView, favorite, mActionHandler);
        mActionHandler.showFavoriteTags(mTagsView, favorite);

        // The divider, tag container and tag view show together only when the favorite has tags
        // and the handler wants tags shown; otherwise all three are GONE.
        if (favorite.isWithTags() && mActionHandler.isTagsNeedShown()) {
            mDividerView.setVisibility(View.VISIBLE);
            mTagsLinearLayout.setVisibility(View.VISIBLE);
            mTagsView.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
            mTagsLinearLayout.setVisibility(View.GONE);
            mTagsView.setVisibility(View.GONE);
        }
    }
}
