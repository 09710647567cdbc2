/*
 * Saves drafts into three greenDAO tables and reads them back: one main row per draft, one row per
 * emoji pair and one row per picture-and-text item, all linked by the same millisecond timestamp.
 * Saving uses that timestamp as the main row's key. Reading finds the newest main row of a type,
 * gathers its child rows by timestamp, rebuilds an UnPublish and can delete all three sets of
 * rows. Once DAOs are fetched from UnpublishDBHelper, each method closes the database before it
 * returns.
 */
package com.wellatro.news.ui.publishjoke.unpublishpersistent;

import android.text.TextUtils;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.ugcvideo.mediainfo.LocationInfo;
import com.wellatro.news.ui.publishjoke.TuWenPublishData;
import com.wellatro.news.ui.publishjoke.dao.Unpublish;
import com.wellatro.news.ui.publishjoke.dao.UnpublishDao;
import com.wellatro.news.ui.publishjoke.dao.UnpublishEmoji;
import com.wellatro.news.ui.publishjoke.dao.UnpublishEmojiDao;
import com.wellatro.news.ui.publishjoke.dao.UnpublishTuWen;
import com.wellatro.news.ui.publishjoke.dao.UnpublishTuWenDao;

import java.util.ArrayList;
import java.util.List;

public class UnPublishLocalDataSource {

    private static void closeDB() {
        UnpublishDBHelper.closeDb();
    }

    /**
     * Returns false without writing anything when any DAO is missing.
     */
    public static boolean saveAnUnpublish(UnPublish anUnPublish) {
        AbstractDaoWrapper unpublishDao = UnpublishDBHelper.getUnpublishDao();
        AbstractDaoWrapper unpublishEmojiDao = UnpublishDBHelper.getUnpublishEmojiDao();
        AbstractDaoWrapper unpublishTuWenDao = UnpublishDBHelper.getUnpublishTuWenDao();
        if (unpublishDao == null
                || unpublishEmojiDao == null
                || unpublishTuWenDao == null) {

            // Clearing the cached session here makes the next call try to open the database again.
            closeDB();
            return false;
        }
        // 以当前时间作为这条记录的主键，表情和图文数据都用它关联
        long updateTs = System.currentTimeMillis();
        byte[] locationBytes = null;
        // A location is stored only when it has a non-empty id; otherwise the column stays null
        // and reading yields no location.
        if (anUnPublish.mLocation != null && !TextUtils.isEmpty(anUnPublish.mLocation.getId())) {
            locationBytes = ParcelableUtil.marshall(anUnPublish.mLocation);
        }
        Unpublish unpublish = new Unpublish(updateTs, anUnPublish.mType, anUnPublish.mContent, locationBytes, null);
        // insertOrReplace overwrites a main row with the same timestamp key, while the emoji and
        // item rows below use plain insert.
        unpublishDao.insertOrReplace(unpublish);
        for (UnPublish.EmojiPos emojiPos : anUnPublish.mEmojiPosList) {
            UnpublishEmoji unpublishEmoji =
                    new UnpublishEmoji(updateTs, emojiPos.mStart, emojiPos.mEnd);
            unpublishEmojiDao.insert(unpublishEmoji);
        }
        if (anUnPublish.mTuWenPublishDataList != null) {
            // Order numbers start at 0 for each draft and follow list position, e.g. three items
            // get 0, 1 and 2; reading sorts by this column to restore the sequence.
            int order = 0;
            for (TuWenPublishData stripPub : anUnPublish.mTuWenPublishDataList) {
                UnPublish.TuWenPublishDataParcelable sdp = new UnPublish.TuWenPublishDataParcelable(stripPub);
                // Each item is stored as marshalled parcel bytes, so the field order in
                // TuWenPublishDataParcelable defines the stored format.
                byte[] stripOrderBytes = ParcelableUtil.marshall(sdp);
                UnpublishTuWen unpublishTuWen =
                        new UnpublishTuWen(updateTs, order++, stripOrderBytes, null);
                unpublishTuWenDao.insert(unpublishTuWen);
            }
        }
        closeDB();
        return true;
    }

    /**
     * Returns null for an empty type, when a DAO is missing, or when no draft of that type exists;
     * with cleanForLoad the returned draft's rows are also deleted.
     */
    public static UnPublish readLastUnPublish(String type, boolean cleanForLoad) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        AbstractDaoWrapper unpublishDao = UnpublishDBHelper.getUnpublishDao();
        AbstractDaoWrapper unpublishEmojiDao = UnpublishDBHelper.getUnpublishEmojiDao();
        AbstractDaoWrapper unpublishTuWenDao = UnpublishDBHelper.getUnpublishTuWenDao();
        if (unpublishDao == null
                || unpublishEmojiDao == null
                || unpublishTuWenDao == null) {

            closeDB();
            return null;

        }
        // Sorting by Update_ts descending puts the most recently saved draft first, e.g. of rows
        // saved at 1000 and 2000 ms the 2000 row is taken.
        List<Unpublish> unpublishList =
                (List<Unpublish>) unpublishDao.queryBuilder().where(UnpublishDao.Properties.Type.eq(type))
                        .orderDesc(UnpublishDao.Properties.Update_ts).list();
        if (unpublishList == null || unpublishList.size() == 0) {
            closeDB();
            return null;
        }
        Unpublish unpublish = unpublishList.get(0);
        UnPublish anPublish = new UnPublish();
        // This timestamp is the key that links the emoji and item rows to this draft.
        long updateTs = unpublish.getUpdate_ts();
        anPublish.mContent = unpublish.getContent_string();
        anPublish.mType = unpublish.getType();
        byte[] locationBytes = unpublish.getLocation();
        if (locationBytes != null && locationBytes.length != 0) {
            anPublish.mLocation = ParcelableUtil.unmarshall(locationBytes,
                    LocationInfo.CREATOR);
        } else {
            anPublish.mLocation = null;
        }
        List<UnpublishEmoji> emojiList =
                (List<UnpublishEmoji>) unpublishEmojiDao.queryBuilder().where(UnpublishEmojiDao.Properties.Update_ts.eq(updateTs)).list();
        if (emojiList != null || emojiList.size() != 0) {
            for (UnpublishEmoji unpublishEmoji : emojiList) {
                anPublish.mEmojiPosList.add(new UnPublish.EmojiPos(unpublishEmoji.getPos_start(), unpublishEmoji.getPos_end()));
            }
        }
        List<UnpublishTuWen> tuwenDatalist =
                (List<UnpublishTuWen>) unpublishTuWenDao.queryBuilder().where(UnpublishTuWenDao.Properties.Update_ts.eq(updateTs))
                        .orderAsc(UnpublishTuWenDao.Properties.Order).list();
        if (tuwenDatalist != null || tuwenDatalist.size() != 0) {
            anPublish.mTuWenPublishDataList = new ArrayList<>();
            for (UnpublishTuWen unpublishTuWen : tuwenDatalist) {
                byte[] bytes = unpublishTuWen.getData();
                // Items whose bytes unmarshall to null are skipped, so the returned list can be
                // shorter than the stored rows.
                UnPublish.TuWenPublishDataParcelable stripData = ParcelableUtil.unmarshall(bytes
                        , UnPublish.TuWenPublishDataParcelable.CREATOR);
                TuWenPublishData stripPub = null;
                if (stripData != null) {
                    stripPub = stripData.convertToTuWenPublishData();
                }
                if (stripPub != null) {
                    anPublish.mTuWenPublishDataList.add(stripPub);
                }
            }
        }
        // Deletes the main row by key and the child rows by timestamp only after the draft has
        // been copied into memory, so the returned object keeps its data.
        if (cleanForLoad) {
            unpublishDao.deleteByKey(updateTs);
            unpublishEmojiDao.queryBuilder().where(UnpublishEmojiDao.Properties.Update_ts.eq(updateTs))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            unpublishTuWenDao.queryBuilder().where(UnpublishTuWenDao.Properties.Update_ts.eq(updateTs))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        closeDB();
        return anPublish;
    }
}
