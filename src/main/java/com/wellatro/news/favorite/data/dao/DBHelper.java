/*
 * Lazily opens the favorites SQLite database and hands out one shared greenDAO session with a
 * session-wide identity scope. Each of the session's three DAOs is given to callers wrapped in an
 * AbstractDaoWrapper. All state is static: init fills the helper, master and session, and every
 * getter reopens through init while the session is null. closeDb clears the session, so the next
 * getter call opens a new one.
 */
package com.wellatro.news.favorite.data.dao;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.util.ContextUtil;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DBHelper {
    private static DaoMaster.DevOpenHelper dbHelper;
    private static DaoMaster daoMaster;
    private static DaoSession writableSession;
    private final static String DB_NAME = "favorites.db";

    /**
     * Any exception while opening is only printed, which leaves writableSession null, so the DAO
     * getters then return null.
     */
    public static void init() {
        try {
            dbHelper = new DaoMaster.DevOpenHelper(ContextUtil.getContext(), DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            writableSession = daoMaster.newSession(IdentityScopeType.Session);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when init failed, and each later call tries the open again.
     */
    public static DaoSession getDaoSession() {
        if (writableSession == null) {
            init();
        }
        return writableSession;
    }

    /**
     * Builds a new wrapper on every call and labels it with the DAO's name. The three getters
     * differ only in which DAO they wrap.
     */
    public static AbstractDaoWrapper getFavoriteDao() {
        if (getDaoSession() != null) {
            FavoriteDao dao = getDaoSession().getFavoriteDao();
            if (dao != null) {
                AbstractDaoWrapper daoWrapper = new AbstractDaoWrapper(dao, "FavoriteDao");
                return daoWrapper;
            }
        }
        return null;
    }

    public static AbstractDaoWrapper getFavoriteTagDao() {
        if (getDaoSession() != null) {
            FavoriteTagDao dao = getDaoSession().getFavoriteTagDao();
            if (dao != null) {
                AbstractDaoWrapper daoWrapper = new AbstractDaoWrapper(dao, "FavoriteTagDao");
                return daoWrapper;
            }
        }
        return null;
    }

    public static AbstractDaoWrapper getTagDao() {
        if (getDaoSession() != null) {
            TagDao dao = getDaoSession().getTagDao();
            if (dao != null) {
                AbstractDaoWrapper daoWrapper = new AbstractDaoWrapper(dao, "TagDao");
                return daoWrapper;
            }
        }
        return null;
    }

    /**
     * Only the session reference is reset; dbHelper and daoMaster keep their references until the
     * next init replaces them.
     */
    public static void closeDb() {
        if (dbHelper != null) {
            dbHelper.close();
            writableSession = null;
        }
    }
}
