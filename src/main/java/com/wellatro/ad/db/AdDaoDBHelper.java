package com.wellatro.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.DaoSession;
import com.wellatro.ad.data.AdvertisementCardDao;
import com.wellatro.ad.data.AdvertisementExposeDao;
import com.wellatro.ad.data.BlosoomConfigDao;
import com.wellatro.ad.data.ChannelFloatingAdExposeRecordDao;
import com.wellatro.ad.data.FloatingAdExposeRecordDao;
import com.wellatro.ad.data.HybridAdLocalImageDao;
import com.wellatro.ad.data.PTRConfigDao;
import com.wellatro.ad.data.PTRImageConfigDao;
import com.wellatro.ad.data.SplashLocalImageDao;
import com.wellatro.ad.data.SplashScreenConfigDao;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Lazily opens the ad database and hands out wrapped DAOs of its tables. Each getter returns
 * null when the database can't be opened; callers treat that as no stored ads.
 */
public final class AdDaoDBHelper {
    private static final String DB_NAME = "advertisement.db";
    private static final int DB_VERSION = 1;

    private static OpenHelper sHelper;
    private static DaoSession sSession;

    private AdDaoDBHelper() {
    }

    private static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            Database db = new StandardDatabase(sqLiteDatabase);
            AdvertisementExposeDao.createTable(db, true);
            AdvertisementCardDao.createTable(db, true);
            BlosoomConfigDao.createTable(db, true);
            ChannelFloatingAdExposeRecordDao.createTable(db, true);
            FloatingAdExposeRecordDao.createTable(db, true);
            HybridAdLocalImageDao.createTable(db, true);
            PTRConfigDao.createTable(db, true);
            PTRImageConfigDao.createTable(db, true);
            SplashLocalImageDao.createTable(db, true);
            SplashScreenConfigDao.createTable(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            Database db = new StandardDatabase(sqLiteDatabase);
            AdvertisementExposeDao.dropTable(db, true);
            AdvertisementCardDao.dropTable(db, true);
            BlosoomConfigDao.dropTable(db, true);
            ChannelFloatingAdExposeRecordDao.dropTable(db, true);
            FloatingAdExposeRecordDao.dropTable(db, true);
            HybridAdLocalImageDao.dropTable(db, true);
            PTRConfigDao.dropTable(db, true);
            PTRImageConfigDao.dropTable(db, true);
            SplashLocalImageDao.dropTable(db, true);
            SplashScreenConfigDao.dropTable(db, true);
            onCreate(sqLiteDatabase);
        }
    }

    static synchronized DaoSession getDaoSession() {
        if (sSession == null) {
            try {
                Context context = AdvertisementModule.getApplicationContext();
                if (context == null) {
                    return null;
                }
                sHelper = new OpenHelper(context);
                Database db = new StandardDatabase(sHelper.getWritableDatabase());
                Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map = new HashMap<>();
                map.put(AdvertisementExposeDao.class, new DaoConfig(db, AdvertisementExposeDao.class));
                map.put(AdvertisementCardDao.class, new DaoConfig(db, AdvertisementCardDao.class));
                map.put(BlosoomConfigDao.class, new DaoConfig(db, BlosoomConfigDao.class));
                map.put(ChannelFloatingAdExposeRecordDao.class, new DaoConfig(db, ChannelFloatingAdExposeRecordDao.class));
                map.put(FloatingAdExposeRecordDao.class, new DaoConfig(db, FloatingAdExposeRecordDao.class));
                map.put(HybridAdLocalImageDao.class, new DaoConfig(db, HybridAdLocalImageDao.class));
                map.put(PTRConfigDao.class, new DaoConfig(db, PTRConfigDao.class));
                map.put(PTRImageConfigDao.class, new DaoConfig(db, PTRImageConfigDao.class));
                map.put(SplashLocalImageDao.class, new DaoConfig(db, SplashLocalImageDao.class));
                map.put(SplashScreenConfigDao.class, new DaoConfig(db, SplashScreenConfigDao.class));
                sSession = new DaoSession(db, IdentityScopeType.None, map);
            } catch (Exception e) {
                e.printStackTrace();
                sSession = null;
            }
        }
        return sSession;
    }

    public static AbstractDaoWrapper getAdExposeDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getAdvertisementExposeDao(), "AdvertisementExposeDao");
    }

    public static AbstractDaoWrapper getAdvertisementCardDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getAdvertisementCardDao(), "AdvertisementCardDao");
    }

    public static AbstractDaoWrapper getBlossomConfigDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getBlosoomConfigDao(), "BlosoomConfigDao");
    }

    public static AbstractDaoWrapper getChannelExposeRecordDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getChannelFloatingAdExposeRecordDao(), "ChannelFloatingAdExposeRecordDao");
    }

    public static AbstractDaoWrapper getFloatingAdExposeRecordDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getFloatingAdExposeRecordDao(), "FloatingAdExposeRecordDao");
    }

    public static AbstractDaoWrapper getHybridAdLocalImageDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getHybridAdLocalImageDao(), "HybridAdLocalImageDao");
    }

    public static AbstractDaoWrapper getPTRConfigDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getPTRConfigDao(), "PTRConfigDao");
    }

    public static AbstractDaoWrapper getPTRImageDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getPTRImageConfigDao(), "PTRImageConfigDao");
    }

    public static AbstractDaoWrapper getSplashLocalImageDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getSplashLocalImageDao(), "SplashLocalImageDao");
    }

    public static AbstractDaoWrapper getSplashScreenConfigDao() {
        DaoSession session = getDaoSession();
        return session == null ? null : new AbstractDaoWrapper(session.getSplashScreenConfigDao(), "SplashScreenConfigDao");
    }

    public static synchronized void closeDb() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sSession = null;
    }
}
