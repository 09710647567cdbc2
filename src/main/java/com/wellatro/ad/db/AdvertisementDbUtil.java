package com.wellatro.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Records of ad apps the user downloads: one row per download id with the ad card, its download
 * status and progress, and the downloaded APK file of each package. Downloads of the system
 * DownloadManager use its numeric id; those of the in-app downloader use their string id.
 */
public final class AdvertisementDbUtil {
    private static final String DB_NAME = "ad_download.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_RECORD = "ad_download_record";
    static final String TABLE_PACKAGE = "ad_download_package";

    private static final String COL_DOWNLOAD_ID = "download_id";
    private static final String COL_AID = "aid";
    private static final String COL_PACKAGE_NAME = "package_name";
    private static final String COL_EVENT = "event";
    private static final String COL_STATUS = "status";
    private static final String COL_PROGRESS = "progress";
    private static final String COL_REPORT_EVENT = "report_event";
    private static final String COL_EXPIRE_TIME = "expire_time";
    private static final String COL_UPDATE_TIME = "update_time";
    private static final String COL_CARD = "card";
    private static final String COL_FILE_PATH = "file_path";

    /**
     * DownloadManager.STATUS_SUCCESSFUL and the app's own "installed" status.
     */
    private static final int STATUS_SUCCESSFUL = 8;
    private static final int STATUS_INSTALLED = 102;

    private static OpenHelper sHelper;

    private AdvertisementDbUtil() {
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECORD + " ("
                    + COL_DOWNLOAD_ID + " TEXT PRIMARY KEY, "
                    + COL_AID + " INTEGER NOT NULL, "
                    + COL_PACKAGE_NAME + " TEXT, "
                    + COL_EVENT + " TEXT, "
                    + COL_STATUS + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_PROGRESS + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_REPORT_EVENT + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_EXPIRE_TIME + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_UPDATE_TIME + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_CARD + " BLOB)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PACKAGE + " ("
                    + COL_PACKAGE_NAME + " TEXT PRIMARY KEY, "
                    + COL_FILE_PATH + " TEXT, "
                    + COL_UPDATE_TIME + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORD);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PACKAGE);
            onCreate(db);
        }
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            Context context = AdvertisementModule.getApplicationContext();
            if (context == null) {
                return null;
            }
            sHelper = new OpenHelper(context);
        }
        try {
            return sHelper.getWritableDatabase();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static synchronized void close() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
    }

    public static void createAdRecord(AdvertisementCard card, String event, long downloadId, boolean reportEvent) {
        createAdRecord(card, event, String.valueOf(downloadId), reportEvent);
    }

    /**
     * Stores the card under downloadId, replacing an older record of the same id, and remembers
     * the id on the card.
     */
    public static void createAdRecord(AdvertisementCard card, String event, String downloadId, boolean reportEvent) {
        if (card == null || TextUtils.isEmpty(downloadId)) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        card.setNewDownloadId(downloadId);
        card.setEvent(event);
        ContentValues values = new ContentValues();
        values.put(COL_DOWNLOAD_ID, downloadId);
        values.put(COL_AID, card.getAid());
        values.put(COL_PACKAGE_NAME, card.getPackageName());
        values.put(COL_EVENT, event);
        values.put(COL_STATUS, card.getDownloadStatus());
        values.put(COL_PROGRESS, card.getDownloadProgress());
        values.put(COL_REPORT_EVENT, reportEvent ? 1 : 0);
        values.put(COL_EXPIRE_TIME, card.getExpireTime());
        values.put(COL_UPDATE_TIME, System.currentTimeMillis());
        values.put(COL_CARD, toBytes(card));
        db.insertWithOnConflict(TABLE_RECORD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the status and progress of the record and of the card itself.
     */
    public static void updateDownloadAdStatus(AdvertisementCard card, String downloadId, int status, int progress) {
        if (card != null) {
            card.setDownloadStatus(status);
            card.setDownloadProgress(progress);
        }
        if (TextUtils.isEmpty(downloadId)) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_STATUS, status);
        values.put(COL_PROGRESS, progress);
        values.put(COL_UPDATE_TIME, System.currentTimeMillis());
        if (card != null) {
            values.put(COL_EVENT, card.getEvent());
            values.put(COL_CARD, toBytes(card));
        }
        db.update(TABLE_RECORD, values, COL_DOWNLOAD_ID + " = ?", new String[]{downloadId});
    }

    public static void deleteAdRecordByDownloadId(long downloadId) {
        deleteAdRecordByDownloadId(String.valueOf(downloadId));
    }

    public static void deleteAdRecordByDownloadId(String downloadId) {
        if (TextUtils.isEmpty(downloadId)) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        db.delete(TABLE_RECORD, COL_DOWNLOAD_ID + " = ?", new String[]{downloadId});
    }

    /**
     * Removes every download record of the card's ad.
     */
    public static void removeAdRecord(AdvertisementCard card) {
        if (card == null) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        db.delete(TABLE_RECORD, COL_AID + " = ?", new String[]{String.valueOf(card.getAid())});
    }

    /**
     * The card of a download, with its stored status and progress; null for an unknown id.
     */
    public static AdvertisementCard getAdvertisementCard(long downloadId) {
        ArrayList<AdvertisementCard> list = queryCards(COL_DOWNLOAD_ID + " = ?",
                new String[]{String.valueOf(downloadId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The id of the card's latest download, or null when the ad was never downloaded.
     */
    public static String getAdCardNewDownloadId(AdvertisementCard card) {
        if (card == null) {
            return null;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_RECORD, new String[]{COL_DOWNLOAD_ID}, COL_AID + " = ?",
                new String[]{String.valueOf(card.getAid())}, null, null, COL_UPDATE_TIME + " DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The DownloadManager id of the card's latest download, or 0 when there is none.
     */
    public static long getAdvertisementCardDownloadId(AdvertisementCard card) {
        String id = getAdCardNewDownloadId(card);
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Downloaded ads that have not expired (expire time -1 never expires), newest first.
     */
    public static ArrayList<AdvertisementCard> getValidAdsCanShow() {
        long now = System.currentTimeMillis();
        return queryCards(COL_EXPIRE_TIME + " = -1 OR " + COL_EXPIRE_TIME + " > ?",
                new String[]{String.valueOf(now)});
    }

    /**
     * Ads whose download finished and whose app is not installed yet, newest first.
     */
    public static ArrayList<AdvertisementCard> getValidDownloadRecords() {
        return queryCards(COL_STATUS + " = ?", new String[]{String.valueOf(STATUS_SUCCESSFUL)});
    }

    /**
     * Remembers the APK file downloaded for a package, for installing it later.
     */
    public static void addDownloadPackageRecord(String packageName, String filePath) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(filePath)) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_PACKAGE_NAME, packageName);
        values.put(COL_FILE_PATH, filePath);
        values.put(COL_UPDATE_TIME, System.currentTimeMillis());
        db.insertWithOnConflict(TABLE_PACKAGE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The APK file recorded for a package, or null.
     */
    public static String getDownloadPackagePath(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE_PACKAGE, new String[]{COL_FILE_PATH}, COL_PACKAGE_NAME + " = ?",
                new String[]{packageName}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private static ArrayList<AdvertisementCard> queryCards(String selection, String[] args) {
        ArrayList<AdvertisementCard> result = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }
        Cursor cursor = db.query(TABLE_RECORD, new String[]{COL_CARD, COL_STATUS, COL_PROGRESS, COL_DOWNLOAD_ID},
                selection, args, null, null, COL_UPDATE_TIME + " DESC");
        try {
            while (cursor.moveToNext()) {
                AdvertisementCard card = fromBytes(cursor.getBlob(0));
                if (card == null) {
                    continue;
                }
                card.setDownloadStatus(cursor.getInt(1));
                card.setDownloadProgress(cursor.getInt(2));
                card.setNewDownloadId(cursor.getString(3));
                result.add(card);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static byte[] toBytes(AdvertisementCard card) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(card);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static AdvertisementCard fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            Object object = in.readObject();
            in.close();
            return object instanceof AdvertisementCard ? (AdvertisementCard) object : null;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }
}
