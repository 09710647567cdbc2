/*
 * Keeps a capped play history for Migu movies and channels on top of the DAOs from
 * MiguHistoryDBHelper. Movie rows are keyed by docId and channel rows by prdCount. Reads return
 * rows sorted newest first, or null when there are none. Each add inserts or replaces a row, then
 * deletes the oldest rows until the table is back under the cap. Every method fetches a fresh DAO
 * wrapper per call and keeps no state of its own apart from the singleton.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.historydb;

import android.text.TextUtils;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MiguHistoryHelper {


    /**
     * Double-checked locking; volatile makes the instance fully visible to other threads once it
     * is assigned.
     */
    private static volatile MiguHistoryHelper INSTANCE;
    /**
     * Release-build cap on rows per table; debug builds use 10 instead, as chosen in the add
     * methods.
     */
    private static int COUNT = 50;
    public static MiguHistoryHelper getInstance() {
        if (INSTANCE == null) {
            synchronized(MiguHistoryHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MiguHistoryHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Loads every movie row and sorts it in memory; returns null, not an empty list, when the
     * table has no rows.
     */
    public List<MiguMovieHistory> getMovieHistory(){
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguMovieHistoryDao();
        List<MiguMovieHistory> miguMovieHistoryList =  (List<MiguMovieHistory>)mDao.loadAll();
        if(miguMovieHistoryList == null || miguMovieHistoryList.size() == 0){
            return null;
        }else {
            Collections.sort(miguMovieHistoryList, new Comparator<MiguMovieHistory>() {
                @Override
                public int compare(MiguMovieHistory o1, MiguMovieHistory o2) {
                    // Descending by timestamp, so the newest comes first: timestamps 5 and 9 come
                    // back as 9 then 5, and equal timestamps compare as 0.
                    return o1.getTimestamp() < o2.getTimestamp() ? 1 : (o1.getTimestamp() > o2.getTimestamp() ? -1 : 0);
                }
            });
            return miguMovieHistoryList;
        }

    }

    /**
     * A null or empty list is a no-op. Otherwise each docId is deleted by primary key, one delete
     * per entry.
     */
    public void removeMovieHistory(List<String> docIdList){
        if(docIdList != null){
            if(docIdList.size() == 0){
                return;
            }else {
                AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguMovieHistoryDao();
                for (String docId: docIdList){
                    mDao.deleteByKey(docId);
                }
            }
        }
    }

    public void clearMovieHistory(){
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguMovieHistoryDao();
        mDao.deleteAll();
    }

    /**
     * insertOrReplace on an existing docId overwrites that row, so the count does not grow and no
     * trimming follows.
     */
    public void addMovieHistory(MiguMovieHistory miguMovieHistory) {
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguMovieHistoryDao();
        mDao.insertOrReplace(miguMovieHistory);
        // Example: a release build with 53 rows gives n = 53 - 50 = 3, and the post-decrement test
        // runs the loop exactly 3 times. A count at or under the cap makes n zero or negative, so
        // nothing is removed.
        int n = mDao.loadAll().size() - (BuildConfig.DEBUG ? 10 : COUNT);
        while (n-- > 0) {
            removeOldestMovieRecord();
        }
    }

    /**
     * A null or empty id returns at once. It also does nothing when no row has this key or the
     * flag already matches, so it writes to the database only on a real change.
     */
    public void updateMovieFavoriteStatus(String docId, boolean isFav) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }

        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguMovieHistoryDao();

        MiguMovieHistory miguMovieHistory = (MiguMovieHistory) mDao.load(docId);
        if (miguMovieHistory != null) {
            if (miguMovieHistory.getFavorite() != isFav) {
                miguMovieHistory.setFavorite(isFav);
                mDao.update(miguMovieHistory);
            }
        }
    }

    /**
     * Same contract as getMovieHistory: newest first, and null instead of an empty list.
     */
    public List<MiguChannelHistory> getChannelHistory(){
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguChannelHistoryDao();
        List<MiguChannelHistory> miguChannelHistoryList =  (List<MiguChannelHistory>)mDao.loadAll();
        if (miguChannelHistoryList == null || miguChannelHistoryList.size() == 0) {
            return null;
        } else {
            Collections.sort(miguChannelHistoryList, new Comparator<MiguChannelHistory>() {
                @Override
                public int compare(MiguChannelHistory o1, MiguChannelHistory o2) {
                    return o1.getTimestamp() < o2.getTimestamp() ? 1 : (o1.getTimestamp() > o2.getTimestamp() ? -1 : 0);
                }
            });
            return miguChannelHistoryList;
        }
    }

    /**
     * Entries are matched against the channel primary key, the prdCount value used in
     * removeOldestChannelRecord.
     */
    public void removeChannelHistory(List<String> prdCountIDList){
        if(prdCountIDList != null){
            if(prdCountIDList.size() == 0){
                return;
            }else {
                AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguChannelHistoryDao();
                for (String prdCount: prdCountIDList) {
                    mDao.deleteByKey(prdCount);
                }
            }
        }
    }

    public void clearChannelHistory(){
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguChannelHistoryDao();
        mDao.deleteAll();
    }

    /**
     * Same trimming rule as addMovieHistory: a cap of 10 in debug builds and COUNT otherwise,
     * removing one oldest row per pass.
     */
    public void addChannelHistory(MiguChannelHistory miguChannelHistory) {
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguChannelHistoryDao();
        mDao.insertOrReplace(miguChannelHistory);
        int n = mDao.loadAll().size() - (BuildConfig.DEBUG ? 10 : COUNT);
        while (n-- > 0) {
            removeOldestChannelRecord();
        }
    }

    /**
     * prdId is loaded as the channel primary key; the behaviour matches updateMovieFavoriteStatus.
     */
    public void updateChannelFavoriteStatus(String prdId, boolean isFav) {
        if (TextUtils.isEmpty(prdId)) {
            return;
        }

        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguChannelHistoryDao();
        MiguChannelHistory miguChannelHistory = (MiguChannelHistory) mDao.load(prdId);
        if (miguChannelHistory != null) {
            if (miguChannelHistory.getFavorite() != isFav) {
                miguChannelHistory.setFavorite(isFav);
                mDao.update(miguChannelHistory);
            }
        }
    }

    /**
     * Each call reloads the whole table to find one row, so trimming k rows reads the table k
     * times.
     */
    private void removeOldestMovieRecord() {
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguMovieHistoryDao();
        List<MiguMovieHistory> miguMovieHistoryList =  (List<MiguMovieHistory>)mDao.loadAll();
        // The search starts from the current time, so only rows strictly older than now can be
        // chosen. When several rows share the smallest timestamp, the first one in load order
        // wins.
        long old = System.currentTimeMillis();
        String willDelKey = null;
        for (MiguMovieHistory miguMovieHistory : miguMovieHistoryList) {
            if (miguMovieHistory.getTimestamp() < old) {
                old = miguMovieHistory.getTimestamp();
                willDelKey = miguMovieHistory.getDocId();
            }
        }
        // No row was older than now, so this pass deletes nothing.
        if (TextUtils.isEmpty(willDelKey)) {
            return;
        }
        mDao.deleteByKey(willDelKey);
    }

    /**
     * Mirror of removeOldestMovieRecord for channels, keyed by prdCount.
     */
    private void removeOldestChannelRecord() {
        AbstractDaoWrapper mDao = MiguHistoryDBHelper.getMiguChannelHistoryDao();
        List<MiguChannelHistory> miguChannelHistoryList =  (List<MiguChannelHistory>)mDao.loadAll();
        long old = System.currentTimeMillis();
        String willDelKey = null;
        for (MiguChannelHistory miguChannelHistory: miguChannelHistoryList) {
            if (miguChannelHistory.getTimestamp() < old) {
                old = miguChannelHistory.getTimestamp();
                willDelKey = miguChannelHistory.getPrdCount();
            }
        }
        if (TextUtils.isEmpty(willDelKey)) {
            return;
        }
        mDao.deleteByKey(willDelKey);
    }

}
