package com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the movie and channel history DAOs over one play-history database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig miguMovieHistoryDaoConfig;
    private final DaoConfig miguChannelHistoryDaoConfig;

    private final MiguMovieHistoryDao miguMovieHistoryDao;
    private final MiguChannelHistoryDao miguChannelHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        miguMovieHistoryDaoConfig = daoConfigMap.get(MiguMovieHistoryDao.class).clone();
        miguMovieHistoryDaoConfig.initIdentityScope(type);

        miguChannelHistoryDaoConfig = daoConfigMap.get(MiguChannelHistoryDao.class).clone();
        miguChannelHistoryDaoConfig.initIdentityScope(type);

        miguMovieHistoryDao = new MiguMovieHistoryDao(miguMovieHistoryDaoConfig, this);
        miguChannelHistoryDao = new MiguChannelHistoryDao(miguChannelHistoryDaoConfig, this);

        registerDao(MiguMovieHistory.class, miguMovieHistoryDao);
        registerDao(MiguChannelHistory.class, miguChannelHistoryDao);
    }

    public void clear() {
        miguMovieHistoryDaoConfig.clearIdentityScope();
        miguChannelHistoryDaoConfig.clearIdentityScope();
    }

    public MiguMovieHistoryDao getMiguMovieHistoryDao() {
        return miguMovieHistoryDao;
    }

    public MiguChannelHistoryDao getMiguChannelHistoryDao() {
        return miguChannelHistoryDao;
    }
}
