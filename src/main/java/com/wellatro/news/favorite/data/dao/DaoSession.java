/*
 * Builds the greenDAO session over one database for the Favorite, Tag and FavoriteTag entities.
 * The constructor clones each shared DaoConfig, so the identity-scope caches belong to this
 * session alone. It then creates the three DAOs on those clones and registers each by entity
 * class, so the base session's generic entity operations can find them. clear empties the three
 * caches.
 */
package com.wellatro.news.favorite.data.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig favoriteTagDaoConfig;

    private final FavoriteDao favoriteDao;
    private final TagDao tagDao;
    private final FavoriteTagDao favoriteTagDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the three DAO classes; a missing one makes get
        // return null and the clone call throw.
        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        favoriteTagDaoConfig = daoConfigMap.get(FavoriteTagDao.class).clone();
        favoriteTagDaoConfig.initIdentityScope(type);

        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        favoriteTagDao = new FavoriteTagDao(favoriteTagDaoConfig, this);

        registerDao(Favorite.class, favoriteDao);
        registerDao(Tag.class, tagDao);
        registerDao(FavoriteTag.class, favoriteTagDao);
    }

    /**
     * Drops the cached entity instances, so later loads build new objects from the rows; the rows
     * in the database are not touched.
     */
    public void clear() {
        favoriteDaoConfig.clearIdentityScope();
        tagDaoConfig.clearIdentityScope();
        favoriteTagDaoConfig.clearIdentityScope();
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public FavoriteTagDao getFavoriteTagDao() {
        return favoriteTagDao;
    }

}
