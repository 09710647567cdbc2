package com.wellatro.ad.data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The session over the ad database: one DAO for each ad table.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig advertisementExposeDaoConfig;
    private final DaoConfig advertisementCardDaoConfig;
    private final DaoConfig blosoomConfigDaoConfig;
    private final DaoConfig channelFloatingAdExposeRecordDaoConfig;
    private final DaoConfig floatingAdExposeRecordDaoConfig;
    private final DaoConfig hybridAdLocalImageDaoConfig;
    private final DaoConfig pTRConfigDaoConfig;
    private final DaoConfig pTRImageConfigDaoConfig;
    private final DaoConfig splashLocalImageDaoConfig;
    private final DaoConfig splashScreenConfigDaoConfig;

    private final AdvertisementExposeDao advertisementExposeDao;
    private final AdvertisementCardDao advertisementCardDao;
    private final BlosoomConfigDao blosoomConfigDao;
    private final ChannelFloatingAdExposeRecordDao channelFloatingAdExposeRecordDao;
    private final FloatingAdExposeRecordDao floatingAdExposeRecordDao;
    private final HybridAdLocalImageDao hybridAdLocalImageDao;
    private final PTRConfigDao pTRConfigDao;
    private final PTRImageConfigDao pTRImageConfigDao;
    private final SplashLocalImageDao splashLocalImageDao;
    private final SplashScreenConfigDao splashScreenConfigDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        advertisementExposeDaoConfig = daoConfigMap.get(AdvertisementExposeDao.class).clone();
        advertisementExposeDaoConfig.initIdentityScope(type);

        advertisementCardDaoConfig = daoConfigMap.get(AdvertisementCardDao.class).clone();
        advertisementCardDaoConfig.initIdentityScope(type);

        blosoomConfigDaoConfig = daoConfigMap.get(BlosoomConfigDao.class).clone();
        blosoomConfigDaoConfig.initIdentityScope(type);

        channelFloatingAdExposeRecordDaoConfig = daoConfigMap.get(ChannelFloatingAdExposeRecordDao.class).clone();
        channelFloatingAdExposeRecordDaoConfig.initIdentityScope(type);

        floatingAdExposeRecordDaoConfig = daoConfigMap.get(FloatingAdExposeRecordDao.class).clone();
        floatingAdExposeRecordDaoConfig.initIdentityScope(type);

        hybridAdLocalImageDaoConfig = daoConfigMap.get(HybridAdLocalImageDao.class).clone();
        hybridAdLocalImageDaoConfig.initIdentityScope(type);

        pTRConfigDaoConfig = daoConfigMap.get(PTRConfigDao.class).clone();
        pTRConfigDaoConfig.initIdentityScope(type);

        pTRImageConfigDaoConfig = daoConfigMap.get(PTRImageConfigDao.class).clone();
        pTRImageConfigDaoConfig.initIdentityScope(type);

        splashLocalImageDaoConfig = daoConfigMap.get(SplashLocalImageDao.class).clone();
        splashLocalImageDaoConfig.initIdentityScope(type);

        splashScreenConfigDaoConfig = daoConfigMap.get(SplashScreenConfigDao.class).clone();
        splashScreenConfigDaoConfig.initIdentityScope(type);

        advertisementExposeDao = new AdvertisementExposeDao(advertisementExposeDaoConfig, this);
        advertisementCardDao = new AdvertisementCardDao(advertisementCardDaoConfig, this);
        blosoomConfigDao = new BlosoomConfigDao(blosoomConfigDaoConfig, this);
        channelFloatingAdExposeRecordDao = new ChannelFloatingAdExposeRecordDao(channelFloatingAdExposeRecordDaoConfig, this);
        floatingAdExposeRecordDao = new FloatingAdExposeRecordDao(floatingAdExposeRecordDaoConfig, this);
        hybridAdLocalImageDao = new HybridAdLocalImageDao(hybridAdLocalImageDaoConfig, this);
        pTRConfigDao = new PTRConfigDao(pTRConfigDaoConfig, this);
        pTRImageConfigDao = new PTRImageConfigDao(pTRImageConfigDaoConfig, this);
        splashLocalImageDao = new SplashLocalImageDao(splashLocalImageDaoConfig, this);
        splashScreenConfigDao = new SplashScreenConfigDao(splashScreenConfigDaoConfig, this);

        registerDao(AdvertisementExpose.class, advertisementExposeDao);
        registerDao(AdvertisementCard.class, advertisementCardDao);
        registerDao(BlosoomConfig.class, blosoomConfigDao);
        registerDao(ChannelFloatingAdExposeRecord.class, channelFloatingAdExposeRecordDao);
        registerDao(FloatingAdExposeRecord.class, floatingAdExposeRecordDao);
        registerDao(HybridAdLocalImage.class, hybridAdLocalImageDao);
        registerDao(PTRConfig.class, pTRConfigDao);
        registerDao(PTRImageConfig.class, pTRImageConfigDao);
        registerDao(SplashLocalImage.class, splashLocalImageDao);
        registerDao(SplashScreenConfig.class, splashScreenConfigDao);
    }

    public void clear() {
        advertisementExposeDaoConfig.clearIdentityScope();
        advertisementCardDaoConfig.clearIdentityScope();
        blosoomConfigDaoConfig.clearIdentityScope();
        channelFloatingAdExposeRecordDaoConfig.clearIdentityScope();
        floatingAdExposeRecordDaoConfig.clearIdentityScope();
        hybridAdLocalImageDaoConfig.clearIdentityScope();
        pTRConfigDaoConfig.clearIdentityScope();
        pTRImageConfigDaoConfig.clearIdentityScope();
        splashLocalImageDaoConfig.clearIdentityScope();
        splashScreenConfigDaoConfig.clearIdentityScope();
    }

    public AdvertisementExposeDao getAdvertisementExposeDao() {
        return advertisementExposeDao;
    }

    public AdvertisementCardDao getAdvertisementCardDao() {
        return advertisementCardDao;
    }

    public BlosoomConfigDao getBlosoomConfigDao() {
        return blosoomConfigDao;
    }

    public ChannelFloatingAdExposeRecordDao getChannelFloatingAdExposeRecordDao() {
        return channelFloatingAdExposeRecordDao;
    }

    public FloatingAdExposeRecordDao getFloatingAdExposeRecordDao() {
        return floatingAdExposeRecordDao;
    }

    public HybridAdLocalImageDao getHybridAdLocalImageDao() {
        return hybridAdLocalImageDao;
    }

    public PTRConfigDao getPTRConfigDao() {
        return pTRConfigDao;
    }

    public PTRImageConfigDao getPTRImageConfigDao() {
        return pTRImageConfigDao;
    }

    public SplashLocalImageDao getSplashLocalImageDao() {
        return splashLocalImageDao;
    }

    public SplashScreenConfigDao getSplashScreenConfigDao() {
        return splashScreenConfigDao;
    }
}
