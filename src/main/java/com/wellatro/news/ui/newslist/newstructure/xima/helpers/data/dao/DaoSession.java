/*
 * Builds one AlbumDao, TrackDao and PlayHistoryDao over a database and registers each with
 * greenDAO's session under its entity class. Each DAO gets its own clone of the config from
 * daoConfigMap, so the identity scope set up here for the given type belongs to this session
 * alone; clear empties those three caches.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig albumDaoConfig;
    private final DaoConfig trackDaoConfig;
    private final DaoConfig playHistoryDaoConfig;

    private final AlbumDao albumDao;
    private final TrackDao trackDao;
    private final PlayHistoryDao playHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps other sessions built from the same map from
        // sharing this identity cache; if the map has no entry, get returns null and clone throws
        // NullPointerException.
        albumDaoConfig = daoConfigMap.get(AlbumDao.class).clone();
        albumDaoConfig.initIdentityScope(type);

        trackDaoConfig = daoConfigMap.get(TrackDao.class).clone();
        trackDaoConfig.initIdentityScope(type);

        playHistoryDaoConfig = daoConfigMap.get(PlayHistoryDao.class).clone();
        playHistoryDaoConfig.initIdentityScope(type);

        albumDao = new AlbumDao(albumDaoConfig, this);
        trackDao = new TrackDao(trackDaoConfig, this);
        playHistoryDao = new PlayHistoryDao(playHistoryDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic entity
        // calls can find the right one.
        registerDao(Album.class, albumDao);
        registerDao(Track.class, trackDao);
        registerDao(PlayHistory.class, playHistoryDao);
    }
    
    /**
     * Only the cached entities are dropped; the DAOs and the database stay usable.
     */
    public void clear() {
        albumDaoConfig.clearIdentityScope();
        trackDaoConfig.clearIdentityScope();
        playHistoryDaoConfig.clearIdentityScope();
    }

    public AlbumDao getAlbumDao() {
        return albumDao;
    }

    public TrackDao getTrackDao() {
        return trackDao;
    }

    public PlayHistoryDao getPlayHistoryDao() {
        return playHistoryDao;
    }

}
