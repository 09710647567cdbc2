/*
 * Maps SplashScreenConfig objects to rows of the SPLASH_SCREEN_CONFIG SQLite table for greenDAO's
 * AbstractDao, which calls the hooks here when it inserts, updates, loads and refreshes entities.
 * Writes go from an entity through one of the two bindValues overloads into a prepared statement.
 * Reads go from a Cursor through readEntity back into an entity. The COL_ID key is handled by
 * readKey, getKey, hasKey and updateKeyAfterInsert. The Properties ordinals, the CREATE TABLE
 * column list, the bind indices and the cursor offsets all follow one shared order of 66 columns,
 * so all of them must change together when a column is added, removed or moved. The table has to
 * exist, through createTable, before any read or write reaches it.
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
 * The AbstractDao key type is Long and maps to the nullable COL_ID column, so a new entity can
 * carry a null key until the database assigns one on insert.
 */
public class SplashScreenConfigDao extends AbstractDao<SplashScreenConfig, Long> {

    /**
     * createTable and dropTable spell the table name out as a literal instead of using this
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "SPLASH_SCREEN_CONFIG";

    /**
     * Properties of entity SplashScreenConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. It equals the offset added to the cursor
         * position in readEntity and is one less than the 1-based bind index. For example, ColId
         * is ordinal 0, is read at offset + 0 and is bound at index 1. The fourth argument marks
         * the primary key, and only ColId passes true. Its boxed Long type is what allows a null
         * key.
         */
        public final static Property ColId = new Property(0, Long.class, "colId", true, "COL_ID");
        /**
         * Aid uses primitive long, so its column is INTEGER NOT NULL, and it is bound and read
         * without a null check. The same pairing of a primitive type with a NOT NULL column holds
         * for every int, long, boolean and double property below.
         */
        public final static Property Aid = new Property(1, long.class, "aid", false, "AID");
        /**
         * String properties map to nullable TEXT columns. A null field is left unbound on write
         * and is read back as null.
         */
        public final static Property Eid = new Property(2, String.class, "eid", false, "EID");
        public final static Property Tid = new Property(3, String.class, "tid", false, "TID");
        public final static Property AdsFrom = new Property(4, String.class, "adsFrom", false, "ADS_FROM");
        public final static Property Ex = new Property(5, String.class, "ex", false, "EX");
        public final static Property ClickMonitorUrlsStr = new Property(6, String.class, "clickMonitorUrlsStr", false, "CLICK_MONITOR_URLS_STR");
        public final static Property ViewMonitorUrlsStr = new Property(7, String.class, "viewMonitorUrlsStr", false, "VIEW_MONITOR_URLS_STR");
        public final static Property DspName = new Property(8, String.class, "dspName", false, "DSP_NAME");
        public final static Property AdMessage = new Property(9, String.class, "adMessage", false, "AD_MESSAGE");
        /**
         * The int properties starting here are widened to long when bound and narrowed back with
         * getInt when read. A value outside the int range stored by other code would not survive
         * that read unchanged.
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
         * This boolean is kept in an INTEGER column as 1 or 0. IsCache at ordinal 47 uses the same
         * encoding.
         */
        public final static Property SpecialFreqCtrl = new Property(29, boolean.class, "specialFreqCtrl", false, "SPECIAL_FREQ_CTRL");
        public final static Property RemainingViewNum = new Property(30, int.class, "remainingViewNum", false, "REMAINING_VIEW_NUM");
        public final static Property Action = new Property(31, String.class, "action", false, "ACTION");
        public final static Property ActionParams = new Property(32, String.class, "actionParams", false, "ACTION_PARAMS");
        /**
         * StartTime and EndTime are the two long properties besides Aid. They are read back with
         * getLong, so their full 64-bit range survives the round trip.
         */
        public final static Property StartTime = new Property(33, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(34, long.class, "endTime", false, "END_TIME");
        public final static Property Max = new Property(35, int.class, "max", false, "MAX");
        public final static Property DisplayCount = new Property(36, int.class, "displayCount", false, "DISPLAY_COUNT");
        public final static Property IsValid = new Property(37, int.class, "isValid", false, "IS_VALID");
        public final static Property FullScreen = new Property(38, int.class, "fullScreen", false, "FULL_SCREEN");
        public final static Property SplashDuration = new Property(39, int.class, "splashDuration", false, "SPLASH_DURATION");
        public final static Property DisplayType = new Property(40, int.class, "displayType", false, "DISPLAY_TYPE");
        /**
         * DisplayProbability is the only double property and the only REAL column, which is why
         * bindValues uses bindDouble and readEntity uses getDouble for it.
         */
        public final static Property DisplayProbability = new Property(41, double.class, "displayProbability", false, "DISPLAY_PROBABILITY");
        public final static Property VideoUrl = new Property(42, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoLocalPath = new Property(43, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        public final static Property NoFlag = new Property(44, int.class, "noFlag", false, "NO_FLAG");
        public final static Property ScreenType = new Property(45, int.class, "screenType", false, "SCREEN_TYPE");
        public final static Property PanoramaUrl = new Property(46, String.class, "panoramaUrl", false, "PANORAMA_URL");
        public final static Property IsCache = new Property(47, boolean.class, "isCache", false, "IS_CACHE");
        public final static Property ImageDuration = new Property(48, int.class, "imageDuration", false, "IMAGE_DURATION");
        public final static Property PlayMonitorUrlStr = new Property(49, String.class, "playMonitorUrlStr", false, "PLAY_MONITOR_URL_STR");
        public final static Property FirstMonitorUrlStr = new Property(50, String.class, "firstMonitorUrlStr", false, "FIRST_MONITOR_URL_STR");
        public final static Property MidMonitorUrlStr = new Property(51, String.class, "midMonitorUrlStr", false, "MID_MONITOR_URL_STR");
        public final static Property ThirdMonitorUrlStr = new Property(52, String.class, "thirdMonitorUrlStr", false, "THIRD_MONITOR_URL_STR");
        public final static Property FinishMonitorUrlStr = new Property(53, String.class, "finishMonitorUrlStr", false, "FINISH_MONITOR_URL_STR");
        public final static Property S5MonitorUrlStr = new Property(54, String.class, "s5MonitorUrlStr", false, "S5_MONITOR_URL_STR");
        public final static Property S15MonitorUrlStr = new Property(55, String.class, "s15MonitorUrlStr", false, "S15_MONITOR_URL_STR");
        public final static Property S30MonitorUrlStr = new Property(56, String.class, "s30MonitorUrlStr", false, "S30_MONITOR_URL_STR");
        public final static Property SnMonitorUrlJson = new Property(57, String.class, "snMonitorUrlJson", false, "SN_MONITOR_URL_JSON");
        public final static Property ProgressBar = new Property(58, int.class, "progressBar", false, "PROGRESS_BAR");
        public final static Property BgColor = new Property(59, String.class, "bgColor", false, "BG_COLOR");
        public final static Property HideSplashImage = new Property(60, int.class, "hideSplashImage", false, "HIDE_SPLASH_IMAGE");
        public final static Property CorrelatedAd = new Property(61, String.class, "correlatedAd", false, "CORRELATED_AD");
        public final static Property ZoomTime = new Property(62, int.class, "zoomTime", false, "ZOOM_TIME");
        public final static Property MultiClickTypeStr = new Property(63, String.class, "multiClickTypeStr", false, "MULTI_CLICK_TYPE_STR");
        public final static Property CodeSiteUrl = new Property(64, String.class, "codeSiteUrl", false, "CODE_SITE_URL");
        /**
         * ZipLocalPath ends the sequence at ordinal 65. That gives 66 columns, with 66 as the last
         * bind index and offset + 65 as the last cursor read.
         */
        public final static Property ZipLocalPath = new Property(65, String.class, "zipLocalPath", false, "ZIP_LOCAL_PATH");
    }


    /**
     * Passes the DaoConfig straight to AbstractDao. This form supplies no DaoSession.
     */
    public SplashScreenConfigDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the owning DaoSession to AbstractDao along with the config.
     */
    public SplashScreenConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists chooses between plain CREATE TABLE and CREATE TABLE IF NOT EXISTS. With
        // false, running this against a database that already has the table makes execSQL throw.
        // With true, the call leaves the existing table and its rows untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Inserts bind by position, so the column order here must match the Property ordinals.
        // INTEGER PRIMARY KEY makes COL_ID the SQLite rowid, and AUTOINCREMENT keeps ids of
        // deleted rows from being given out again. Each column built from a primitive field
        // carries NOT NULL, which is what lets readEntity read those columns without an isNull
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_SCREEN_CONFIG\" (" +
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
                "\"END_TIME\" INTEGER NOT NULL ," + // 34: endTime
                "\"MAX\" INTEGER NOT NULL ," + // 35: max
                "\"DISPLAY_COUNT\" INTEGER NOT NULL ," + // 36: displayCount
                "\"IS_VALID\" INTEGER NOT NULL ," + // 37: isValid
                "\"FULL_SCREEN\" INTEGER NOT NULL ," + // 38: fullScreen
                "\"SPLASH_DURATION\" INTEGER NOT NULL ," + // 39: splashDuration
                "\"DISPLAY_TYPE\" INTEGER NOT NULL ," + // 40: displayType
                "\"DISPLAY_PROBABILITY\" REAL NOT NULL ," + // 41: displayProbability
                "\"VIDEO_URL\" TEXT," + // 42: videoUrl
                "\"VIDEO_LOCAL_PATH\" TEXT," + // 43: videoLocalPath
                "\"NO_FLAG\" INTEGER NOT NULL ," + // 44: noFlag
                "\"SCREEN_TYPE\" INTEGER NOT NULL ," + // 45: screenType
                "\"PANORAMA_URL\" TEXT," + // 46: panoramaUrl
                "\"IS_CACHE\" INTEGER NOT NULL ," + // 47: isCache
                "\"IMAGE_DURATION\" INTEGER NOT NULL ," + // 48: imageDuration
                "\"PLAY_MONITOR_URL_STR\" TEXT," + // 49: playMonitorUrlStr
                "\"FIRST_MONITOR_URL_STR\" TEXT," + // 50: firstMonitorUrlStr
                "\"MID_MONITOR_URL_STR\" TEXT," + // 51: midMonitorUrlStr
                "\"THIRD_MONITOR_URL_STR\" TEXT," + // 52: thirdMonitorUrlStr
                "\"FINISH_MONITOR_URL_STR\" TEXT," + // 53: finishMonitorUrlStr
                "\"S5_MONITOR_URL_STR\" TEXT," + // 54: s5MonitorUrlStr
                "\"S15_MONITOR_URL_STR\" TEXT," + // 55: s15MonitorUrlStr
                "\"S30_MONITOR_URL_STR\" TEXT," + // 56: s30MonitorUrlStr
                "\"SN_MONITOR_URL_JSON\" TEXT," + // 57: snMonitorUrlJson
                "\"PROGRESS_BAR\" INTEGER NOT NULL ," + // 58: progressBar
                "\"BG_COLOR\" TEXT," + // 59: bgColor
                "\"HIDE_SPLASH_IMAGE\" INTEGER NOT NULL ," + // 60: hideSplashImage
                "\"CORRELATED_AD\" TEXT," + // 61: correlatedAd
                "\"ZOOM_TIME\" INTEGER NOT NULL ," + // 62: zoomTime
                "\"MULTI_CLICK_TYPE_STR\" TEXT," + // 63: multiClickTypeStr
                "\"CODE_SITE_URL\" TEXT," + // 64: codeSiteUrl
                "\"ZIP_LOCAL_PATH\" TEXT);"); // 65: zipLocalPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does nothing instead of
        // throwing. Without it, execSQL fails in that case. Any existing rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_SCREEN_CONFIG\"";
        db.execSQL(sql);
    }

    /**
     * Copies one entity into a statement through greenDAO's Database abstraction. The
     * SQLiteStatement overload below does the same for a raw Android statement, and the two must
     * stay identical index for index.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashScreenConfig entity) {
        // AbstractDao reuses compiled statements. Without clearing, a null field would keep
        // whatever the previous entity bound at that index instead of becoming NULL.
        stmt.clearBindings();

        // A null colId leaves index 1 unbound, so the insert writes NULL into COL_ID and SQLite
        // assigns the next id, which then comes back through updateKeyAfterInsert. A non-null
        // colId is written as given and must not collide with an existing row.
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        // Bind indices are 1-based and sit one above the Property ordinal. For example, aid is
        // ordinal 1 and goes to index 2, and template is ordinal 10 and goes to index 11.
        stmt.bindLong(2, entity.getAid());

        // Every string column follows this pattern: bind only when non-null, and rely on the
        // earlier clearBindings to leave NULL otherwise.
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
        // These six int fields fill indices 11 to 16 in the same order as the TEMPLATE through
        // AD_DURATION columns. Swapping two lines would silently store each value in the other's
        // column.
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
        // type sits alone at index 21 between the string columns, matching TYPE at ordinal 20.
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
        // The boolean is stored as 1 for true and 0 for false. readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(30, entity.getSpecialFreqCtrl() ? 1L : 0L);
        stmt.bindLong(31, entity.getRemainingViewNum());

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(32, action);
        }

        String actionParams = entity.getActionParams();
        if (actionParams != null) {
            stmt.bindString(33, actionParams);
        }
        // The time values are bound as longs without conversion, so whatever unit the entity holds
        // is what is stored.
        stmt.bindLong(34, entity.getStartTime());
        stmt.bindLong(35, entity.getEndTime());
        stmt.bindLong(36, entity.getMax());
        stmt.bindLong(37, entity.getDisplayCount());
        stmt.bindLong(38, entity.getIsValid());
        stmt.bindLong(39, entity.getFullScreen());
        stmt.bindLong(40, entity.getSplashDuration());
        stmt.bindLong(41, entity.getDisplayType());
        // displayProbability is the one value bound with bindDouble, matching its REAL column at
        // ordinal 41.
        stmt.bindDouble(42, entity.getDisplayProbability());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(43, videoUrl);
        }

        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(44, videoLocalPath);
        }
        stmt.bindLong(45, entity.getNoFlag());
        stmt.bindLong(46, entity.getScreenType());

        String panoramaUrl = entity.getPanoramaUrl();
        if (panoramaUrl != null) {
            stmt.bindString(47, panoramaUrl);
        }
        // isCache at index 48 uses the same 1/0 encoding as specialFreqCtrl at index 30.
        stmt.bindLong(48, entity.getIsCache() ? 1L : 0L);
        stmt.bindLong(49, entity.getImageDuration());

        String playMonitorUrlStr = entity.getPlayMonitorUrlStr();
        if (playMonitorUrlStr != null) {
            stmt.bindString(50, playMonitorUrlStr);
        }

        String firstMonitorUrlStr = entity.getFirstMonitorUrlStr();
        if (firstMonitorUrlStr != null) {
            stmt.bindString(51, firstMonitorUrlStr);
        }

        String midMonitorUrlStr = entity.getMidMonitorUrlStr();
        if (midMonitorUrlStr != null) {
            stmt.bindString(52, midMonitorUrlStr);
        }

        String thirdMonitorUrlStr = entity.getThirdMonitorUrlStr();
        if (thirdMonitorUrlStr != null) {
            stmt.bindString(53, thirdMonitorUrlStr);
        }

        String finishMonitorUrlStr = entity.getFinishMonitorUrlStr();
        if (finishMonitorUrlStr != null) {
            stmt.bindString(54, finishMonitorUrlStr);
        }

        String s5MonitorUrlStr = entity.getS5MonitorUrlStr();
        if (s5MonitorUrlStr != null) {
            stmt.bindString(55, s5MonitorUrlStr);
        }

        String s15MonitorUrlStr = entity.getS15MonitorUrlStr();
        if (s15MonitorUrlStr != null) {
            stmt.bindString(56, s15MonitorUrlStr);
        }

        String s30MonitorUrlStr = entity.getS30MonitorUrlStr();
        if (s30MonitorUrlStr != null) {
            stmt.bindString(57, s30MonitorUrlStr);
        }

        String snMonitorUrlJson = entity.getSnMonitorUrlJson();
        if (snMonitorUrlJson != null) {
            stmt.bindString(58, snMonitorUrlJson);
        }
        // progressBar, hideSplashImage and zoomTime are the int columns placed among the trailing
        // strings, at indices 59, 61 and 63.
        stmt.bindLong(59, entity.getProgressBar());

        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(60, bgColor);
        }
        stmt.bindLong(61, entity.getHideSplashImage());

        String correlatedAd = entity.getCorrelatedAd();
        if (correlatedAd != null) {
            stmt.bindString(62, correlatedAd);
        }
        stmt.bindLong(63, entity.getZoomTime());

        String multiClickTypeStr = entity.getMultiClickTypeStr();
        if (multiClickTypeStr != null) {
            stmt.bindString(64, multiClickTypeStr);
        }

        String codeSiteUrl = entity.getCodeSiteUrl();
        if (codeSiteUrl != null) {
            stmt.bindString(65, codeSiteUrl);
        }

        // zipLocalPath at index 66 is the last parameter. A new column would need its own bind at
        // index 67 in both overloads, as well as a matching Property and CREATE TABLE entry.
        String zipLocalPath = entity.getZipLocalPath();
        if (zipLocalPath != null) {
            stmt.bindString(66, zipLocalPath);
        }
    }

    /**
     * Mirrors the Database overload exactly, but against android.database.sqlite.SQLiteStatement.
     * Any change to one overload must be copied to the other, or the two write paths would store
     * different rows for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashScreenConfig entity) {
        // Cleared for the same reason as in the other overload: without it, a null field would
        // inherit the value bound for the previous entity.
        stmt.clearBindings();

        // Same key rule as above: a null colId stays unbound, so SQLite chooses the id on insert.
        Long colId = entity.getColId();
        if (colId != null) {
            stmt.bindLong(1, colId);
        }
        // Indices here match the other overload one for one, starting with aid at 2.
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
        // The same six int fields as in the other overload, bound to indices 11 to 16 in column
        // order.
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
        // Boolean stored as 1 or 0, matching the other overload and the getShort check in
        // readEntity.
        stmt.bindLong(30, entity.getSpecialFreqCtrl() ? 1L : 0L);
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
        stmt.bindLong(35, entity.getEndTime());
        stmt.bindLong(36, entity.getMax());
        stmt.bindLong(37, entity.getDisplayCount());
        stmt.bindLong(38, entity.getIsValid());
        stmt.bindLong(39, entity.getFullScreen());
        stmt.bindLong(40, entity.getSplashDuration());
        stmt.bindLong(41, entity.getDisplayType());
        // The REAL column at ordinal 41 again receives the only double value.
        stmt.bindDouble(42, entity.getDisplayProbability());

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(43, videoUrl);
        }

        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(44, videoLocalPath);
        }
        stmt.bindLong(45, entity.getNoFlag());
        stmt.bindLong(46, entity.getScreenType());

        String panoramaUrl = entity.getPanoramaUrl();
        if (panoramaUrl != null) {
            stmt.bindString(47, panoramaUrl);
        }
        // isCache uses the same 1/0 encoding here as in the Database overload.
        stmt.bindLong(48, entity.getIsCache() ? 1L : 0L);
        stmt.bindLong(49, entity.getImageDuration());

        String playMonitorUrlStr = entity.getPlayMonitorUrlStr();
        if (playMonitorUrlStr != null) {
            stmt.bindString(50, playMonitorUrlStr);
        }

        String firstMonitorUrlStr = entity.getFirstMonitorUrlStr();
        if (firstMonitorUrlStr != null) {
            stmt.bindString(51, firstMonitorUrlStr);
        }

        String midMonitorUrlStr = entity.getMidMonitorUrlStr();
        if (midMonitorUrlStr != null) {
            stmt.bindString(52, midMonitorUrlStr);
        }

        String thirdMonitorUrlStr = entity.getThirdMonitorUrlStr();
        if (thirdMonitorUrlStr != null) {
            stmt.bindString(53, thirdMonitorUrlStr);
        }

        String finishMonitorUrlStr = entity.getFinishMonitorUrlStr();
        if (finishMonitorUrlStr != null) {
            stmt.bindString(54, finishMonitorUrlStr);
        }

        String s5MonitorUrlStr = entity.getS5MonitorUrlStr();
        if (s5MonitorUrlStr != null) {
            stmt.bindString(55, s5MonitorUrlStr);
        }

        String s15MonitorUrlStr = entity.getS15MonitorUrlStr();
        if (s15MonitorUrlStr != null) {
            stmt.bindString(56, s15MonitorUrlStr);
        }

        String s30MonitorUrlStr = entity.getS30MonitorUrlStr();
        if (s30MonitorUrlStr != null) {
            stmt.bindString(57, s30MonitorUrlStr);
        }

        String snMonitorUrlJson = entity.getSnMonitorUrlJson();
        if (snMonitorUrlJson != null) {
            stmt.bindString(58, snMonitorUrlJson);
        }
        stmt.bindLong(59, entity.getProgressBar());

        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(60, bgColor);
        }
        stmt.bindLong(61, entity.getHideSplashImage());

        String correlatedAd = entity.getCorrelatedAd();
        if (correlatedAd != null) {
            stmt.bindString(62, correlatedAd);
        }
        stmt.bindLong(63, entity.getZoomTime());

        String multiClickTypeStr = entity.getMultiClickTypeStr();
        if (multiClickTypeStr != null) {
            stmt.bindString(64, multiClickTypeStr);
        }

        String codeSiteUrl = entity.getCodeSiteUrl();
        if (codeSiteUrl != null) {
            stmt.bindString(65, codeSiteUrl);
        }

        String zipLocalPath = entity.getZipLocalPath();
        if (zipLocalPath != null) {
            // Last parameter, index 66, the same as in the other overload.
            stmt.bindString(66, zipLocalPath);
        }
    }

    /**
     * Reads only the key column. offset is where this entity's columns begin in the cursor row, so
     * a plain query uses offset 0 and reads column 0. A query that places other columns first
     * shifts this read and every read in readEntity by the same amount.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // COL_ID is nullable in the schema, so isNull is checked before getLong. That way a NULL
        // comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SplashScreenConfig readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 66 consecutive cursor columns starting at offset and passes
        // them positionally to the SplashScreenConfig constructor. The argument order must
        // therefore match both the column order and that constructor's parameter order. Nullable
        // TEXT columns are tested with isNull first, while NOT NULL columns are read directly.
        // Booleans are read with getShort and compared with zero, so a stored 1 yields true and a
        // stored 0 yields false.
        SplashScreenConfig entity = new SplashScreenConfig(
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
            cursor.getLong(offset + 34), // endTime
            cursor.getInt(offset + 35), // max
            cursor.getInt(offset + 36), // displayCount
            cursor.getInt(offset + 37), // isValid
            cursor.getInt(offset + 38), // fullScreen
            cursor.getInt(offset + 39), // splashDuration
            cursor.getInt(offset + 40), // displayType
            cursor.getDouble(offset + 41), // displayProbability
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // videoUrl
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // videoLocalPath
            cursor.getInt(offset + 44), // noFlag
            cursor.getInt(offset + 45), // screenType
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // panoramaUrl
            cursor.getShort(offset + 47) != 0, // isCache
            cursor.getInt(offset + 48), // imageDuration
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // playMonitorUrlStr
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // firstMonitorUrlStr
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // midMonitorUrlStr
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // thirdMonitorUrlStr
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // finishMonitorUrlStr
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // s5MonitorUrlStr
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // s15MonitorUrlStr
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // s30MonitorUrlStr
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // snMonitorUrlJson
            cursor.getInt(offset + 58), // progressBar
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // bgColor
            cursor.getInt(offset + 60), // hideSplashImage
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // correlatedAd
            cursor.getInt(offset + 62), // zoomTime
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // multiClickTypeStr
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // codeSiteUrl
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65) // zipLocalPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SplashScreenConfig entity, int offset) {
        // Overwrites every field of an existing instance from the current row, as AbstractDao does
        // when refreshing an entity. Setter order does not matter here, but each offset must still
        // match its column. A NULL in a nullable column becomes null in the entity instead of
        // keeping the old value.
        entity.setColId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // aid is read without a null check because its column is NOT NULL, so a stored row always
        // supplies a value here.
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
        // type is read with getInt like the other int columns, which pairs with the bindLong that
        // wrote it.
        entity.setType(cursor.getInt(offset + 20));
        entity.setClickUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAdChannelId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAdChannelName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAdChannelType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAdChannelImage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDocId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMiniProgramId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMiniProgramPath(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean. Zero gives false, and
        // any other value gives true.
        entity.setSpecialFreqCtrl(cursor.getShort(offset + 29) != 0);
        entity.setRemainingViewNum(cursor.getInt(offset + 30));
        entity.setAction(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setActionParams(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setStartTime(cursor.getLong(offset + 33));
        entity.setEndTime(cursor.getLong(offset + 34));
        entity.setMax(cursor.getInt(offset + 35));
        entity.setDisplayCount(cursor.getInt(offset + 36));
        entity.setIsValid(cursor.getInt(offset + 37));
        entity.setFullScreen(cursor.getInt(offset + 38));
        entity.setSplashDuration(cursor.getInt(offset + 39));
        entity.setDisplayType(cursor.getInt(offset + 40));
        // getDouble pairs with the REAL column written by bindDouble, so the probability comes
        // back as the same double.
        entity.setDisplayProbability(cursor.getDouble(offset + 41));
        entity.setVideoUrl(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setVideoLocalPath(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setNoFlag(cursor.getInt(offset + 44));
        entity.setScreenType(cursor.getInt(offset + 45));
        entity.setPanoramaUrl(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // isCache is decoded the same way as specialFreqCtrl, from its column at offset + 47.
        entity.setIsCache(cursor.getShort(offset + 47) != 0);
        entity.setImageDuration(cursor.getInt(offset + 48));
        entity.setPlayMonitorUrlStr(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setFirstMonitorUrlStr(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setMidMonitorUrlStr(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setThirdMonitorUrlStr(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setFinishMonitorUrlStr(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setS5MonitorUrlStr(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setS15MonitorUrlStr(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setS30MonitorUrlStr(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setSnMonitorUrlJson(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setProgressBar(cursor.getInt(offset + 58));
        entity.setBgColor(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setHideSplashImage(cursor.getInt(offset + 60));
        entity.setCorrelatedAd(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setZoomTime(cursor.getInt(offset + 62));
        entity.setMultiClickTypeStr(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setCodeSiteUrl(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        // The last read is at offset + 65. Any columns that follow this entity in a joined row
        // therefore begin at offset + 66.
        entity.setZipLocalPath(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
    }
    
    /**
     * Called after an insert with the rowid SQLite returned. Because COL_ID is INTEGER PRIMARY
     * KEY, that rowid is the column's value. For example, the first insert into a new table
     * returns rowId 1, and the entity's colId becomes 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(SplashScreenConfig entity, long rowId) {
        // Writing the key back onto the object lets later update, refresh and delete calls on that
        // same object locate its row by colId.
        entity.setColId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet, so the
     * result alone does not tell those two cases apart.
     */
    @Override
    public Long getKey(SplashScreenConfig entity) {
        if(entity != null) {
            return entity.getColId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether colId has been set, which separates an entity that already has a row from
     * one that has not. It expects a non-null entity, since it calls getColId directly.
     */
    @Override
    public boolean hasKey(SplashScreenConfig entity) {
        return entity.getColId() != null;
    }

    /**
     * Returning true lets AbstractDao update and refresh existing entities of this type in place,
     * using the same bindValues and readEntity mappings as inserts and loads.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
