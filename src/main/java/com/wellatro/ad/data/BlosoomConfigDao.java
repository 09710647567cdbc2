/*
 * Stores BlosoomConfig objects as rows of the SQLite table BLOSOOM_CONFIG through greenDAO's
 * AbstractDao. Each row is keyed by a nullable Long column that the database fills in on insert.
 * Properties, createTable, both bindValues overloads and the two readEntity methods all depend on
 * one fixed column order: property ordinal n is the n-th column in the CREATE statement, bind
 * index n + 1 in a statement, and cursor position offset + n when reading. The base DAO calls
 * bindValues before it runs an insert or update, reads rows back through readKey and readEntity,
 * and after an insert passes the new row id to updateKeyAfterInsert. Adding, removing or
 * reordering a column means changing every one of these places together, or values land in the
 * wrong columns.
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
 * The second type argument, Long, is the key type; it has to agree with getColId, with
 * updateKeyAfterInsert and with what readKey returns.
 */
public class BlosoomConfigDao extends AbstractDao<BlosoomConfig, Long> {

    /**
     * createTable and dropTable write this same table name as string literals, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "BLOSOOM_CONFIG";

    /**
     * Properties of entity BlosoomConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose fourth argument marks it as the primary key. Its
         * Long type lets it stay null until the row is first inserted.
         */
        public final static Property ColId = new Property(0, Long.class, "colId", true, "COL_ID");
        /**
         * A primitive long is declared NOT NULL in createTable, so it is bound and read without a
         * null check. The properties below follow the same split: String for nullable TEXT
         * columns, and int, long or boolean for NOT NULL INTEGER columns.
         */
        public final static Property Aid = new Property(1, long.class, "aid", false, "AID");
        public final static Property Eid = new Property(2, String.class, "eid", false, "EID");
        public final static Property Tid = new Property(3, String.class, "tid", false, "TID");
        public final static Property AdsFrom = new Property(4, String.class, "adsFrom", false, "ADS_FROM");
        public final static Property Ex = new Property(5, String.class, "ex", false, "EX");
        public final static Property ClickMonitorUrlsStr = new Property(6, String.class, "clickMonitorUrlsStr", false, "CLICK_MONITOR_URLS_STR");
        public final static Property ViewMonitorUrlsStr = new Property(7, String.class, "viewMonitorUrlsStr", false, "VIEW_MONITOR_URLS_STR");
        public final static Property DspName = new Property(8, String.class, "dspName", false, "DSP_NAME");
        public final static Property AdMessage = new Property(9, String.class, "adMessage", false, "AD_MESSAGE");
        /**
         * Ordinals 10 to 15 are plain ints. Each is written with bindLong and read back with
         * getInt, so values must fit in an int to round-trip unchanged.
         */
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
         * Declared as boolean but kept in an INTEGER column that holds 1 for true and 0 for false.
         * bindValues and readEntity do the conversion.
         */
        public final static Property SpecialFreqCtrl = new Property(29, boolean.class, "specialFreqCtrl", false, "SPECIAL_FREQ_CTRL");
        public final static Property RemainingViewNum = new Property(30, int.class, "remainingViewNum", false, "REMAINING_VIEW_NUM");
        public final static Property Action = new Property(31, String.class, "action", false, "ACTION");
        public final static Property ActionParams = new Property(32, String.class, "actionParams", false, "ACTION_PARAMS");
        public final static Property EnableRotate = new Property(33, int.class, "enableRotate", false, "ENABLE_ROTATE");
        /**
         * Unlike the other String properties, FromId and BlossomImgs map to NOT NULL TEXT columns
         * and are never checked for null when bound or read.
         */
        public final static Property FromId = new Property(34, String.class, "fromId", false, "FROM_ID");
        public final static Property BlossomImgs = new Property(35, String.class, "blossomImgs", false, "BLOSSOM_IMGS");
        public final static Property EnableScale = new Property(36, int.class, "enableScale", false, "ENABLE_SCALE");
        /**
         * StartTime, EndTime and LastShowTime are stored as plain longs with no conversion here,
         * so the stored number is exactly the entity's value.
         */
        public final static Property StartTime = new Property(37, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(38, long.class, "endTime", false, "END_TIME");
        public final static Property LastShowTime = new Property(39, long.class, "lastShowTime", false, "LAST_SHOW_TIME");
    }


    /**
     * Both constructors only forward to AbstractDao. DaoConfig supplies the table and statement
     * setup the base class works from.
     */
    public BlosoomConfigDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands the owning DaoSession to the base DAO, which keeps it with the
     * config.
     */
    public BlosoomConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BLOSOOM_CONFIG"
        // (...), so running it against a database that already has the table does nothing instead
        // of failing. With false the clause is empty and an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Properties ordinal order, 0 to 39. Because COL_ID is INTEGER
        // PRIMARY KEY AUTOINCREMENT, SQLite uses it as the row id, fills it in when NULL is
        // inserted, and never reuses the ids of deleted rows. Columns marked NOT NULL reject any
        // insert that leaves them unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOSOOM_CONFIG\" (" +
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
                "\"ENABLE_ROTATE\" INTEGER NOT NULL ," + // 33: enableRotate
                "\"FROM_ID\" TEXT NOT NULL ," + // 34: fromId
                "\"BLOSSOM_IMGS\" TEXT NOT NULL ," + // 35: blossomImgs
                "\"ENABLE_SCALE\" INTEGER NOT NULL ," + // 36: enableScale
                "\"START_TIME\" INTEGER NOT NULL ," + // 37: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 38: endTime
                "\"LAST_SHOW_TIME\" INTEGER NOT NULL );"); // 39: lastShowTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same optional-clause pattern as createTable. With ifExists false, dropping a
        // table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOSOOM_CONFIG\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity through greenDAO's DatabaseStatement
     * abstraction. Every bind index is the property ordinal plus one, covering indices 1 to 40.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlosoomConfig entity) {
        // A statement may be reused for many entities, so earlier bindings are cleared first. Any
        // index the code below skips therefore stays NULL.
        stmt.clearBindings();
 
        // A null colId leaves index 1 unbound, so NULL is written to COL_ID and SQLite generates
        // the key. A non-null colId is written exactly as given.
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        // Bind indices are 1-based, so ordinal 1 uses index 2. Primitive getters cannot return
        // null, so these columns are always bound.
        stmt.bindLong(2, entity.getAid());
 
        // Each nullable String is bound only when it is present, and a skipped index stays NULL
        // because of clearBindings. For example, an entity with eid null and tid "x" gets NULL at
        // index 3 and "x" at index 4.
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
        // The six int fields at ordinals 10 to 15 go into indices 11 to 16. They are widened to
        // long because that is the only integer bind method.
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
        // The int field at ordinal 20 goes into index 21, between the nullable hybridContentString
        // and clickUrl columns.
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
        // The boolean is written as 1L or 0L. readEntity turns it back into a boolean by testing
        // for non-zero.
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
        stmt.bindLong(34, entity.getEnableRotate());
        // fromId and blossomImgs are bound without a null check, matching their NOT NULL TEXT
        // columns. Callers must set both before inserting or updating.
        stmt.bindString(35, entity.getFromId());
        stmt.bindString(36, entity.getBlossomImgs());
        stmt.bindLong(37, entity.getEnableScale());
        // The three long time fields fill the last indices, 38 to 40, matching ordinals 37 to 39.
        stmt.bindLong(38, entity.getStartTime());
        stmt.bindLong(39, entity.getEndTime());
        stmt.bindLong(40, entity.getLastShowTime());
    }

    /**
     * Overload for Android's own SQLiteStatement. It binds exactly the same indices and values as
     * the DatabaseStatement version above, so any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlosoomConfig entity) {
        stmt.clearBindings();
 
        // Same key handling as the other overload: leaving index 1 unbound makes SQLite assign
        // COL_ID.
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        // Primitive fields, here and at every bindLong below, are always bound.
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
        // Same mapping as above: int fields at ordinals 10 to 15 go into indices 11 to 16.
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
        // Same 1L or 0L encoding as the other overload, so rows written through either statement
        // type read back the same way.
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
        stmt.bindLong(34, entity.getEnableRotate());
        // Same precondition as the other overload: fromId and blossomImgs must be non-null.
        stmt.bindString(35, entity.getFromId());
        stmt.bindString(36, entity.getBlossomImgs());
        stmt.bindLong(37, entity.getEnableScale());
        stmt.bindLong(38, entity.getStartTime());
        stmt.bindLong(39, entity.getEndTime());
        stmt.bindLong(40, entity.getLastShowTime());
    }

    /**
     * Reads only the key column at offset + 0. Checking isNull first keeps a missing key as null
     * instead of turning it into a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. offset is the position of this entity's first
     * column in the row, so the code also works when the columns do not start at 0. Arguments are
     * passed by position and must stay in the order of the BlosoomConfig constructor's parameters.
     */
    @Override
    public BlosoomConfig readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns and the key are checked with isNull and become null. Primitive
        // columns, and fromId and blossomImgs, are read directly and rely on their NOT NULL
        // constraint.
        BlosoomConfig entity = new BlosoomConfig(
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
            cursor.getInt(offset + 33), // enableRotate
            cursor.getString(offset + 34), // fromId
            cursor.getString(offset + 35), // blossomImgs
            cursor.getInt(offset + 36), // enableScale
            cursor.getLong(offset + 37), // startTime
            cursor.getLong(offset + 38), // endTime
            cursor.getLong(offset + 39) // lastShowTime
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from a row instead of creating a new one, reading columns in the
     * same order as the constructor version; the two methods must change together. Every field is
     * overwritten, colId included.
     */
    @Override
    public void readEntity(Cursor cursor, BlosoomConfig entity, int offset) {
        // A NULL key column gives a null colId, just as in readKey.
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
        // Ints at offsets 10 to 15 are read with getInt, mirroring the bindLong calls for indices
        // 11 to 16.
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
        // Any non-zero value means true, so the 1L or 0L written by bindValues round-trips. For
        // example, a stored 1 gives true and a stored 0 gives false.
        entity.setSpecialFreqCtrl(cursor.getShort(offset + 29) != 0);
        entity.setRemainingViewNum(cursor.getInt(offset + 30));
        entity.setAction(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setActionParams(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setEnableRotate(cursor.getInt(offset + 33));
        // fromId and blossomImgs are read with getString and no isNull check, in line with their
        // NOT NULL columns.
        entity.setFromId(cursor.getString(offset + 34));
        entity.setBlossomImgs(cursor.getString(offset + 35));
        entity.setEnableScale(cursor.getInt(offset + 36));
        entity.setStartTime(cursor.getLong(offset + 37));
        entity.setEndTime(cursor.getLong(offset + 38));
        entity.setLastShowTime(cursor.getLong(offset + 39));
     }
    
    /**
     * The base DAO calls this after an insert with the row id SQLite produced. Since COL_ID is
     * that row id, the value becomes the entity's key. For example, inserting an entity whose
     * colId is null, when the highest id ever used is 6, yields rowId 7; that is stored in colId
     * and returned as Long 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(BlosoomConfig entity, long rowId) {
        entity.setColId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates null: both a null entity and an entity that has not been inserted yet return null.
     */
    @Override
    public Long getKey(BlosoomConfig entity) {
        if(entity != null) {
            return entity.getColId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getColId on the entity directly, so it needs a non-null entity. It
     * becomes true once a key has been set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(BlosoomConfig entity) {
        return entity.getColId() != null;
    }

    /**
     * Returning true tells the base DAO that entities of this type may be modified after insert.
     * That allows updateKeyAfterInsert to write generated keys back into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
