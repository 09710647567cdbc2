/*
 * Keeps a count of remaining views for each ad in a static in-memory map and mirrors it in an
 * exposure table reached through AdDaoDBHelper. loadAllExposeAds first deletes rows whose expiry
 * is before the current server time, then copies the surviving rows into the map. The insert
 * methods replace any rows for an aid with one new row and set the map entry. updateAdExpose
 * lowers both the map and the stored count by one. insertAdExpose and updateAdExpose change the
 * map at once on the caller's thread but post their database work to the IO thread pool, so
 * getRemainingViewNum can report a count before its row is written.
 */
package com.wellatro.ad.db;

import android.support.annotation.NonNull;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.AdvertisementExpose;
import com.wellatro.ad.data.AdvertisementExposeDao;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.thread.NamedRunnable;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

public class AdExposeDbUtil {
    /**
     * Maps aid to remaining view count. Every insert and update here writes it, and
     * getRemainingViewNum reads it; nothing here removes entries, so an aid whose row was purged
     * keeps its last count until overwritten.
     */
    private static HashMap<Long, Integer> adExposeList = new HashMap<>();

    public static void loadAllExposeAds () {
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdExposeDao();
        if (dao == null) {
            return;
        }

        // Purging first keeps expired ads out of the map, since the map is filled only from rows
        // still in the table.
        dropOutdatedCacheData();

        List<AdvertisementExpose> adExposeCache = dao.queryBuilder().list();
        if (adExposeCache == null || adExposeCache.isEmpty()) {
            return;
        }

        for(AdvertisementExpose expose : adExposeCache) {
            adExposeList.put(expose.getAid(), expose.getRemainingViewNum());
        }
    }

    private static void dropOutdatedCacheData() {
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdExposeDao();
        if (dao == null) {
            return;
        }

        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());

        // The strict less-than keeps a row whose expiry equals the current server time until a
        // later pass.
        List<AdvertisementExpose> list = dao.queryBuilder().where(AdvertisementExposeDao.Properties.ExpireTime.lt(currentTime)).list();
        if (list != null && !list.isEmpty()) {
            dao.deleteInTx(list);
            return;
        }
    }


    /**
     * Runs synchronously: for each card, deletes stored rows with the same aid before
     * insertOrReplace, leaving one row per aid. If adList repeats an aid, the last card's values
     * win in both the table and the map.
     */
    public static void insertAdExposeList(List<AdvertisementCard> adList) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdExposeDao();
        if (dao == null || adList == null) {
            return;
        }
        if(adList.isEmpty()) {
            return;
        }

        for(AdvertisementCard card : adList) {
            List<AdvertisementExpose> adExposeCache = dao.queryBuilder().where(AdvertisementExposeDao.Properties.Aid.eq(card.getAid())).list();
            if (adExposeCache != null && !adExposeCache.isEmpty()) {
                dao.deleteInTx(adExposeCache);
            }

            AdvertisementExpose adExpose = new AdvertisementExpose();
            adExpose.setAid(card.getAid());
            adExpose.setRemainingViewNum(card.getRemainingViewNum());
            adExpose.setExpireTime(card.getExpireTime());
            dao.insertOrReplace(adExpose);

            adExposeList.put(card.getAid(), card.getRemainingViewNum());
        }
    }

    /**
     * The map is updated before the task is queued, so readers see the new count at once. The
     * queued task repeats the delete-then-insert used by insertAdExposeList.
     */
    public static void insertAdExpose(@NonNull final AdvertisementCard card) {
        final AdvertisementExpose adExpose = new AdvertisementExpose();
        adExpose.setAid(card.getAid());
        adExpose.setRemainingViewNum(card.getRemainingViewNum());
        adExpose.setExpireTime(card.getExpireTime());

        adExposeList.put(card.getAid(), card.getRemainingViewNum());

        ThreadUtils.post2IoThreadPool(new NamedRunnable("insertAdExpose") {
            @Override
            protected void execute() {
                AbstractDaoWrapper dao = AdDaoDBHelper.getAdExposeDao();
                if (dao == null) {
                    return;
                }

                List<AdvertisementExpose> adExposeCache = dao.queryBuilder().where(AdvertisementExposeDao.Properties.Aid.eq(card.getAid())).list();
                if (adExposeCache != null && !adExposeCache.isEmpty()) {
                    dao.deleteInTx(adExposeCache);
                }

                dao.insertOrReplace(adExpose);
            }
        });
    }

    /**
     * Same steps as insertAdExposeList, except that the stored expiry comes from the splash
     * config's end time.
     */
    public static void insertSplashExposeDataList(List<SplashScreenConfig> adList) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdExposeDao();
        if (dao == null || adList == null) {
            return;
        }
        if (adList.isEmpty()) {
            return;
        }

        for(SplashScreenConfig card : adList) {
            List<AdvertisementExpose> adExposeCache = dao.queryBuilder().where(AdvertisementExposeDao.Properties.Aid.eq(card.getAid())).list();
            if (adExposeCache != null && !adExposeCache.isEmpty()) {
                dao.deleteInTx(adExposeCache);
            }

            AdvertisementExpose adExpose = new AdvertisementExpose();
            adExpose.setAid(card.getAid());
            adExpose.setRemainingViewNum(card.getRemainingViewNum());
            adExpose.setExpireTime(card.getEndTime());
            dao.insertOrReplace(adExpose);

            adExposeList.put(card.getAid(), card.getRemainingViewNum());
        }
    }

    /**
     * With a map entry the count drops by one from the map value; without one it starts from the
     * card's value minus one. For example, a card carrying 5 with no entry gives 4, and a second
     * call gives 3. The database task works separately: with no row it stores the card's value
     * minus one, otherwise it lowers each stored row by one. Nothing stops counts from going below
     * zero.
     */
    public static void updateAdExpose(@NonNull final AdvertisementCard card) {
        final long aid = card.getAid();

        if(adExposeList.get(aid) != null) {
            adExposeList.put(aid, adExposeList.get(aid) - 1);
        } else {
            adExposeList.put(aid, card.getRemainingViewNum() - 1);
        }

        ThreadUtils.post2IoThreadPool(new NamedRunnable("updateExpose") {
            @Override
            protected void execute() {
                AbstractDaoWrapper dao = AdDaoDBHelper.getAdExposeDao();
                if (dao == null) {
                    return;
                }

                // Find if the ad has been insert into db
                List<AdvertisementExpose> list = dao.queryBuilder().where(AdvertisementExposeDao.Properties.Aid.eq(aid)).list();
                if (list == null || list.isEmpty()) {
                    AdvertisementExpose adExpose = new AdvertisementExpose();
                    adExpose.setAid(card.getAid());
                    adExpose.setRemainingViewNum(card.getRemainingViewNum() - 1);
                    // Splash configs use their end time as expiry, matching
                    // insertSplashExposeDataList, so both paths store the same expiry for a splash
                    // ad.
                    if (card instanceof SplashScreenConfig) {
                        adExpose.setExpireTime(((SplashScreenConfig) card).getEndTime());
                    } else {
                        adExpose.setExpireTime(card.getExpireTime());
                    }
                    dao.insertOrReplace(adExpose);
                    return;
                }

                for (AdvertisementExpose ad : list) {
                    ad.setRemainingViewNum(ad.getRemainingViewNum() - 1);
                }

                //update remainingViewNum
                dao.updateInTx(list);
            }
        });
    }

    /**
     * An aid absent from the map reads as 0, so an ad never loaded or inserted counts as having no
     * views left.
     */
    public static int getRemainingViewNum (long aid) {
        if(!adExposeList.containsKey(aid)) {
            return 0;
        }

        return adExposeList.get(aid);
    }

}
