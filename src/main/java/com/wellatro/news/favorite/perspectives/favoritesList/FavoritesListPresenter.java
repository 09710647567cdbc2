/*
 * Drives a favourites list screen by paging favourites from the DataSource in blocks of COUNT,
 * keeping the loaded rows in mFavoriteList and pushing each change to the View. start resets the
 * paging state and asks for the first page. loadFavorites blocks overlapping fetches with
 * mFetchFavoritesOutGoing and stops paging once a page comes back short. Tag edits, deletes, tag
 * loads and the total count all go through DataSource callbacks, each patching local rows before
 * telling the view. fetchLatestFavorite merges newer changes into the head of the list, filtered
 * by mScope through favoriteMatchesScope.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.DataSource;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.util.CustomizedToastUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListPresenter implements FavoritesListContract.Presenter {
    /**
     * Page size; a page with fewer items than this ends paging, e.g. pages of 200 then 37 mean the
     * second request was the last.
     */
    private static final int COUNT = 200;
    private final DataSource mDataSource;
    private final FavoritesListContract.View mView;
    /**
     * Rows loaded so far, in display order; its size is the offset sent with the next page
     * request.
     */
    public ArrayList<Favorite> mFavoriteList = new ArrayList<>();
    /**
     * True while a page request is in flight: set before calling the data source and cleared first
     * thing in its callback.
     */
    private volatile boolean mFetchFavoritesOutGoing;
    /**
     * Set once a short page arrives; after that loadFavorites only tells the view there is no
     * more, until start clears it.
     */
    private volatile boolean mFetchAllAlready;
    private boolean mIsBatchEditMode;
    /**
     * Fixed at construction; it filters every page request, decides whether tags are shown and is
     * checked for each merged row in fetchLatestFavorite.
     */
    private final String mScope;

    public FavoritesListPresenter(DataSource dataSupplier, FavoritesListContract.View view, String scope) {
        mScope = scope;
        mDataSource = dataSupplier;
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void start() {
        // Both flags and the rows are reset before loading, so the first request goes out with
        // offset 0 and counts as a first load.
        mFetchFavoritesOutGoing = false;
        mFetchAllAlready = false;
        mFavoriteList.clear();
        this.loadFavorites(null);
    }

    @Override
    public void loadFavorites(String scope) {
        if (mFetchFavoritesOutGoing) return;
        if (mFetchAllAlready) {
            mView.notifyNoMore();
            return;
        }
        mFetchFavoritesOutGoing = true;
        mView.setLoadingIndicator(true);
        // Captured before the request: an empty list marks the first page, so the callback clears
        // rows and fetches the total count just once.
        final boolean isFirstLoad = mFavoriteList.isEmpty();
        mDataSource.getFavorites(mFavoriteList.size(), COUNT, mScope, new DataSource.FavoritesLoadCallback() {
            @Override
            public void onFavoritesLoaded(int code, List<Favorite> favoriteList) {
                // Cleared before the isAlive check so a later load is not blocked even when the
                // result is dropped.
                mFetchFavoritesOutGoing = false;
                mView.setLoadingIndicator(false);
                if (!mView.isAlive()) return; //we may be in a scenario where ui page was removed.
                if (code != 0) {
                    mView.errorDetected(code); //todo be more specific.
                    return;
                }
                if (isFirstLoad) {
                    mFavoriteList.clear();
                    getCount();
                }
                if (favoriteList != null && !favoriteList.isEmpty()) {
                    mFavoriteList.addAll(favoriteList);
                    mView.showFavorites(mFavoriteList);
                }
                // A null list leaves the end flag as it was; e.g. a page of 200 keeps paging,
                // while a page of 150 ends it.
                if (favoriteList != null) {
                    mFetchAllAlready = favoriteList.size() < COUNT;
                }
            }
        });
    }

    @Override
    public void editTags(List<Tag> currentSelectedTags) {
        mView.editTags(currentSelectedTags);
    }

    @Override
    public void addTagsForFavorites(final List<Favorite> favoriteList, final List<Tag> tagList) {
        mView.setLoadingIndicator(true);
        mDataSource.addTagsForFavorites(favoriteList, tagList, new DataSource.TagOperationCallback() {
            @Override
            public void onTagResult(int resultCode, List<Tag> tags) {
                // Only after a zero result code are the tags copied onto the local favourites and
                // the rows reloaded.
                mView.setLoadingIndicator(false);
                if (resultCode != 0) {
                    mView.errorDetected(resultCode);
                    return;
                }
                // Each row shows the tags put on it; a tag it held already is not shown twice.
                for (Favorite favorite : favoriteList) {
                    if (favorite.mTagsList == null) {
                        favorite.mTagsList = new ArrayList<>();
                    }
                    for (Tag tag : tagList) {
                        boolean held = false;
                        for (Tag old : favorite.mTagsList) {
                            // Ids are compared ignoring case; the scan runs on after a hit, which
                            // leaves the result the same.
                            held |= old.mID.equalsIgnoreCase(tag.mID);
                        }
                        if (!held) {
                            favorite.mTagsList.add(tag);
                        }
                    }
                }
                mView.reload(favoriteList);
            }
        });
    }

    @Override
    public void deleteFavorites(List<Favorite> favoriteList) {
        mView.setLoadingIndicator(true);
        mDataSource.deleteFavorites(favoriteList, new DataSource.FavoritesOperationCallback() {
            @Override
            public void onResult(int resultCode, List<Favorite> effectedFavoriteList, List<Favorite> failureFavoriteList) {
                mView.setLoadingIndicator(false);
                if (resultCode == 0 && effectedFavoriteList != null && !effectedFavoriteList.isEmpty()) {
                    final List<Favorite> currentShowing = mView.getShowingFavorites();
                    currentShowing.removeAll(effectedFavoriteList);
                    mView.showFavorites(currentShowing);
                    CustomizedToastUtil.showPrompt("成功删除" + effectedFavoriteList.size() + "条收藏", true);
                    // One Card is reused; only its id changes before each removeFavoriteDoc call.
                    Card card = new Card();
                    for (Favorite favorite : effectedFavoriteList) {
                        // Rows with no source doc id have no local record to clear, so they are
                        // passed over.
                        if (TextUtils.isEmpty(favorite.mSourceDocId)) {
                            continue;
                        }
                        card.id = favorite.mSourceDocId;
                        FavoriteDBUtil.removeFavoriteDoc(card);

                        // Only MIGU_CHANNEL and MIGU_MOVIE rows have a Migu history status to turn
                        // off; other types are left alone.
                        switch (favorite.mType) {
                            case MIGU_CHANNEL:
                                MiguHistoryHelper.getInstance().updateChannelFavoriteStatus(favorite.mSourceDocId, false);
                                break;
                            case MIGU_MOVIE:
                                MiguHistoryHelper.getInstance().updateMovieFavoriteStatus(favorite.mSourceDocId, false);
                                break;
                            default:
                                break;
                        }
                    }
                    // mFavoriteList is trimmed as well, so its size, used as the next page offset,
                    // drops by the deleted rows.
                    mFavoriteList.removeAll(effectedFavoriteList);
                    mView.showFavorites(mFavoriteList);
                }
                // Batch edit is left after every result, whether or not anything was deleted.
                setEditMode(false);
            }
        });
    }

    @Override
    public boolean isEditMode() {
        return mIsBatchEditMode;
    }

    @Override
    public void setEditMode(boolean isEdit) {
        mIsBatchEditMode = isEdit;
        mView.showBatchEdit(isEdit);
    }

    @Override
    public void updateTagForFavorite(final Favorite favorite, final List<Tag> finalSelectedTagList, final List<Tag> finalRemoveTagList) {
        mView.setLoadingIndicator(true);
        mDataSource.updateFavorite(favorite, finalSelectedTagList, finalRemoveTagList, new DataSource.TagOperationCallback() {
            @Override
            public void onTagResult(int resultCode, List<Tag> tagList) {
                mView.setLoadingIndicator(false);
                if (resultCode != 0) {
                    mView.errorDetected(resultCode);
                    return;
                }
                final List<Favorite> favoriteList = new ArrayList<>();
                // A tag list is created only when there are tags to add.
                if (finalSelectedTagList != null && !finalSelectedTagList.isEmpty() && favorite.mTagsList == null) {
                    favorite.mTagsList = new ArrayList<>();
                }
                // The row shows the favourite's tags as they now stand: those taken off go (by id),
                // those put on come in.
                if (finalRemoveTagList != null && !finalRemoveTagList.isEmpty()) {
                    for (Tag removed : finalRemoveTagList) {
                        // Each removed tag takes out only the first row tag with the same id,
                        // ignoring case.
                        for (int i = 0; i < favorite.mTagsList.size(); i++) {
                            if (favorite.mTagsList.get(i).mID.equalsIgnoreCase(removed.mID)) {
                                favorite.mTagsList.remove(i);
                                break;
                            }
                        }
                    }
                }
                if (finalSelectedTagList != null && !finalSelectedTagList.isEmpty()) {
                    // Selected tags are appended as given, with no check for ones already held.
                    favorite.mTagsList.addAll(finalSelectedTagList);
                }
                favoriteList.add(favorite);
                mView.reload(favoriteList);
            }
        });
    }

    @Override
    public void onUserChanged() {
        if (mDataSource != null) {
            HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
            mDataSource.resetUser(acc.userid);
        }
    }

    public void fetchLatestFavorite(long lastFetchedTs) {
        if (mDataSource == null) return;
        // Nothing is merged until a first page is loaded, or when the timestamp is negative.
        if (mFavoriteList == null || mFavoriteList.isEmpty()) return;
        if (lastFetchedTs < 0) {
            return;
        }
        mDataSource.getFavoritesLaterThan(lastFetchedTs, new DataSource.FavoritesLoadCallback() {
            @Override
            public void onFavoritesLoaded(int code, List<Favorite> favoriteList) {
                boolean needRefresh = code == 0 && favoriteList != null && !favoriteList.isEmpty();
                if (needRefresh) {
                    // Walks the fetched list from last to first, inserting at index 0, so the head
                    // keeps the fetched order: fetched [A, B] inserts B, then A, giving [A, B,
                    // ...].
                    for (int i = favoriteList.size() - 1; i >= 0; i--) {
                        Favorite favoriteFetched = favoriteList.get(i);
                        boolean isOldFavorite = false;
                        for (Favorite f : mFavoriteList) {
                            // A row with the same id is removed and re-added at the head only if
                            // it is not deleted and still in scope; the break stops the loop right
                            // after the list is changed.
                            if (f.mFavoriteId.equalsIgnoreCase(favoriteFetched.mFavoriteId)) {
                                isOldFavorite = true;
                                mFavoriteList.remove(f);//nuke old favorites.
                                if (!favoriteFetched.isDeleted() && FavoritesListPresenter.favoriteMatchesScope(mScope, favoriteFetched)) {
                                    mFavoriteList.add(0, favoriteFetched);//then send this to head.
                                }
                                break;
                            }
                        }
                        // New ids enter at the head under the same conditions; deleted or
                        // out-of-scope ones are dropped.
                        if (!isOldFavorite && !favoriteFetched.isDeleted() && FavoritesListPresenter.favoriteMatchesScope(mScope, favoriteFetched)) {
                            mFavoriteList.add(0, favoriteFetched);
                        }
                    }
                    mView.showFavorites(mFavoriteList);
                }
            }
        });

    }


    public void getCount() {
        // The count is shown on the main thread; a null Single means no count is shown.
        Single<Integer> countExpected = mDataSource.getCount();
        if (countExpected != null) {
            countExpected.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) {
                    mView.showTotalCount(integer);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // The total count is simply not shown when it cannot be fetched.
                }
            });
        }
    }

    @Override
    public void removeTag(final Tag tag) {
        final List<Favorite> showingFavorites = mView.getShowingFavorites();
        // The view drops the tag at once and again when the source answers, whatever the result
        // code.
        this.mView.onTagRemoved(tag);//clear this in showing favorites regardless of its matching.
        mDataSource.clearTag(showingFavorites, tag, new DataSource.TagOperationCallback() {
            @Override
            public void onTagResult(int resultCode, List<Tag> tags) {
                mView.onTagRemoved(tag);
            }
        });
    }

    @Override
    public boolean isTagNeedShown() {
        // Tags are shown only for an unscoped list.
        return TextUtils.isEmpty(mScope);
    }

    @Override
    public void loadTags() {
        mDataSource.getTags(new DataSource.TagsReadCallback() {
            @Override
            public void onTagsLoaded(List<Tag> tagList) {
                mView.showTags(tagList);
            }

            @Override
            public void onNoTag() {
                // An empty list is passed so the view still gets a tag list to show when there are
                // none.
                mView.showTags(new ArrayList<Tag>());
            }
        });
    }

    /**
     * An empty scope matches every favourite. A long scope matches when any tag id equals it,
     * ignoring case. Otherwise the scope names a type: "picture" gives GALLERY, and an unknown
     * name such as "foo" falls back to NEWS.
     */
    private static boolean favoriteMatchesScope(String scope, Favorite favorite) {
        if (favorite == null) return false;
        if (TextUtils.isEmpty(scope)) return true;
        if (scope.length() > 10) { //long scopes are tag ids.
            if (favorite.mTagsList == null || favorite.mTagsList.isEmpty()) return false;
            for (Tag tag : favorite.mTagsList) {
                if (scope.equalsIgnoreCase(tag.mID)) {
                    return true;
                }
            }
        } else {
            Favorite.FavoriteType type = Favorite.FavoriteType.NEWS;
            if ("VIDEO".equalsIgnoreCase(scope)) {
                type = Favorite.FavoriteType.VIDEO;
            } else if ("AUDIO".equalsIgnoreCase(scope)) {
                type = Favorite.FavoriteType.AUDIO;
            } else if ("PICTURE".equalsIgnoreCase(scope)) {
                type = Favorite.FavoriteType.GALLERY;
            } else if ("JOKE".equalsIgnoreCase(scope)) {
                type = Favorite.FavoriteType.JOKE;
            }
            if (type == favorite.mType) return true;
        }
        return false;
    }
}
