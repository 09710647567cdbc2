/*
 * Static, lazily opened access to the greenDAO download table in ydDownload.db. The first public
 * call builds the open helper, the master and a session. Each DAO wrapper is synchronized on the
 * class and catches SQLException, returning null or doing nothing on failure. If init throws, the
 * error is printed and the session stays null, so operations return null or do nothing, and the
 * next call retries init. closeDb closes the helper and clears the session, so the next call
 * reopens it.
 */
package com.wellatro.yddownload.data;

import android.database.SQLException;

import com.wellatro.yddownload.download.YDDownloadApplication;

import java.util.List;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DBHelper {
    private static DaoMaster.DevOpenHelper dbHelper = null;
    private static DaoMaster daoMaster = null;
    /**
     * Null before init succeeds and again after closeDb; getDaoSession treats null as the signal
     * to initialize.
     */
    private static DaoSession writableSession = null;
    private final static String DB_NAME = "ydDownload.db";

    private static void init() {
        try {
            dbHelper = new DaoMaster.DevOpenHelper(YDDownloadApplication.INSTANCE.getApplication(), DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            // Session identity scope makes this session cache entities by key, so repeated loads
            // of the same url can return the same object.
            writableSession = daoMaster.newSession(IdentityScopeType.Session);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DaoSession getDaoSession() {
        if (writableSession == null) {
            init();
        }
        return writableSession;
    }

    private static DownloadEntityDao getDownloadDao() {
        // getDaoSession is called twice, but once the first call has set the session, the second
        // only returns it.
        if (getDaoSession() != null) {
            return getDaoSession().getDownloadEntityDao();
        }
        return null;
    }

    public static synchronized DownloadEntity load(String key) {
        if (getDownloadDao() != null) {
            try {
                // key is the url, the entity's primary key; no matching row gives null.
                return getDownloadDao().load(key);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static synchronized List<DownloadEntity> loadAll() {
        if (getDownloadDao() != null) {
            try {
                return getDownloadDao().loadAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Null here means the DAO was unavailable or the query failed, not an empty table.
        return null;
    }

    public static synchronized void deleteAll() {
        if (getDownloadDao() != null) {
            try {
                getDownloadDao().deleteAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Because url is the primary key, an existing row with the same url is overwritten.
     */
    public static synchronized void insertOrReplace(DownloadEntity downloadData) {
        if (getDownloadDao() != null) {
            try {
                getDownloadDao().insertOrReplace(downloadData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void deleteByKey(String url) {
        if (getDownloadDao() != null) {
            try {
                getDownloadDao().deleteByKey(url);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized void update(DownloadEntity downloadData) {
        if (getDownloadDao() != null) {
            try {
                getDownloadDao().update(downloadData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeDb(){
        if (dbHelper!=null){
            dbHelper.close();
            // dbHelper and daoMaster keep their old values, but clearing the session is enough to
            // make getDaoSession run init again.
            writableSession = null;
        }
    }

}
