/*
 * Serves the favorites DataSource from the local SQLite tables through DAO wrappers obtained from
 * DBHelper, and scopes the favorite and tag queries to mUserId. DataConvertor converts favorites
 * and tags between the content model and the database entities. Tag links live in FAVORITE_TAG
 * rows, and each link is deleted before it is inserted so that one favorite-tag pair is stored
 * once. Results go back through the callbacks passed in, with 0 on success, or 1 from
 * createFavorites. Several methods are synchronized on this instance, so those do not interleave
 * with each other.
 */
package com.wellatro.news.favorite.data.dao;

import android.text.TextUtils;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.data.persistence.sqlite.QueryBuilderWrapper;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.DataSource;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class LocalDataSource implements DataSource {
    /**
     * Current user; resetUser changes it, and getFavorites and getTags use it in their WHERE
     * clause.
     */
    private long mUserId;
    /**
     * Result code passed to the favorites callback when loading fails; success passes 0.
     */
    private final int ERROR = 2000;

    public LocalDataSource(long useId) {
        mUserId = useId;
    }

    public long getUserId() {
        return mUserId;
    }

    @Override
    public void resetUser(long userId) {
        mUserId = userId;
    }

    @Override
    public void getFavoritesLaterThan(long timeStamp, FavoritesLoadCallback callback) {

    }

    /**
     * Loads every favorite of mUserId, newest UPDATE_TS first; UPDATE_TS is a TEXT column, so the
     * order is by string comparison. Each row is converted with DataConvertor and the list is
     * reported with code 0, or with ERROR and an empty list if anything throws.
     */
    @Override
    public synchronized void getFavorites(int start, int end, String cursor, FavoritesLoadCallback callback) {
        try {
            List<Favorite> results = new ArrayList<>();
            AbstractDaoWrapper daoWrapper = DBHelper.getFavoriteDao();
            List<com.wellatro.news.favorite.data.dao.Favorite> list = daoWrapper
                    .queryBuilder()
                    .where(FavoriteDao.Properties.UserId.eq(this.mUserId))
                    .orderDesc(FavoriteDao.Properties.UpdateTs)
                    .list();
            // A null or empty result still reports success, with an empty list.
            if (list != null && !list.isEmpty()) {
                for (com.wellatro.news.favorite.data.dao.Favorite f : list) {
                    Favorite favorite = DataConvertor.favoriteFromDBToRW(f);
                    results.add(favorite);
                }
            }
            callback.onFavoritesLoaded(0, results);
        } catch (Exception e) {
            callback.onFavoritesLoaded(ERROR, new ArrayList<>());
        }
    }

    @Override
    public Single<Integer> getCount() {
        return null;
    }


    /**
     * An empty result calls onNoTag instead of onTagsLoaded, so onTagsLoaded never receives an
     * empty list.
     */
    @Override
    public synchronized void getTags(TagsReadCallback callback) {
        List<Tag> tagListInRealWorld = new ArrayList<>();
        AbstractDaoWrapper daoWrapper = DBHelper.getTagDao();
        List<com.wellatro.news.favorite.data.dao.Tag> tagsDBList = daoWrapper.queryBuilder()
                .where(TagDao.Properties.UserId.eq(mUserId))
                .list();
        if (!tagsDBList.isEmpty()) {
            Tag tempTag;
            for (com.wellatro.news.favorite.data.dao.Tag tagDB : tagsDBList) {
                tempTag = DataConvertor.tagFromDBToRW(tagDB);
                tagListInRealWorld.add(tempTag);
            }
            callback.onTagsLoaded(tagListInRealWorld);
        } else {
            callback.onNoTag();
        }
    }

    /**
     * Deletes every row of the favorite, tag and link tables, for all users. Each deleteAll has
     * its own try, so a NullPointerException in one does not stop the others.
     */
    public synchronized void resetDB() {
        AbstractDaoWrapper favoriteDao = DBHelper.getFavoriteDao();
        AbstractDaoWrapper tagDao = DBHelper.getTagDao();
        AbstractDaoWrapper favoriteTagDao = DBHelper.getFavoriteTagDao();
        try {
            favoriteDao.deleteAll();
        } catch (NullPointerException e) {
        }
        try {
            tagDao.deleteAll();
        } catch (NullPointerException e) {
        }
        try {
            favoriteTagDao.deleteAll();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Converts each favorite and writes its tag links right away, then inserts or replaces all
     * favorites in one transaction and reports 1. A favorite that DataConvertor turns into null is
     * skipped together with its tags.
     */
    @Override
    public synchronized void createFavorites(List<Favorite> favoriteList, FavoritesOperationCallback callback) {
        AbstractDaoWrapper favoriteDao = DBHelper.getFavoriteDao();
        AbstractDaoWrapper favoriteTagDao = DBHelper.getFavoriteTagDao();
        List<com.wellatro.news.favorite.data.dao.Favorite> dbFavoritesList = new ArrayList<>();

        for (Favorite f : favoriteList) {
            com.wellatro.news.favorite.data.dao.Favorite favoriteTODB = DataConvertor.favoriteFromRWToDB(f);
            if (favoriteTODB != null) {
                dbFavoritesList.add(favoriteTODB);

                if (f.mTagsList != null && !f.mTagsList.isEmpty()) {
                    for (Tag tag : f.mTagsList) {
                        String tagId = tag.mID;
                        FavoriteTag favoriteTagDB = new FavoriteTag();
                        favoriteTagDB.setFavoriteId(favoriteTODB.getId());
                        favoriteTagDB.setTagId(tagId);
                        favoriteTagDB.setUserId(favoriteTODB.getUserId());
                        // FAVORITE_TAG has no key, so insertOrReplace alone would add a duplicate;
                        // deleting the pair first keeps one row per favorite and tag.
                        clearFavoriteTag(favoriteTODB.getId(), tag, null);
                        favoriteTagDao.insertOrReplace(favoriteTagDB);
                    }
                }
            }
        }
        try {
            // The link rows above are written one by one outside this transaction; only the
            // favorites themselves are written together.
            favoriteDao.insertOrReplaceInTx(dbFavoritesList);
        } catch (NullPointerException e) {
        }
        callback.onResult(1, null, null);
    }

    /**
     * Order matters: tags marked new are stored first, then links for addTags are written, then
     * links for removeTags are deleted, so a tag in both lists ends up unlinked.
     */
    @Override
    public void updateFavorite(Favorite favorite, List<Tag> addTags, List<Tag> removeTags,
                               TagOperationCallback callback) {
        // 标签表
        for (Tag tag : addTags) {
            if (tag.mIsNew) {
                addTag(tag);
            }
        }


        for (Tag tag : addTags) {
            // Changes the caller's Tag objects so that the link row gets the favorite's user id.
            tag.mUserId = favorite.mUserId;
            addFavoriteTag(favorite.mFavoriteId, tag);
        }

        for (Tag tag : removeTags) {
            clearFavoriteTag(favorite.mFavoriteId, tag, null);
        }
        if (callback != null) {
            callback.onTagResult(0, null);
        }
    }

    @Override
    public synchronized void deleteFavorites(List<Favorite> favoriteList, FavoritesOperationCallback callback) {
        AbstractDaoWrapper abstractDao = DBHelper.getFavoriteDao();
        for (Favorite favorite : favoriteList) {
            abstractDao.deleteByKey(favorite.mFavoriteId);
            clearFavoriteAllTags(favorite.mFavoriteId);
        }
        callback.onResult(0, favoriteList, null);
    }

    @Override
    public void addTagsForFavorites(List<Favorite> favoriteList, List<Tag> tagsList, TagOperationCallback callback) {


    }

    /**
     * Removes the tag row by id, then the tag's link to each given favorite, and drops the first
     * matching entry from each favorite's in-memory tag list. That in-memory match is by title
     * ignoring case, not by id.
     */
    @Override
    public void clearTag(List<Favorite> favoriteList, Tag tag, TagOperationCallback cb) {
        AbstractDaoWrapper tagDao = DBHelper.getTagDao();
        tagDao.deleteByKey(tag.mID);
        if (favoriteList != null && !favoriteList.isEmpty()) {
            for (Favorite favorite : favoriteList) {
                clearFavoriteTag(favorite.mFavoriteId, tag, null);
                for (int i = 0; favorite.mTagsList != null && i < favorite.mTagsList.size(); i++) {
                    Tag oldTag = favorite.mTagsList.get(i);
                    if (oldTag.mTitle.equalsIgnoreCase(tag.mTitle)) {
                        // The break after remove means only the first match is removed and the
                        // loop index never moves past a shifted element.
                        favorite.mTagsList.remove(i);
                        break;
                    }
                }
            }
        }
        if (cb != null) {
            cb.onTagResult(0, null);
        }
    }

    /**
     * 将tag 写入到 Tag表中
     */
    public void addTag(Tag tag) {
        // Tags with no id or no title are ignored; otherwise insertOrReplace overwrites any row
        // with the same key.
        if (tag == null) {
            return;
        }
        if (TextUtils.isEmpty(tag.mID)) {
            return;
        }

        if (TextUtils.isEmpty(tag.mTitle)) {
            return;
        }
        AbstractDaoWrapper tagDao = DBHelper.getTagDao();
        com.wellatro.news.favorite.data.dao.Tag tagDB = DataConvertor.tagFromRWToDB(tag);
        tagDao.insertOrReplace(tagDB);
    }

    /**
     * Deletes the FAVORITE_TAG rows matching both the favorite id and the tag id (user id is not
     * checked) without detaching cached entities; cb, when given, gets 0.
     */
    private void clearFavoriteTag(String favoriteId, Tag tag, TagOperationCallback cb) {
        AbstractDaoWrapper favoriteTagDao = DBHelper.getFavoriteTagDao();
        QueryBuilderWrapper queryBuilder = favoriteTagDao
                .queryBuilder();
        DeleteQuery<com.wellatro.news.favorite.data.dao.FavoriteTag> query = queryBuilder.
                where(FavoriteTagDao.Properties.FavoriteId.eq(favoriteId),
                        FavoriteTagDao.Properties.TagId.eq(tag.mID)).buildDelete();
        if (query != null) {
            query.executeDeleteWithoutDetachingEntities();
            if (cb != null) {
                cb.onTagResult(0, null);
            }
        }
    }

    /**
     * Links one tag to a favorite using the tag's mUserId and ignores a null tag or an empty id.
     * The delete before the insert keeps the pair unique, as in createFavorites.
     */
    public void addFavoriteTag(String favoriteId, Tag tag) {
        if (tag == null) {
            return;
        }
        if (TextUtils.isEmpty(tag.mID)) {
            return;
        }

        AbstractDaoWrapper favoriteTagDao = DBHelper.getFavoriteTagDao();
        com.wellatro.news.favorite.data.dao.FavoriteTag favoriteTagDB = new FavoriteTag();
        favoriteTagDB.setFavoriteId(favoriteId);
        favoriteTagDB.setTagId(tag.mID);
        favoriteTagDB.setUserId(tag.mUserId);
        clearFavoriteTag(favoriteId, tag, null);
        favoriteTagDao.insertOrReplace(favoriteTagDB);
    }

    /**
     * Deletes every link row of the favorite whatever its tag; deleteFavorites calls it after
     * removing the favorite itself.
     */
    private void clearFavoriteAllTags(String favoriteId) {
        AbstractDaoWrapper favoriteTagDao = DBHelper.getFavoriteTagDao();
        QueryBuilderWrapper queryBuilder = favoriteTagDao
                .queryBuilder();
        DeleteQuery<com.wellatro.news.favorite.data.dao.FavoriteTag> query = queryBuilder.
                where(FavoriteTagDao.Properties.FavoriteId.eq(favoriteId)).buildDelete();
        if (query != null) {
            query.executeDeleteWithoutDetachingEntities();
        }
    }

}
