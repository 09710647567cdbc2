package com.torbedor.iReader.fileDownload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * Keeps the download tasks across starts: one row per task (keyed by its file path) holding its
 * file description and download state as JSON, in FileDownloadConfig.DOWNLOAD_DB_PATH. A task
 * that was downloading comes back paused.
 */
class DownloadRecordStore {

    private static final String TABLE = "download";

    private SQLiteDatabase db;

    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            File file = new File(FileDownloadConfig.DOWNLOAD_DB_PATH);
            FILE.createDir(file.getParent() + "/");
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("create table if not exists " + TABLE + " (path text primary key, record text)");
        }
        return db;
    }

    synchronized void load(Map<String, FileDownload> tasks) {
        Cursor cursor = null;
        try {
            cursor = db().query(TABLE, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                FileProperty property = fromJson(new JSONObject(cursor.getString(cursor.getColumnIndex("record"))));
                if (property.downloadInfo.status == 1 || property.downloadInfo.status == 3) {
                    property.downloadInfo.status = 2;
                }
                tasks.put(property.getFilePath(), new FileDownload(property));
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
    }

    synchronized void save(FileDownload task) {
        if (task == null || task.mFileProperty == null || task.mFileProperty.getFilePath() == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("path", task.mFileProperty.getFilePath());
            values.put("record", toJson(task.mFileProperty).toString());
            db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    void update(FileDownload task) {
        save(task);
    }

    synchronized void remove(String filePath) {
        try {
            db().delete(TABLE, "path=?", new String[]{String.valueOf(filePath)});
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    static JSONObject toJson(FileProperty p) throws Exception {
        JSONObject json = new JSONObject();
        json.put("type", p.type);
        json.put("path", p.getFilePath());
        json.put("url", p.downloadInfo.downloadUrl);
        json.put("fileName", p.fileName);
        json.put("displayName", p.displayName);
        json.put("iconUrl", p.iconUrl);
        json.put("sizeDesc", p.sizeDesc);
        json.put("coverUrl", p.coverUrl);
        json.put("crc", p.crc);
        json.put("introduce", p.introduce);
        json.put("version", p.version);
        json.put("autoDownload", p.autoDownload);
        json.put("silent", p.silent);
        json.put("broadcastAction", p.broadcastAction);
        json.put("previewImgUrl", p.previewImgUrl);
        json.put("status", p.downloadInfo.status);
        json.put("progress", p.downloadInfo.progress);
        json.put("downloadSize", p.downloadInfo.downloadSize);
        json.put("totalSize", p.downloadInfo.totalSize);
        if (p.params != null) {
            json.put("params", p.params.toJson());
        }
        return json;
    }

    static FileProperty fromJson(JSONObject json) {
        JSONObject params = json.optJSONObject("params");
        FileProperty p = new FileProperty(json.optInt("type"), json.optString("path"), 0, json.optString("url"),
                json.optString("iconUrl"), json.optString("fileName"), json.optString("sizeDesc"),
                json.optString("coverUrl"), json.optString("crc"), json.optString("introduce"),
                json.optDouble("version", 0), json.optString("displayName"), json.optBoolean("autoDownload"),
                params == null ? null : DownloadParams.fromJson(params));
        p.silent = json.optBoolean("silent");
        p.broadcastAction = json.optString("broadcastAction");
        p.previewImgUrl = json.optString("previewImgUrl");
        p.downloadInfo.status = json.optInt("status");
        p.downloadInfo.progress = json.optInt("progress");
        p.downloadInfo.downloadSize = json.optLong("downloadSize");
        p.downloadInfo.totalSize = json.optLong("totalSize");
        return p;
    }
}
