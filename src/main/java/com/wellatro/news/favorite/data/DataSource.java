/*
 * Declares the storage operations for favorites and their tags. Each one reports its outcome
 * through one of the nested callback interfaces instead of a return value, except the count, which
 * is returned as an RxJava Single. Callback results carry an integer status beside the lists they
 * concern.
 */
package com.wellatro.news.favorite.data;

import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;

import io.reactivex.Single;

import java.util.List;

public interface DataSource {

    interface FavoritesOperationCallback {
        /**
         * Receives the status with the favorites the operation affected and those it failed on; an
         * implementation may pass null for the list that does not apply.
         */
        void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList);
    }

    interface FavoritesLoadCallback {
        void onFavoritesLoaded(int returnStatus, List<Favorite> favoriteList);
    }

    interface TagOperationCallback {
        void onTagResult(int returnStatus, List<Tag> tagList);
    }

    interface TagsReadCallback {
        void onNoTag();
        void onTagsLoaded(List<Tag> tagList);
    }

    void createFavorites(List<Favorite> favoriteList, FavoritesOperationCallback callback);

    void updateFavorite(Favorite favorite, List<Tag> addTags, List<Tag> removeTags, TagOperationCallback callback);

    void deleteFavorites(List<Favorite> favoriteList, FavoritesOperationCallback callback);

    void resetUser(long userId);

    void getFavorites(int start, int limit, String scope, FavoritesLoadCallback callback);
    void getFavoritesLaterThan(long lastTimeStamp, FavoritesLoadCallback callback);
    void getTags(TagsReadCallback callback);

    void clearTag(List<Favorite> favoriteList, Tag tag, TagOperationCallback tagOperationCallback);
    void addTagsForFavorites(List<Favorite> favoriteList, List<Tag> tagsList, TagOperationCallback tagOperationCallback);

    Single<Integer> getCount();
}
