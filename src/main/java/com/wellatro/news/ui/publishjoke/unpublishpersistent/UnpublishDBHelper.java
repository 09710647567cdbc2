/*
 * Opens the draft database lazily and hands out wrapped DAOs for its three tables, keeping the
 * open helper, master and session in static fields shared by all callers. The first getter call
 * after startup or after closeDb runs init, which builds these from the application context with a
 * session-scoped identity cache. If init throws, the error is printed and the session stays null,
 * so the getters return null and the data source treats the save or read as failed.
 */
package com.wellatro.news.ui.publishjoke.unpublishpersistent;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.ui.publishjoke.dao.DaoMaster;
import com.wellatro.news.ui.publishjoke.dao.DaoSession;
import com.wellatro.news.ui.publishjoke.dao.UnpublishDao;
import com.wellatro.news.ui.publishjoke.dao.UnpublishEmojiDao;
import com.wellatro.news.ui.publishjoke.dao.UnpublishTuWenDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class UnpublishDBHelper {
    private static final String DB_NAME = "unpublishs.db";
    private static DaoMaster.DevOpenHelper dbHelper = null;
    private static DaoMaster daoMaster = null;
    private static DaoSession writableSession = null;

    private static void init() {
        try {
            dbHelper = new DaoMaster.DevOpenHelper(
                    HipuApplication.getInstance().getApplication(),
                    DB_NAME, null);
            // getWritableDatabase creates or opens the database file; if it throws, the session is
            // never assigned and stays null.
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            // With Session scope, entities loaded through this session are cached by key until
            // closeDb drops the session.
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

    public static AbstractDaoWrapper getUnpublishDao() {
        // getDaoSession opens the database on demand, and a new wrapper is created on each call.
        if (getDaoSession() != null) {
            UnpublishDao dao = getDaoSession().getUnpublishDao();
            if (dao != null) {
                return new AbstractDaoWrapper(dao, "UnPublishDao");

            }
        }
        return null;
    }

    public static AbstractDaoWrapper getUnpublishTuWenDao() {
        if (getDaoSession() != null) {
            UnpublishTuWenDao dao = getDaoSession().getUnpublishTuWenDao();
            if (dao != null) {
                return new AbstractDaoWrapper(dao, "UnpublishTuWenDao");

            }
        }
        return null;
    }

    public static AbstractDaoWrapper getUnpublishEmojiDao() {
        if (getDaoSession() != null) {
            UnpublishEmojiDao dao = getDaoSession().getUnpublishEmojiDao();
            if (dao != null) {
                return new AbstractDaoWrapper(dao, "UnpublishEmojiDao");

            }
        }
        return null;
    }

    /**
     * Dropping the master and session here is what makes the next getter call run init and reopen
     * the database.
     */
    public static void closeDb() {
        if (dbHelper != null) {
            dbHelper.close();
        }
        daoMaster = null;
        writableSession = null;
    }
}
