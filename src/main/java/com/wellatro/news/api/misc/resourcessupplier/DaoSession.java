/*
 * Provides the greenDAO session that owns the one DAO for WebViewResource rows. The constructor
 * clones that DAO's config from the shared map, sets the identity scope type on the clone, builds
 * the DAO bound to this session and registers it under the entity class. clear() empties only that
 * cached identity scope.
 */
package com.wellatro.news.api.misc.resourcessupplier;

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

    private final DaoConfig webViewResourceDaoConfig;

    private final WebViewResourceDao webViewResourceDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
                              daoConfigMap) {
        super(db);

        // The map must hold a config for WebViewResourceDao; cloning keeps identity-scope setup
        // from changing the shared instance.
        webViewResourceDaoConfig = daoConfigMap.get(WebViewResourceDao.class).clone();
        webViewResourceDaoConfig.initIdentityScope(type);

        webViewResourceDao = new WebViewResourceDao(webViewResourceDaoConfig, this);

        registerDao(WebViewResource.class, webViewResourceDao);
    }

    public void clear() {
        webViewResourceDaoConfig.clearIdentityScope();
    }

    public WebViewResourceDao getWebViewResourceDao() {
        return webViewResourceDao;
    }

}
