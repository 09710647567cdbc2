/*
 * Opens one SQLite database on first use through greenDAO and hands out wrapped DAOs for the Migu
 * channel and movie play-history tables. The open helper, master and session are static, so every
 * caller shares one session. getDaoSession builds all three when the session is null, which covers
 * both the first call and any call after closeDb. Each getter returns a new AbstractDaoWrapper
 * around the session's DAO, or null when opening failed.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.historydb;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.DaoMaster;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.DaoSession;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistoryDao;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistoryDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MiguHistoryDBHelper {
    //数据库名字
    private static final String DB_NAME = "migu_play_history.db";
    /**
     * Kept only so closeDb can close the database; closeDb does not null it, so the next init
     * simply replaces it.
     */
    private static DaoMaster.DevOpenHelper dbHelper = null;
    //创建对应数据库的对象
    private static DaoMaster daoMaster = null;

    private static DaoSession writableSession = null;

    private static void init() {
        try {
            dbHelper = new DaoMaster.DevOpenHelper(HipuApplication.getInstance().getApplication(), DB_NAME, null);
            daoMaster = new DaoMaster(dbHelper.getWritableDatabase());
            // With a Session identity scope, greenDAO caches loaded entities for this session, so
            // loading the same key twice returns the same object instance.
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

    public static AbstractDaoWrapper getMiguChannelHistoryDao() {
        if (getDaoSession() != null) {
            MiguChannelHistoryDao mNewsInfoDao = getDaoSession().getMiguChannelHistoryDao();
            if (mNewsInfoDao != null) {
                // The second argument is a plain name tag for the wrapped DAO; the movie getter
                // passes its own DAO name the same way.
                AbstractDaoWrapper abstractDaoWrapper = new AbstractDaoWrapper(mNewsInfoDao,"MiguChannelHistoryDao");
                return abstractDaoWrapper;
            }
        }
        return null;
    }

    public static AbstractDaoWrapper getMiguMovieHistoryDao() {
        if (getDaoSession() != null) {
            MiguMovieHistoryDao mNewsInfoDao = getDaoSession().getMiguMovieHistoryDao();
            if (mNewsInfoDao != null) {
                AbstractDaoWrapper abstractDaoWrapper = new AbstractDaoWrapper(mNewsInfoDao,"MiguMovieHistoryDao");
                return abstractDaoWrapper;
            }
        }
        return null;
    }

    /**
     * After this, the next DAO getter reopens the database through init, because writableSession
     * is null again.
     */
    public static void closeDb(){
        if(dbHelper != null){
            dbHelper.close();
        }
        daoMaster = null;
        writableSession = null;
    }

}
