/*
 * Keeps a local play history for audio tracks in three tables: albums keyed by album id, and
 * tracks and history rows both keyed by track id. setPlayHistory writes all three rows for a
 * played track and then trims the history to a cap, removing the oldest row one at a time. The
 * history reads resolve through getPlayHistoryForTrack, which joins a track to its history row and
 * its album and builds an SDK PlayHistory. getInstance lazily creates one shared instance.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers;

import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.ximalaya.ting.android.opensdk.model.history.PlayHistoryAlbum;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.event.ui.XimaFmHistoryUpdateEvent;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.PlayHistoryDBHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.Album;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.Track;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XimaPlayHistoryHelper {

    /**
     * volatile so that a thread skipping the lock sees a fully constructed instance once the
     * reference is non-null.
     */
    private static volatile XimaPlayHistoryHelper INSTANCE;

    public static XimaPlayHistoryHelper getInstance() {
        // 双重检查加锁
        if (INSTANCE == null) {
            synchronized (XimaPlayHistoryHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new XimaPlayHistoryHelper();
                }
            }
        }
        return INSTANCE;
    }


    // 查询最新的所有 AlbumsPlayHistory
    public List<PlayHistory> getAllAlbumsPlayHistory() {

        AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();
        List<Album> albumsInDB = albumDao.loadAll();

        // Returns null, not an empty list, when there are no album rows, so callers must check for
        // null.
        if (albumsInDB == null) {
            return null;
        }
        if (albumsInDB.size() == 0) {
            return null;
        }

        List<PlayHistory> results = new ArrayList<>();
        // Builds one entry per album from the album's last track id. An album is skipped when its
        // track, history row or album lookup comes back missing.
        for (Album albumInDB : albumsInDB) {
            PlayHistory playHistory = getPlayHistoryForTrack(albumInDB.getLastTrackId());
            if (playHistory != null) {
                results.add(playHistory);
            }
        }

        // Orders newest first by play start time: begin times of 900 and 500 come out as 900, then
        // 500. Equal times keep their load order because Collections.sort is stable.
        Collections.sort(results, new Comparator<PlayHistory>() {
            @Override
            public int compare(PlayHistory o1, PlayHistory o2) {
                if (o1.getPlayBeginAt() < o2.getPlayBeginAt()) {
                    return 1;
                } else if (o1.getPlayBeginAt() == o2.getPlayBeginAt()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return results;
    }

    // 查询某个docID的AlbumsPlayHistory
    public PlayHistory getAlbumPlayHistory(String docId) {

        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(docId)) {
            return null;
        }

        AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();
        List<Album> albumsInDB = albumDao.loadAll();

        if (albumsInDB == null) {
            return null;
        }
        if (albumsInDB.size() == 0) {
            return null;
        }

        // Scans every album row and compares the stored doc id ignoring case. Only the first match
        // is used, and an album with no doc id never matches.
        for (Album album : albumsInDB) {
            if (docId.equalsIgnoreCase(album.getWellatro_DocId())) {
                return getPlayHistoryForTrack(album.getLastTrackId());
            }
        }

        return null;
    }

    public PlayHistory getAlbumPlayHistory(long albumId) {

        AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();
        // Loads by primary key, so only the album's last track is reported, not every track heard
        // in it.
        Album albumInDB = (Album) albumDao.load(albumId);
        if (albumInDB == null) {
            return null;
        }

        return getPlayHistoryForTrack(albumInDB.getLastTrackId());
    }

    /**
     * 根据trackId 获取PlayHistory
     */
    public PlayHistory getPlayHistoryForTrack(long trackId) {

        // Needs all three rows: the track, its history row stored under the same track id, and the
        // album the track points to. If any one is missing, the result is null.
        AbstractDaoWrapper trackDao = PlayHistoryDBHelper.getTrackDao();
        Track trackInDB = (Track) trackDao.load(trackId);
        if (trackInDB == null) {
            return null;
        }


        AbstractDaoWrapper historyDao = PlayHistoryDBHelper.getPlayHistoryDao();

        com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory playHistoryInDB = (com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory) historyDao.load(trackId);

        if(playHistoryInDB == null){
            return null;
        }

        long albumId = trackInDB.getInAlbumId();

        AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();
        Album albumInDB = (Album) albumDao.load(albumId);
        if (albumInDB == null) {
            return null;
        }

        PlayHistoryAlbum album = new PlayHistoryAlbum();
        album.setAlbumId(albumInDB.getAlbumId());
        album.setAlbumTitle(albumInDB.getTitle());
        album.setAlbumCoverUrlSmall(albumInDB.getImageUrl_Small());
        album.setAlbumCoverUrlMiddle(albumInDB.getImageUrl_Median());
        album.setAlbumCoverUrlLarge(albumInDB.getImageUrl_Large());
        album.setTrackId(trackInDB.getTrackId());
        album.setTrackTitle(trackInDB.getTitle());
        album.setTrackDuration(trackInDB.getTrackDuration().intValue());


        PlayHistory playHistory = new PlayHistory(null,null);
        playHistory.setHistoryAlbum(album);
        playHistory.setBreakSecond(playHistoryInDB.getBreakSecond());

        playHistory.setPlayBeginAt(playHistoryInDB.getPlayBeginAt());
        playHistory.setPlayEndAt(playHistoryInDB.getPlayEndAt());

        return playHistory;
    }


    /**
     * 获取某条最新的 PlayHistory
     */
    public PlayHistory getLatestPlayHistory() {

        AbstractDaoWrapper historyDao = PlayHistoryDBHelper.getPlayHistoryDao();
        List<com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory> playHistoriesInDB = historyDao.loadAll();

        if (playHistoriesInDB == null) {
            return null;
        }
        if (playHistoriesInDB.size() == 0) {
            return null;
        }

        // Because this starts at 0, only rows with a positive begin time can be chosen. Ties keep
        // the first row loaded, since the comparison is strict. If no row qualifies, the lookup
        // runs with track id 0.
        long latestBeginAt = 0;
        long trackIdToGet = 0;

        for (com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory playHistory : playHistoriesInDB) {
            if (playHistory.getPlayBeginAt() > latestBeginAt) {
                latestBeginAt = playHistory.getPlayBeginAt();
                trackIdToGet = playHistory.getTrackId();
            }
        }

        return getPlayHistoryForTrack(trackIdToGet);
    }

    // 获取某个albumId 对应的docId
    public String getDocIdByAlbumId(long albumId) {

        AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();
        Album albumInDB = (Album) albumDao.load(albumId);
        // Null when the album was never stored or has been removed by trimming.
        if (albumInDB != null) {
            return albumInDB.getWellatro_DocId();
        }

        return null;
    }


    // 判断是否收费了
    public boolean isPaid(long albumId){

        AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();
        Album albumInDB = (Album) albumDao.load(albumId);
        // An album with no row counts as not paid.
        if (albumInDB != null) {
            return albumInDB.getAlbum_Is_Paid();
        }

        return false;
    }


    public int getTrackPosInAlbum(long trackId){

        AbstractDaoWrapper trackDao = PlayHistoryDBHelper.getTrackDao();
        Track trackInDB = (Track) trackDao.load(trackId);
        // Returns the order number stored when the track was played, or -1 when the track has no
        // row.
        if (trackInDB != null) {
            return trackInDB.getOrderInAlbum();
        }

        return -1;
    }

    /**
     * synchronized so that two concurrent calls on this instance cannot interleave their inserts
     * and trimming.
     */
    public synchronized void setPlayHistory(com.ximalaya.ting.android.opensdk.model.track.Track track, String docID,boolean isPaid) {

        // A null track, a track without an album, or a missing doc id is ignored entirely, and no
        // event is posted.
        if (track == null || track.getAlbum() == null || TextUtils.isEmpty(docID)) {
            return;
        }

        // The update event is posted before any row is written.
        EventBus.getDefault().post(new XimaFmHistoryUpdateEvent());

        AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();

        SubordinatedAlbum subordinatedAlbum = track.getAlbum();
        // Replaces any existing album row with the same album id, storing the doc id and paid flag
        // passed in.
        Album album = new Album(subordinatedAlbum.getAlbumId(),
                subordinatedAlbum.getAlbumTitle(),
                track.getDataId(),
                subordinatedAlbum.getCoverUrlSmall(),
                subordinatedAlbum.getCoverUrlMiddle(),
                subordinatedAlbum.getCoverUrlLarge(),
                docID,
                isPaid,
                "extraInfo");

        albumDao.insertOrReplace(album);


        AbstractDaoWrapper trackDao = PlayHistoryDBHelper.getTrackDao();
        Track trackDB = new Track(track.getDataId(),
                subordinatedAlbum.getAlbumId(),
                track.getTrackTitle(),
                track.getOrderNum(),
                track.getDuration(),
                "");
        trackDao.insertOrReplace(trackDB);



        AbstractDaoWrapper historyDao = PlayHistoryDBHelper.getPlayHistoryDao();
        // The begin time is set 100 ms before now and the end time to now; these timestamps drive
        // newest-first sorting and oldest-first trimming. The break second is last-played millis
        // divided by 1000, so 65400 ms is stored as 65.
        long now = System.currentTimeMillis();
        com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory playHistory = new com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory(track.getDataId(),
                subordinatedAlbum.getAlbumId(),
                track.getLastPlayedMills()/1000,
                now - 100,
                now );
        // Replaying the same track overwrites its history row instead of adding one, so the table
        // holds at most one row per track.
        historyDao.insertOrReplace(playHistory);



        // Counts the rows over the cap, which is 10 in debug builds and 100 otherwise. With 103
        // rows in a release build this is 3; zero or a negative number means nothing is trimmed.
        int RECORD_COUNT_TO_REMOVE = historyDao.loadAll().size() - (BuildConfig.DEBUG? 10 : 100);


        // Each pass reloads the table and removes one oldest row, so N removals cost N full loads.
        while (RECORD_COUNT_TO_REMOVE-- > 0){
            //  从头开始删除前N个旧的记录（在 PlayHistory表 和 Track表 中进行删除)
            removeOldestRecord();
        }
    }

    /**
     * Deletes the history row and track row with the earliest begin time. The album row is deleted
     * too when no other history row refers to that album.
     */
    private void removeOldestRecord() {
        AbstractDaoWrapper historyDao = PlayHistoryDBHelper.getPlayHistoryDao();
        List<com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory> playHistoriesInDB = historyDao.loadAll();

        if (playHistoriesInDB == null) {
            return ;
        }
        if (playHistoriesInDB.size() == 0) {
            return ;
        }

        // Starting from the current time limits candidates to rows that began earlier. A track id
        // still at 0 after the scan means none qualified, and nothing is deleted.
        long smallestBeginAt = System.currentTimeMillis();
        long trackIdToDelete = 0;
        long albumIdToDelete = 0;

        for (com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory playHistory : playHistoriesInDB) {
            if (playHistory.getPlayBeginAt() < smallestBeginAt) {
                smallestBeginAt = playHistory.getPlayBeginAt();

                trackIdToDelete = playHistory.getTrackId();
                albumIdToDelete = playHistory.getAlbumId();
            }
        }

        if(trackIdToDelete == 0){
            return;
        }

        // 删除 PlayHistory 表相关记录
        historyDao.deleteByKey(trackIdToDelete);

        // 删除 Track 表 相关记录
        AbstractDaoWrapper trackDao = PlayHistoryDBHelper.getTrackDao();
        trackDao.deleteByKey(trackIdToDelete);


        // 是否删除 Album 表 相关记录（假如改专辑下面已经无音频听了，则也顺带删除该记录）
        boolean removeAlbumFromAlbumTable = true;
        // Searches for another history row in the same album. For example, if tracks 7 and 8 both
        // belong to album 3, deleting track 7 keeps album 3 because track 8 remains.
        for (com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistory playHistory : playHistoriesInDB) {
            // the list was loaded before the deletion, so skip the removed record itself
            if (playHistory.getTrackId() != trackIdToDelete && albumIdToDelete == playHistory.getAlbumId()) {
                removeAlbumFromAlbumTable = false;
                break;
            }
        }

        // 最终进行删除操作
        if(removeAlbumFromAlbumTable){
            AbstractDaoWrapper albumDao = PlayHistoryDBHelper.getAlbumDao();
            albumDao.deleteByKey(albumIdToDelete);
        }
    }

}
