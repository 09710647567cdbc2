/*
 * Holds one DAO per comic entity on a single database, each with its own copy of the shared DAO
 * config so that identity-scope caches belong to this session. The constructor clones and scopes
 * each config, builds the DAOs with this session, and registers them by entity class; clear
 * empties both caches.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig comicReadingHistoryDaoConfig;
    private final DaoConfig comicFavoriteDaoConfig;

    private final ComicReadingHistoryDao comicReadingHistoryDao;
    private final ComicFavoriteDao comicFavoriteDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain an entry for each DAO class, or get returns null and the clone call
        // fails.
        comicReadingHistoryDaoConfig = daoConfigMap.get(ComicReadingHistoryDao.class).clone();
        comicReadingHistoryDaoConfig.initIdentityScope(type);

        comicFavoriteDaoConfig = daoConfigMap.get(ComicFavoriteDao.class).clone();
        comicFavoriteDaoConfig.initIdentityScope(type);

        comicReadingHistoryDao = new ComicReadingHistoryDao(comicReadingHistoryDaoConfig, this);
        comicFavoriteDao = new ComicFavoriteDao(comicFavoriteDaoConfig, this);

        registerDao(ComicReadingHistory.class, comicReadingHistoryDao);
        registerDao(ComicFavorite.class, comicFavoriteDao);
    }
    
    /**
     * This only empties the cached entities; the DAOs and the database stay in use.
     */
    public void clear() {
        comicReadingHistoryDaoConfig.clearIdentityScope();
        comicFavoriteDaoConfig.clearIdentityScope();
    }

    public ComicReadingHistoryDao getComicReadingHistoryDao() {
        return comicReadingHistoryDao;
    }

    public ComicFavoriteDao getComicFavoriteDao() {
        return comicFavoriteDao;
    }

}
