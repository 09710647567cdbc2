/*
 * Combines a server source and a local database source into one DataSource, and keeps a single
 * shared instance that is rebuilt when the local source belongs to another user. Updates,
 * deletions and tag changes go to the server first and reach the local source only when the server
 * reports status 0, so local data follows server outcomes; on failure the caller gets the server
 * status. Reads of the first unscoped page answer from the local store first and then replace it
 * with the server's copy, while later pages, scoped reads and the count come from the server
 * alone. Ids of tags the server creates are copied onto the caller's Tag objects.
 */
package com.wellatro.news.favorite.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.dao.LocalDataSource;
import com.wellatro.news.favorite.data.server.ServerDataSource;
import com.wellatro.news.util.ObjectUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class DataSupplier implements DataSource {
    /**
     * Shared instance handed out by getInstance; it is replaced whenever a caller passes a local
     * source with a different user id.
     */
    private static DataSupplier INSTANCE = null;

    private final LocalDataSource mLocalDataSource;
    private final ServerDataSource mServerDataSource;

    public interface HostStatus {
        boolean isAlive();
    }

    /**
     * Returns the cached instance when its local source has the same user id as the one passed, so
     * for an unchanged user the arguments are ignored after the first call; otherwise it builds a
     * new instance from both given sources.
     */
    public static DataSupplier getInstance(LocalDataSource localDataSource, ServerDataSource serverDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new DataSupplier(localDataSource, serverDataSource);
        } else if (INSTANCE.mLocalDataSource.getUserId() != localDataSource.getUserId()) {
            INSTANCE = new DataSupplier(localDataSource, serverDataSource);
        }
        return INSTANCE;
    }

    private DataSupplier(@NonNull LocalDataSource localDataSource, @NonNull ServerDataSource serverDataSource) {
        mLocalDataSource = localDataSource;
        mServerDataSource = serverDataSource;
    }

    @Override
    public void getTags(final TagsReadCallback callback) {
        mLocalDataSource.getTags(callback);
    }

    @Override
    public void createFavorites(List<Favorite> favoriteList, FavoritesOperationCallback callback) {
        //do nothing
    }

    @Override
    public void updateFavorite(final Favorite favorite, final List<Tag> addTags, final List<Tag> removeTags,
                               final TagOperationCallback callback) {
        // The server update runs first and decides whether the local store is touched at all.
        mServerDataSource.updateFavorite(favorite, addTags, removeTags, new TagOperationCallback() {
            @Override
            public void onTagResult(int returnStatus, List<Tag> newCreatedTagList) {
                // Whatever the status, each caller tag marked new takes the id and user id of the
                // created server tag with the same title, compared ignoring case. This happens
                // before anything is written locally.
                if (newCreatedTagList != null && !newCreatedTagList.isEmpty()) {
                    //update addTags with the actually newly created tag
                    for (Tag s : addTags) {
                        if (!s.mIsNew)
                            continue;

                        for (Tag nt : newCreatedTagList) {
                            if (s.mTitle.equalsIgnoreCase(nt.mTitle)) {
                                s.mID = nt.mID;
                                s.mUserId = nt.mUserId;
                                break;
                            }
                        }
                    }
                }
                // Only status 0 lets the change reach the local source; the caller then receives
                // the local status, and in both branches gets no tag list.
                if (returnStatus == 0) {
                    mLocalDataSource.updateFavorite(favorite, addTags, removeTags, new TagOperationCallback() {
                        @Override
                        public void onTagResult(int returnStatus, List<Tag> tagList) {
                            if (callback != null)
                                callback.onTagResult(returnStatus, null);
                        }
                    });
                } else {
                    if (callback != null)
                        callback.onTagResult(returnStatus, null);
                }
            }
        });
    }

    @Override
    public void deleteFavorites(List<Favorite> favoriteList, final FavoritesOperationCallback callback) {
        // Local deletion covers only the favorites the server reported as affected. On success the
        // caller always receives status 0, whatever the local source returns; on failure it gets
        // the server status and the server's failure list.
        mServerDataSource.deleteFavorites(favoriteList, new FavoritesOperationCallback() {
            @Override
            public void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                if (returnStatus == 0) {
                    mLocalDataSource.deleteFavorites(effectedFavoriteList, new FavoritesOperationCallback() {
                        @Override
                        public void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                            callback.onResult(0, effectedFavoriteList, null);
                        }
                    });
                } else {
                    callback.onResult(returnStatus, null, failureFavoriteList);
                }
            }
        });
    }

    @Override
    public void addTagsForFavorites(final List<Favorite> favoriteList, final List<Tag> tagsList, final TagOperationCallback callback) {
        mServerDataSource.addTagsForFavorites(favoriteList, tagsList, new TagOperationCallback() {
            @Override
            public void onTagResult(int returnStatus, List<Tag> newTagListReal) {
                // A server failure returns here before any local write, so the local store is left
                // unchanged.
                if (returnStatus != 0) {
                    callback.onTagResult(returnStatus, null);
                    return;
                }

                // For each tag the server returns, a caller tag marked new with exactly the same
                // title takes its id and user id; this match is case-sensitive, unlike
                // updateFavorite. Only then is the server tag stored locally and linked to every
                // favorite. A returned tag with no matching new caller tag is not stored.
                if (newTagListReal != null && !newTagListReal.isEmpty()) {
                    for (Tag tr : newTagListReal) {
                        boolean isRealNew = false;
                        for (Tag t : tagsList) {
                            if (t.mIsNew && TextUtils.equals(t.mTitle, tr.mTitle)) {
                                isRealNew = true;
                                // the caller's tag takes the id the server gave it
                                t.mID = tr.mID;
                                t.mUserId = tr.mUserId;
                                break;
                            }
                        }
                        if (isRealNew) {
                            mLocalDataSource.addTag(tr);

                            for (Favorite favorite : favoriteList) {
                                mLocalDataSource.addFavoriteTag(favorite.mFavoriteId, tr);
                            }
                        }
                    }
                }

                // Existing tags are linked here, while new tags were linked above only if the
                // server returned them. For example, two favorites with tags old A and new B,
                // where B is returned, give four local links.
                for (Tag t : tagsList) {// delta add for favorites
                    if (!t.mIsNew) {
                        for (Favorite favorite : favoriteList) {
                            mLocalDataSource.addFavoriteTag(favorite.mFavoriteId, t);
                        }
                    }
                }

                if (callback != null) {
                    // Status 0 reflects the server result; the local writes above report back
                    // through no callback.
                    callback.onTagResult(0, null);
                }
            }
        });
    }

    @Override
    public void clearTag(final List<Favorite> favoriteList, final Tag tag, final TagOperationCallback callback) {
            mServerDataSource.clearTag(favoriteList, tag, new TagOperationCallback() {
                @Override
                public void onTagResult(int returnStatus, List<Tag> tagList) {
                    // The caller's callback is handed to the local source on success, and is
                    // invoked here with the server status when the server fails.
                    if (returnStatus == 0) {
                        mLocalDataSource.clearTag(favoriteList, tag, callback);
                    } else if (callback != null) {
                        callback.onTagResult(returnStatus, null);
                    }
                }
            });
    }

    /**
     * Resets the local source to the user id of the account currently active in GlobalDataCache,
     * without rebuilding the shared instance.
     */
    public void userChanged() {
        if (mLocalDataSource != null) {
            HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
            mLocalDataSource.resetUser(acc.userid);
        }
    }

    @Override
    public void getFavorites(final int start, final int limit, String scope, final FavoritesLoadCallback callback) {
        // A non-empty scope bypasses the local store entirely and forwards the server result
        // unchanged.
        if (!TextUtils.isEmpty(scope)) {
            mServerDataSource.getFavorites(start, limit, scope, new FavoritesLoadCallback() {
                @Override
                public void onFavoritesLoaded(int returnStatus, List<Favorite> favoriteList) {
                    callback.onFavoritesLoaded(returnStatus, favoriteList);
                }
            });
        } else if (start == 0) {
            //try local first for faster visit, then sync with server
            mLocalDataSource.getFavorites(0, limit, scope, new FavoritesLoadCallback() {
                @Override
                public void onFavoritesLoaded(int returnStatus, final List<Favorite> favoriteListFromDB) {
                    // The active user id is read when the local result arrives and is stamped on
                    // the server tags stored after the reset.
                    HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
                    final long currentUserId = acc.userid;

                    final boolean localIsEmpty = (favoriteListFromDB == null || favoriteListFromDB.isEmpty());
                    // Local rows are delivered at once when present; an empty local result
                    // delivers nothing until the server answers, so the caller may be called once
                    // or twice.
                    if (!localIsEmpty) {
                        callback.onFavoritesLoaded(returnStatus, favoriteListFromDB);
                    }

                    // The same first page is requested from the server whatever the local outcome.
                    mServerDataSource.getFavorites(0, limit, scope, new FavoritesLoadCallback() {
                        @Override
                        public void onFavoritesLoaded(int returnStatus, final List<Favorite> favoriteListFromServer) {
                            if (returnStatus == 0) {
                                // On success the local store is wiped and refilled. The tags the
                                // server source holds in mTagListFromAPI are added first, then the
                                // server's favorites.
                                mLocalDataSource.resetDB();

                                for (Tag t : mServerDataSource.mTagListFromAPI) {
                                    t.mUserId = currentUserId;
                                    mLocalDataSource.addTag(t);
                                }

                                FavoritesOperationCallback localCallback = new FavoritesOperationCallback() {
                                    @Override
                                    public void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                                        callback.onFavoritesLoaded(0, favoriteListFromServer);
                                    }
                                };
                                // When the local store was empty, the caller always receives the
                                // server list once the insert finishes.
                                if (localIsEmpty) {
                                    mLocalDataSource.createFavorites(favoriteListFromServer, localCallback);
                                } else {
                                    // If the server page equals the local one by
                                    // ObjectUtils.equals, the store is still refilled but the
                                    // caller is not called again, because it already holds that
                                    // list.
                                    if (ObjectUtils.equals(favoriteListFromDB, favoriteListFromServer)) {
                                        mLocalDataSource.createFavorites(favoriteListFromServer, new FavoritesOperationCallback() {
                                            @Override
                                            public void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                                            }
                                        });
                                        return;
                                    }
                                    mLocalDataSource.createFavorites(favoriteListFromServer, localCallback);
                                }
                            } else {
                                if (localIsEmpty) {
                                }
                                // On server failure the caller gets the server status and a null
                                // list, even after already receiving local rows.
                                callback.onFavoritesLoaded(returnStatus, null);
                            }
                        }
                    });
                }
            });
        } else { // from serverSource to get old favorites
            // Pages past the first come only from the server and are not written to the local
            // store.
            mServerDataSource.getFavorites(start, limit, scope, new FavoritesLoadCallback() {
                @Override
                public void onFavoritesLoaded(int returnStatus, List<Favorite> favoriteList) {
                    callback.onFavoritesLoaded(returnStatus, favoriteList);
                }
            });
        }
    }

    @Override
    public void getFavoritesLaterThan(long last_timestamp, final FavoritesLoadCallback callback) {
        // Fetches server changes since the timestamp and applies them locally, deletions before
        // insertions, then reports the full server list.
        mServerDataSource.getFavoritesLaterThan(last_timestamp, new FavoritesLoadCallback() {
            @Override
            public void onFavoritesLoaded(int returnStatus, final List<Favorite> favoriteListFromServer) {
                // A failed request and an empty result look the same to the caller: status 0 with
                // a null list.
                if (returnStatus != 0 || favoriteListFromServer == null || favoriteListFromServer.isEmpty()) {
                    callback.onFavoritesLoaded(0, null);
                    return;
                }

                // Tag owner ids come from the first returned favorite here, not from the active
                // account as in getFavorites.
                long userId = favoriteListFromServer.get(0).mUserId;
                for (Tag t : mServerDataSource.mTagListFromAPI) {//update tags
                    t.mUserId = userId;
                    mLocalDataSource.addTag(t);
                }

                List<Favorite> favoritesRemoved = new ArrayList<>();
                final List<Favorite> favoritesNewAdded = new ArrayList<>();
                // Entries flagged deleted are split from the rest; for example, three returned
                // favorites with one deleted give one removal and two insertions.
                for (Favorite f : favoriteListFromServer) {
                    if (f.isDeleted()) {
                        favoritesRemoved.add(f);
                    } else {
                        favoritesNewAdded.add(f);
                    }
                }

                if (!favoritesRemoved.isEmpty()) {
                    mLocalDataSource.deleteFavorites(favoritesRemoved, new FavoritesOperationCallback() {
                        @Override
                        public void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                            // Creation waits for the deletion callback so insertions follow
                            // removals; when nothing is new, the caller is answered straight away.
                            if (!favoritesNewAdded.isEmpty()) {
                                mLocalDataSource.createFavorites(favoritesNewAdded, new FavoritesOperationCallback() {
                                    @Override
                                    public void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                                        callback.onFavoritesLoaded(0, favoriteListFromServer);
                                    }
                                });
                            } else {
                                callback.onFavoritesLoaded(0, favoriteListFromServer);
                            }
                        }
                    });
                } else {
                    // With no deletions, every returned entry is non-deleted and the list was
                    // checked non-empty, so favoritesNewAdded here holds the whole server list.
                    mLocalDataSource.createFavorites(favoritesNewAdded, new FavoritesOperationCallback() {
                        @Override
                        public void onResult(int returnStatus, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                            callback.onFavoritesLoaded(0, favoriteListFromServer);
                        }
                    });
                }
            }
        });
    }

    @Override
    public Single<Integer> getCount() {
        // The count is taken from the server only; the local store is not consulted.
        return mServerDataSource.getCount();
    }

    @Override
    public void resetUser(long userId) {
        // Only the local source is reset; the server source is not told of the user change.
        mLocalDataSource.resetUser(userId);
    }
}
