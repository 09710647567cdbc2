/*
 * Lazily opens the comic.db SQLite database with greenDAO and hands out wrapped DAOs for reading
 * history and favorites. All state is static. The first getter call runs init to create the open
 * helper, master and session. closeDb closes the helper and clears the master and session, so the
 * next getter opens everything again.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicFavoriteDao;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistoryDao;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.DaoMaster;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.DaoSession;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ComicDBHelper {
    private static final String DB_NAME = "comic" + ".db";
    private static DaoMaster.DevOpenHelper dbHelper = null;
    private static DaoMaster daoMaster = null;
    private static DaoSession writableSession = null;
    // 初始化函数
    private static void init() {
        try {
            dbHelper = new DaoMaster.DevOpenHelper(ContextUtil.getApplicationContext(), DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            // Session identity scope makes greenDAO return the same entity object for a given key
            // within this session.
            writableSession = daoMaster.newSession(IdentityScopeType.Session);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }


    private static DaoSession getDaoSession() {
        if (writableSession == null) {
            init();
        }
        return writableSession;
    }

    public static AbstractDaoWrapper getReadingHistoryDao() {
        // getDaoSession is called twice here; after a successful init both calls return the same
        // cached session.
        if (getDaoSession() != null) {
            ComicReadingHistoryDao dao = getDaoSession().getComicReadingHistoryDao();
            if (dao != null) {
                AbstractDaoWrapper dbDao =  new AbstractDaoWrapper(dao , "ComicReadingHistoryDao");
                return dbDao;
            }
        }
        return null;
    }
    public static AbstractDaoWrapper getFavoriteDao() {
        if (getDaoSession() != null) {
            ComicFavoriteDao dao = getDaoSession().getComicFavoriteDao();
            if (dao != null) {
                return new AbstractDaoWrapper(dao , "ComicFavoriteDao");
            }
        }
        return null;
    }

    public static void closeDb() {
        if (dbHelper != null) {
            dbHelper.close();
        }
        daoMaster = null;
        writableSession = null;
    }

}
