/*
 * Defines the view and presenter interfaces of the favorites list screen. FavoritesListActivity
 * passes the fragment as the View and calls setEditMode, isEditMode, removeTag and onUserChanged
 * on the Presenter.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.infrastructure.BasePresenter;
import com.wellatro.news.favorite.infrastructure.BaseView;

import java.util.List;

public interface FavoritesListContract {

    /**
     * Implemented by the fragment, which renders favorites and tags, reports errors and toggles
     * batch editing and the login tip.
     */
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showFavorites(List<Favorite> favorites);

        void reload(List<Favorite> favorites);

        void showTags(List<Tag> tags);

        void showBatchEdit(boolean show);

        void errorDetected(int errorCode);

        void onTagRemoved(Tag deletedTag);

        void editTags(List<Tag> favorites);

        List<Favorite> getShowingFavorites();

        void  showTotalCount(int count);

        void notifyNoMore();

        void onItemCheck();

        void clickTag(String tagId, String tagTitle);

        void clickCategory(int type);

        void configLoginTip(boolean needed);
    }

    interface Presenter extends BasePresenter {

        void setEditMode(boolean startEdit);

        boolean isEditMode();

        void loadTags();

        /**
         * The activity calls this with a Tag carrying only the id and title returned from another
         * screen.
         */
        void removeTag(Tag favorites);

        void loadFavorites(String tagID);

        void deleteFavorites(List<Favorite> checkedFavorites);

        void editTags(List<Tag> tags);

        void addTagsForFavorites(List<Favorite> checkedFavorites, List<Tag> checkedTags);

        /**
         * Applies added and removed tag lists to a single favorite.
         */
        void updateTagForFavorite(Favorite randomFavorite, List<Tag> addedTags, List<Tag> removedTags);

        void onUserChanged();

        boolean isTagNeedShown();
    }
}
