/*
 * Lazily opens a greenDAO database file and hands out wrappers around its three DAOs for albums,
 * tracks and play history. All state is static: the first getter call runs init, which builds the
 * open helper, then a DaoMaster over the writable database, then one session with a session-wide
 * identity scope, and later calls reuse that session. If opening fails, the exception is printed
 * and swallowed, so the session stays null and each getter returns null. closeDb closes the helper
 * and drops the cached objects, so the next getter call opens everything again.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.AlbumDao;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.DaoMaster;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.DaoSession;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.PlayHistoryDao;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao.TrackDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class PlayHistoryDBHelper {
    private static DaoMaster.DevOpenHelper dbHelper = null;

    private static DaoMaster daoMaster = null;

    private static DaoSession writableSession = null;

    private static final String DB_NAME = "xima_play_history.db";


    /**
     * Each step needs the one before it; an exception at any step leaves writableSession null,
     * even though dbHelper or daoMaster may already be set.
     */
    private static void init() {
        try {
            dbHelper = new DaoMaster.DevOpenHelper(HipuApplication.getInstance().getApplication(), DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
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

    /**
     * Returns null only when no session could be opened; each call builds a new wrapper around the
     * same session-owned DAO.
     */
    public static AbstractDaoWrapper getAlbumDao() {
        if (getDaoSession() != null) {
            AlbumDao dao = getDaoSession().getAlbumDao();
            if (dao != null) {
                return new AbstractDaoWrapper(dao, "AlbumDao");
            }
        }
        return null;
    }

    public static AbstractDaoWrapper getTrackDao() {
        if (getDaoSession() != null) {
            TrackDao dao = getDaoSession().getTrackDao();
            if (dao != null) {
                return new AbstractDaoWrapper(dao, "TrackDao");
            }
        }
        return null;
    }

    public static AbstractDaoWrapper getPlayHistoryDao() {
        if (getDaoSession() != null) {
            PlayHistoryDao dao = getDaoSession().getPlayHistoryDao();
            if (dao != null) {
                return new AbstractDaoWrapper(dao, "PlayHistoryDao");
            }
        }
        return null;
    }

    public static void closeDb() {
        if (dbHelper != null) {
            dbHelper.close();
        }
        // Clearing writableSession is what makes getDaoSession call init again after a close.
        daoMaster = null;
        writableSession = null;
    }

}
