/*
 * Binds one favorite into a list row that uses the huaci layout and has no image. The constructor
 * finds the child views once, and displayFavorite refreshes them on every bind. The title always
 * comes from the favorite's underlined variant, with no search-query handling. The ActionHandler
 * decides check-mark and tag visibility, receives clicks and long presses, and fills the tag view.
 */
package com.wellatro.news.favorite.perspectives.favoritesList.holder;

import android.support.v4.content.ContextCompat;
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
import com.wellatro.news.ui.comment.data.BaseHolder;

public class FavoriteHuaciVH extends BaseHolder {
    private final ImageView mCheckImageView;
    private final TagsFlowLayout mTagsView;
    private final View mTagsLinearLayout;
    private final View mDividerView;
    private final TextView mTitleTextView;
    private final TextView mDateTextView;
    private final ActionHandler mActionHandler;

    public FavoriteHuaciVH(ViewGroup parent, ActionHandler actionHandler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_favorites_list_huaci, parent, false));
        mActionHandler = actionHandler;
        mCheckImageView = (ImageView) itemView.findViewById(R.id.favorite_list_huaci_check_image_view);
        mTagsView = (TagsFlowLayout) itemView.findViewById(R.id.favorite_list_huaci_tags_view);
        mTitleTextView = (TextView) itemView.findViewById(R.id.favorite_list_huaci_title_text_view);
        mDateTextView = (TextView) itemView.findViewById(R.id.favorite_list_huaci_date_text_view);
        mDividerView = itemView.findViewById(R.id.favorite_list_huaci_divider_view);
        mTagsLinearLayout = itemView.findViewById(R.id.favorite_list_huaci_tags_linear_layout);
    }

    public void displayFavorite(final FavoritesListAdapter favoritesListAdapter, final int position, final Favorite favorite) {
        // Both branches set a value because the row is recycled, so a stale check state from an
        // earlier item must be overwritten.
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
        // The underlined title is used whatever the search state, unlike the rows that switch on a
        // query.
        mTitleTextView.setText(favorite.getUnderlineTitle());
        mDateTextView.setText(favorite.getDate());
        // The listener is replaced on each bind so it holds this favorite; after the handler sees
        // the click, edit mode redraws the row at its bound position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionHandler.favoriteClicked(favorite, getAdapterPosition());
                if (mActionHandler.isEditMode()) {
                    if (mActionHandler.isEditMode()) {
                        favoritesListAdapter.notifyItemChanged(position);
                    }
                }
            }
        });
        // setLongClickable is not called on this row, so it keeps whatever long-click state it
        // already has.
        ActionHandler.setLongPressed(itemView, favorite, mActionHandler);
        mActionHandler.showFavoriteTags(mTagsView, favorite);
        // The divider and tag container appear only when the favorite has tags and the handler
        // wants tags shown.
        if (favorite.isWithTags() && mActionHandler.isTagsNeedShown()) {
            mDividerView.setVisibility(View.VISIBLE);
            mTagsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
            mTagsLinearLayout.setVisibility(View.GONE);
        }

        // The tag view follows isWithTags alone. For example, if a favorite has tags but tags are
        // not wanted, the tag view is VISIBLE inside a GONE container, so nothing appears.
        if (favorite.isWithTags()) {
            mTagsView.setVisibility(View.VISIBLE);
        } else {
            mTagsView.setVisibility(View.GONE);
        }
    }
}
