/*
 * Maps PTRConfig objects to and from rows of the PTRCONFIG SQLite table through greenDAO's
 * AbstractDao, which calls these methods when it inserts, updates, loads and refreshes entities.
 * The column layout appears in four places that must stay in step: the Properties ordinals, the
 * column order in createTable, the 1-based bind indexes in both bindValues overloads, and the
 * cursor offsets in both readEntity overloads. Writes flow from the entity through bindValues into
 * a prepared statement, and after an insert updateKeyAfterInsert copies SQLite's row id back into
 * colId. Reads flow from a cursor through readKey or readEntity, turning NULL text columns back
 * into null and the integer flag column back into a boolean.
 */
package com.wellatro.ad.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PTRCONFIG".
*/
public class PTRConfigDao extends AbstractDao<PTRConfig, Long> {

    /**
     * Table name used by greenDAO; the same name is written again, quoted, inside the SQL built by
     * createTable and dropTable, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "PTRCONFIG";

    /**
     * Properties of entity PTRConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position in createTable and the cursor offset
         * that readEntity reads, and the statement bind index is the ordinal plus one. Only ColId
         * sets the primary-key flag, and its boxed Long type lets a new entity exist with no key
         * yet.
         */
        public final static Property ColId = new Property(0, Long.class, "colId", true, "COL_ID");
        /**
         * A primitive long, so the entity always holds a value and the column is declared NOT
         * NULL; every int, long and boolean property below is paired with a NOT NULL column in the
         * same way.
         */
        public final static Property Aid = new Property(1, long.class, "aid", false, "AID");
        /**
         * String properties map to TEXT columns without NOT NULL; a null field is stored as SQL
         * NULL and read back as null.
         */
        public final static Property Eid = new Property(2, String.class, "eid", false, "EID");
        public final static Property Tid = new Property(3, String.class, "tid", false, "TID");
        public final static Property AdsFrom = new Property(4, String.class, "adsFrom", false, "ADS_FROM");
        public final static Property Ex = new Property(5, String.class, "ex", false, "EX");
        public final static Property ClickMonitorUrlsStr = new Property(6, String.class, "clickMonitorUrlsStr", false, "CLICK_MONITOR_URLS_STR");
        public final static Property ViewMonitorUrlsStr = new Property(7, String.class, "viewMonitorUrlsStr", false, "VIEW_MONITOR_URLS_STR");
        public final static Property DspName = new Property(8, String.class, "dspName", false, "DSP_NAME");
        public final static Property AdMessage = new Property(9, String.class, "adMessage", false, "AD_MESSAGE");
        public final static Property Template = new Property(10, int.class, "template", false, "TEMPLATE");
        public final static Property ExternalApp = new Property(11, int.class, "externalApp", false, "EXTERNAL_APP");
        public final static Property ShowShare = new Property(12, int.class, "showShare", false, "SHOW_SHARE");
        public final static Property PlaySound = new Property(13, int.class, "playSound", false, "PLAY_SOUND");
        public final static Property ReportEvent = new Property(14, int.class, "reportEvent", false, "REPORT_EVENT");
        public final static Property AdDuration = new Property(15, int.class, "adDuration", false, "AD_DURATION");
        public final static Property ImageUrl = new Property(16, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LocalImageFilePath = new Property(17, String.class, "localImageFilePath", false, "LOCAL_IMAGE_FILE_PATH");
        public final static Property DeeplinkUrl = new Property(18, String.class, "deeplinkUrl", false, "DEEPLINK_URL");
        public final static Property HybridContentString = new Property(19, String.class, "hybridContentString", false, "HYBRID_CONTENT_STRING");
        public final static Property Type = new Property(20, int.class, "type", false, "TYPE");
        public final static Property ClickUrl = new Property(21, String.class, "clickUrl", false, "CLICK_URL");
        public final static Property AdChannelId = new Property(22, String.class, "adChannelId", false, "AD_CHANNEL_ID");
        public final static Property AdChannelName = new Property(23, String.class, "adChannelName", false, "AD_CHANNEL_NAME");
        public final static Property AdChannelType = new Property(24, String.class, "adChannelType", false, "AD_CHANNEL_TYPE");
        public final static Property AdChannelImage = new Property(25, String.class, "adChannelImage", false, "AD_CHANNEL_IMAGE");
        public final static Property DocId = new Property(26, String.class, "docId", false, "DOC_ID");
        public final static Property MiniProgramId = new Property(27, String.class, "miniProgramId", false, "MINI_PROGRAM_ID");
        public final static Property MiniProgramPath = new Property(28, String.class, "miniProgramPath", false, "MINI_PROGRAM_PATH");
        /**
         * Stored as INTEGER because SQLite has no boolean type; bindValues writes 1 or 0 and
         * readEntity turns any non-zero value back into true.
         */
        public final static Property SpecialFreqCtrl = new Property(29, boolean.class, "specialFreqCtrl", false, "SPECIAL_FREQ_CTRL");
        public final static Property RemainingViewNum = new Property(30, int.class, "remainingViewNum", false, "REMAINING_VIEW_NUM");
        public final static Property Action = new Property(31, String.class, "action", false, "ACTION");
        public final static Property ActionParams = new Property(32, String.class, "actionParams", false, "ACTION_PARAMS");
        /**
         * Stored as a raw 64-bit integer with no conversion in either direction, so a read returns
         * exactly the number that was written.
         */
        public final static Property StartTime = new Property(33, long.class, "startTime", false, "START_TIME");
        public final static Property ExpireTime = new Property(34, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property LastShowTime = new Property(35, long.class, "lastShowTime", false, "LAST_SHOW_TIME");
        public final static Property FromId = new Property(36, String.class, "fromId", false, "FROM_ID");
        /**
         * Highest ordinal, 37, so the table has 38 columns. A new property would take ordinal 38,
         * its column would go last in createTable, it would bind at index 39 in both bindValues
         * overloads, and it would be read at offset + 38 in both readEntity overloads.
         */
        public final static Property AdType = new Property(37, int.class, "adType", false, "AD_TYPE");
    }


    public PTRConfigDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the configuration and the session up to AbstractDao; the other constructor
     * passes only the configuration.
     */
    public PTRConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can run on every start-up. With false, creating a table that already exists makes SQLite
        // raise an error through execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // readEntity reads columns by position, so this column order must match the Properties
        // ordinals exactly. COL_ID as INTEGER PRIMARY KEY is the table's rowid, and AUTOINCREMENT
        // stops SQLite from reusing the id of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"PTRCONFIG\" (" +
                "\"COL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: colId
                "\"AID\" INTEGER NOT NULL ," + // 1: aid
                "\"EID\" TEXT," + // 2: eid
                "\"TID\" TEXT," + // 3: tid
                "\"ADS_FROM\" TEXT," + // 4: adsFrom
                "\"EX\" TEXT," + // 5: ex
                "\"CLICK_MONITOR_URLS_STR\" TEXT," + // 6: clickMonitorUrlsStr
                "\"VIEW_MONITOR_URLS_STR\" TEXT," + // 7: viewMonitorUrlsStr
                "\"DSP_NAME\" TEXT," + // 8: dspName
                "\"AD_MESSAGE\" TEXT," + // 9: adMessage
                "\"TEMPLATE\" INTEGER NOT NULL ," + // 10: template
                "\"EXTERNAL_APP\" INTEGER NOT NULL ," + // 11: externalApp
                "\"SHOW_SHARE\" INTEGER NOT NULL ," + // 12: showShare
                "\"PLAY_SOUND\" INTEGER NOT NULL ," + // 13: playSound
                "\"REPORT_EVENT\" INTEGER NOT NULL ," + // 14: reportEvent
                "\"AD_DURATION\" INTEGER NOT NULL ," + // 15: adDuration
                "\"IMAGE_URL\" TEXT," + // 16: imageUrl
                "\"LOCAL_IMAGE_FILE_PATH\" TEXT," + // 17: localImageFilePath
                "\"DEEPLINK_URL\" TEXT," + // 18: deeplinkUrl
                "\"HYBRID_CONTENT_STRING\" TEXT," + // 19: hybridContentString
                "\"TYPE\" INTEGER NOT NULL ," + // 20: type
                "\"CLICK_URL\" TEXT," + // 21: clickUrl
                "\"AD_CHANNEL_ID\" TEXT," + // 22: adChannelId
                "\"AD_CHANNEL_NAME\" TEXT," + // 23: adChannelName
                "\"AD_CHANNEL_TYPE\" TEXT," + // 24: adChannelType
                "\"AD_CHANNEL_IMAGE\" TEXT," + // 25: adChannelImage
                "\"DOC_ID\" TEXT," + // 26: docId
                "\"MINI_PROGRAM_ID\" TEXT," + // 27: miniProgramId
                "\"MINI_PROGRAM_PATH\" TEXT," + // 28: miniProgramPath
                "\"SPECIAL_FREQ_CTRL\" INTEGER NOT NULL ," + // 29: specialFreqCtrl
                "\"REMAINING_VIEW_NUM\" INTEGER NOT NULL ," + // 30: remainingViewNum
                "\"ACTION\" TEXT," + // 31: action
                "\"ACTION_PARAMS\" TEXT," + // 32: actionParams
                "\"START_TIME\" INTEGER NOT NULL ," + // 33: startTime
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 34: expireTime
                "\"LAST_SHOW_TIME\" INTEGER NOT NULL ," + // 35: lastShowTime
                "\"FROM_ID\" TEXT," + // 36: fromId
                "\"AD_TYPE\" INTEGER NOT NULL );"); // 37: adType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error; with true, nothing
        // happens. Example: dropTable(db, true) runs DROP TABLE IF EXISTS "PTRCONFIG", which
        // deletes the table and all its rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PTRCONFIG\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity, binding the field with ordinal
     * n at 1-based index n + 1. For example, aid has ordinal 1 and goes to index 2. Nullable
     * fields are bound only when they are non-null, so their slots stay NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PTRConfig entity) {
        // The statement may still hold values from an earlier use. Clearing it first makes every
        // slot skipped below for a null field NULL, instead of a stale value such as the previous
        // entity's eid.
        stmt.clearBindings();
 
        // A null colId leaves index 1 unbound, so on insert SQLite assigns the next row id to
        // COL_ID. A non-null colId is stored as that exact key.
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        // Primitive getters are bound without a check, because a primitive cannot be null and the
        // matching column is NOT NULL.
        stmt.bindLong(2, entity.getAid());
 
        // Every nullable text field follows this pattern: read the getter once, bind only a
        // non-null value, and otherwise leave the cleared slot as NULL.
        String eid = entity.getEid();
        if (eid != null) {
            stmt.bindString(3, eid);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(4, tid);
        }
 
        String adsFrom = entity.getAdsFrom();
        if (adsFrom != null) {
            stmt.bindString(5, adsFrom);
        }
 
        String ex = entity.getEx();
        if (ex != null) {
            stmt.bindString(6, ex);
        }
 
        String clickMonitorUrlsStr = entity.getClickMonitorUrlsStr();
        if (clickMonitorUrlsStr != null) {
            stmt.bindString(7, clickMonitorUrlsStr);
        }
 
        String viewMonitorUrlsStr = entity.getViewMonitorUrlsStr();
        if (viewMonitorUrlsStr != null) {
            stmt.bindString(8, viewMonitorUrlsStr);
        }
 
        String dspName = entity.getDspName();
        if (dspName != null) {
            stmt.bindString(9, dspName);
        }
 
        String adMessage = entity.getAdMessage();
        if (adMessage != null) {
            stmt.bindString(10, adMessage);
        }
        // Six int fields in a row go to indexes 11 to 16 (ordinals 10 to 15); bindLong widens each
        // int to a long.
        stmt.bindLong(11, entity.getTemplate());
        stmt.bindLong(12, entity.getExternalApp());
        stmt.bindLong(13, entity.getShowShare());
        stmt.bindLong(14, entity.getPlaySound());
        stmt.bindLong(15, entity.getReportEvent());
        stmt.bindLong(16, entity.getAdDuration());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(17, imageUrl);
        }
 
        String localImageFilePath = entity.getLocalImageFilePath();
        if (localImageFilePath != null) {
            stmt.bindString(18, localImageFilePath);
        }
 
        String deeplinkUrl = entity.getDeeplinkUrl();
        if (deeplinkUrl != null) {
            stmt.bindString(19, deeplinkUrl);
        }
 
        String hybridContentString = entity.getHybridContentString();
        if (hybridContentString != null) {
            stmt.bindString(20, hybridContentString);
        }
        stmt.bindLong(21, entity.getType());
 
        String clickUrl = entity.getClickUrl();
        if (clickUrl != null) {
            stmt.bindString(22, clickUrl);
        }
 
        String adChannelId = entity.getAdChannelId();
        if (adChannelId != null) {
            stmt.bindString(23, adChannelId);
        }
 
        String adChannelName = entity.getAdChannelName();
        if (adChannelName != null) {
            stmt.bindString(24, adChannelName);
        }
 
        String adChannelType = entity.getAdChannelType();
        if (adChannelType != null) {
            stmt.bindString(25, adChannelType);
        }
 
        String adChannelImage = entity.getAdChannelImage();
        if (adChannelImage != null) {
            stmt.bindString(26, adChannelImage);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(27, docId);
        }
 
        String miniProgramId = entity.getMiniProgramId();
        if (miniProgramId != null) {
            stmt.bindString(28, miniProgramId);
        }
 
        String miniProgramPath = entity.getMiniProgramPath();
        if (miniProgramPath != null) {
            stmt.bindString(29, miniProgramPath);
        }
        // The boolean is written as 1 or 0, which matches readEntity, where any non-zero value
        // reads as true.
        stmt.bindLong(30, entity.getSpecialFreqCtrl() ? 1L: 0L);
        stmt.bindLong(31, entity.getRemainingViewNum());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(32, action);
        }
 
        String actionParams = entity.getActionParams();
        if (actionParams != null) {
            stmt.bindString(33, actionParams);
        }
        // The three long fields go unchanged to indexes 34 to 36 as 64-bit integers.
        stmt.bindLong(34, entity.getStartTime());
        stmt.bindLong(35, entity.getExpireTime());
        stmt.bindLong(36, entity.getLastShowTime());
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(37, fromId);
        }
        // Last slot, index 38 for ordinal 37; the highest bound index equals the table's 38
        // columns.
        stmt.bindLong(38, entity.getAdType());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but against Android's
     * SQLiteStatement directly. greenDAO calls whichever overload fits the statement type it
     * holds, so any change here must be made identically in the other body; otherwise rows written
     * along the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PTRConfig entity) {
        // Cleared for the same reason as in the other overload: slots skipped for null fields must
        // end up NULL, not stale.
        stmt.clearBindings();
 
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        // As in the other overload, NOT NULL columns are bound without a null check.
        stmt.bindLong(2, entity.getAid());
 
        String eid = entity.getEid();
        if (eid != null) {
            stmt.bindString(3, eid);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(4, tid);
        }
 
        String adsFrom = entity.getAdsFrom();
        if (adsFrom != null) {
            stmt.bindString(5, adsFrom);
        }
 
        String ex = entity.getEx();
        if (ex != null) {
            stmt.bindString(6, ex);
        }
 
        String clickMonitorUrlsStr = entity.getClickMonitorUrlsStr();
        if (clickMonitorUrlsStr != null) {
            stmt.bindString(7, clickMonitorUrlsStr);
        }
 
        String viewMonitorUrlsStr = entity.getViewMonitorUrlsStr();
        if (viewMonitorUrlsStr != null) {
            stmt.bindString(8, viewMonitorUrlsStr);
        }
 
        String dspName = entity.getDspName();
        if (dspName != null) {
            stmt.bindString(9, dspName);
        }
 
        String adMessage = entity.getAdMessage();
        if (adMessage != null) {
            stmt.bindString(10, adMessage);
        }
        stmt.bindLong(11, entity.getTemplate());
        stmt.bindLong(12, entity.getExternalApp());
        stmt.bindLong(13, entity.getShowShare());
        stmt.bindLong(14, entity.getPlaySound());
        stmt.bindLong(15, entity.getReportEvent());
        stmt.bindLong(16, entity.getAdDuration());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(17, imageUrl);
        }
 
        String localImageFilePath = entity.getLocalImageFilePath();
        if (localImageFilePath != null) {
            stmt.bindString(18, localImageFilePath);
        }
 
        String deeplinkUrl = entity.getDeeplinkUrl();
        if (deeplinkUrl != null) {
            stmt.bindString(19, deeplinkUrl);
        }
 
        String hybridContentString = entity.getHybridContentString();
        if (hybridContentString != null) {
            stmt.bindString(20, hybridContentString);
        }
        stmt.bindLong(21, entity.getType());
 
        String clickUrl = entity.getClickUrl();
        if (clickUrl != null) {
            stmt.bindString(22, clickUrl);
        }
 
        String adChannelId = entity.getAdChannelId();
        if (adChannelId != null) {
            stmt.bindString(23, adChannelId);
        }
 
        String adChannelName = entity.getAdChannelName();
        if (adChannelName != null) {
            stmt.bindString(24, adChannelName);
        }
 
        String adChannelType = entity.getAdChannelType();
        if (adChannelType != null) {
            stmt.bindString(25, adChannelType);
        }
 
        String adChannelImage = entity.getAdChannelImage();
        if (adChannelImage != null) {
            stmt.bindString(26, adChannelImage);
        }
 
        String docId = entity.getDocId();
        if (docId != null) {
            stmt.bindString(27, docId);
        }
 
        String miniProgramId = entity.getMiniProgramId();
        if (miniProgramId != null) {
            stmt.bindString(28, miniProgramId);
        }
 
        String miniProgramPath = entity.getMiniProgramPath();
        if (miniProgramPath != null) {
            stmt.bindString(29, miniProgramPath);
        }
        // Same 1 or 0 encoding as the other overload, so rows read the same whichever path wrote
        // them.
        stmt.bindLong(30, entity.getSpecialFreqCtrl() ? 1L: 0L);
        stmt.bindLong(31, entity.getRemainingViewNum());
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(32, action);
        }
 
        String actionParams = entity.getActionParams();
        if (actionParams != null) {
            stmt.bindString(33, actionParams);
        }
        stmt.bindLong(34, entity.getStartTime());
        stmt.bindLong(35, entity.getExpireTime());
        stmt.bindLong(36, entity.getLastShowTime());
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(37, fromId);
        }
        stmt.bindLong(38, entity.getAdType());
    }

    /**
     * Reads only the primary key, at offset, the position where this table's columns begin in the
     * cursor row. The isNull check is needed because a primitive getLong cannot express a missing
     * key, so a NULL COL_ID returns null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity through its all-fields constructor, reading each column at offset plus
     * its ordinal. The argument order must match the constructor's parameter order. Many
     * neighbouring parameters share a type, so swapping two would still compile but would put
     * values into the wrong fields.
     */
    @Override
    public PTRConfig readEntity(Cursor cursor, int offset) {
        // Key and text columns pass through isNull so that NULL becomes null; NOT NULL columns are
        // read directly with getInt or getLong, and the flag column with getShort.
        PTRConfig entity = new PTRConfig(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // colId
            cursor.getLong(offset + 1), // aid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // adsFrom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clickMonitorUrlsStr
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // viewMonitorUrlsStr
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dspName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // adMessage
            cursor.getInt(offset + 10), // template
            cursor.getInt(offset + 11), // externalApp
            cursor.getInt(offset + 12), // showShare
            cursor.getInt(offset + 13), // playSound
            cursor.getInt(offset + 14), // reportEvent
            cursor.getInt(offset + 15), // adDuration
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // imageUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // localImageFilePath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // deeplinkUrl
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // hybridContentString
            cursor.getInt(offset + 20), // type
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // clickUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // adChannelId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // adChannelName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // adChannelType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // adChannelImage
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // docId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // miniProgramId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // miniProgramPath
            cursor.getShort(offset + 29) != 0, // specialFreqCtrl
            cursor.getInt(offset + 30), // remainingViewNum
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // action
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // actionParams
            cursor.getLong(offset + 33), // startTime
            cursor.getLong(offset + 34), // expireTime
            cursor.getLong(offset + 35), // lastShowTime
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // fromId
            cursor.getInt(offset + 37) // adType
        );
        return entity;
    }
     
    /**
     * Overwrites an entity the caller already holds, using the same column-to-field mapping as the
     * constructor version. greenDAO uses this when it refreshes an entity in place, and it must
     * change together with the other readEntity overload.
     */
    @Override
    public void readEntity(Cursor cursor, PTRConfig entity, int offset) {
        // colId is overwritten as well, so after the call the instance carries the key of the row
        // that was read, whatever it held before.
        entity.setColId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.getLong(offset + 1));
        entity.setEid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdsFrom(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClickMonitorUrlsStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewMonitorUrlsStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDspName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAdMessage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemplate(cursor.getInt(offset + 10));
        entity.setExternalApp(cursor.getInt(offset + 11));
        entity.setShowShare(cursor.getInt(offset + 12));
        entity.setPlaySound(cursor.getInt(offset + 13));
        entity.setReportEvent(cursor.getInt(offset + 14));
        entity.setAdDuration(cursor.getInt(offset + 15));
        entity.setImageUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocalImageFilePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDeeplinkUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHybridContentString(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setType(cursor.getInt(offset + 20));
        entity.setClickUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAdChannelId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAdChannelName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAdChannelType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAdChannelImage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDocId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMiniProgramId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMiniProgramPath(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Any non-zero stored value gives true; only 0 gives false.
        entity.setSpecialFreqCtrl(cursor.getShort(offset + 29) != 0);
        entity.setRemainingViewNum(cursor.getInt(offset + 30));
        entity.setAction(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setActionParams(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setStartTime(cursor.getLong(offset + 33));
        entity.setExpireTime(cursor.getLong(offset + 34));
        entity.setLastShowTime(cursor.getLong(offset + 35));
        entity.setFromId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAdType(cursor.getInt(offset + 37));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; because COL_ID is INTEGER PRIMARY
     * KEY, that row id is the stored key. Example: inserting an entity with a null colId when 41
     * is the highest id ever used gives row id 42. That id is set on the entity and returned as
     * its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PTRConfig entity, long rowId) {
        entity.setColId(rowId);
        return rowId;
    }
    
    /**
     * Handles null: a null entity gives null instead of an exception, and an entity not yet
     * inserted also gives null because its colId is null.
     */
    @Override
    public Long getKey(PTRConfig entity) {
        if(entity != null) {
            return entity.getColId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls a method on entity without a null check, so the argument must be
     * non-null. It returns false when the entity has no colId yet.
     */
    @Override
    public boolean hasKey(PTRConfig entity) {
        return entity.getColId() != null;
    }

    /**
     * Returning true lets greenDAO update and refresh PTRConfig entities in place; the refresh
     * path relies on the setters that readEntity(Cursor, PTRConfig, int) calls for every column.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
