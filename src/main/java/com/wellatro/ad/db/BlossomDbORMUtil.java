/*
 * Stores blossom configs in their own table through static methods, looking rows up by aid, eid
 * and tid. insertBlossomConfig and updateBlossomExposeRecord both search on those three values,
 * then either update the matches or insert the given object. readFromLocal returns the first
 * config that is live now, not yet shown today, and whose fromId contains the channel id.
 * updateBlossomExposeRecord stamps the show time, which makes readFromLocal skip that config for
 * the rest of the local day. dropOutDatedCacheData uses server time, while readFromLocal and the
 * show stamp use device time.
 */
package com.wellatro.ad.db;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.BlosoomConfig;
import com.wellatro.ad.data.BlosoomConfigDao;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BlossomDbORMUtil {
    private static String TAG = BlossomDbORMUtil.class.getSimpleName();

    public static boolean dropAllBlossom() {
        Log.i("AdvertisementLog" + TAG, "dropAllData");
        AbstractDaoWrapper dao = AdDaoDBHelper.getBlossomConfigDao();
        if (dao == null) {
            return false;
        }
        dao.deleteAll();

        return true;
    }

    /**
     * On a match only the end time is copied onto the stored rows, and the other fields of the
     * given config are discarded. Returns false for null input or without a dao.
     */
    public static boolean insertBlossomConfig(BlosoomConfig blossomConfig) {
        if (blossomConfig == null) {
            return false;
        }
        AbstractDaoWrapper dao = AdDaoDBHelper.getBlossomConfigDao();
        if (dao == null) {
            return false;
        }

        List<BlosoomConfig> list = dao.queryBuilder().where(BlosoomConfigDao.Properties.Aid.eq(blossomConfig.getAid())).where(BlosoomConfigDao.Properties.Eid.eq(blossomConfig.getEid())).where(BlosoomConfigDao.Properties.Tid.eq(blossomConfig.getTid())).list();
        if (list != null && !list.isEmpty()) {
            for (BlosoomConfig localConfig : list) {
                localConfig.setEndTime(blossomConfig.getEndTime());
            }
            dao.updateInTx(list);
        } else {
            dao.insert(blossomConfig);
        }

        return true;
    }

    public static BlosoomConfig readFromLocal(String channelId) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getBlossomConfigDao();
        if (dao == null) {
            return null;
        }

        long currentTime = System.currentTimeMillis();
        // LastShowTime is compared with today's local 00:00:01, so a config last stamped any time
        // yesterday passes, while one stamped after that point today does not.
        List<BlosoomConfig> list = dao.queryBuilder().where(BlosoomConfigDao.Properties.StartTime.lt(currentTime)).where(BlosoomConfigDao.Properties.EndTime.gt(currentTime)).where(BlosoomConfigDao.Properties.LastShowTime.lt(getTodayZero())).list();
        if (list != null && !list.isEmpty()) {
            for (BlosoomConfig blossomConfig : list) {
                try {
                    if (blossomConfig != null && !TextUtils.isEmpty(blossomConfig.getFromId())) {
                        // A substring match: channel id "12" matches a fromId of "112,5". A null
                        // channelId throws inside the try, so that config is skipped and the loop
                        // moves on.
                        if (blossomConfig.getFromId().contains(channelId)) {
                            blossomConfig.clickMonitorUrls = AdvertisementCard.convertStringArray(blossomConfig.getClickMonitorUrlsStr());
                            blossomConfig.viewMonitorUrls = AdvertisementCard.convertStringArray(blossomConfig.getViewMonitorUrlsStr());
                            return blossomConfig;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns 00:00:01.000 of the current day in the device's default time zone.
     */
    private static long getTodayZero() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 1);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Returns true only if at least one row ended before the current server time and was deleted.
     */
    public static boolean dropOutDatedCacheData() {
        Log.d("AdvertisementLog", "dropOutdatedBlossomCacheData");
        AbstractDaoWrapper dao = AdDaoDBHelper.getBlossomConfigDao();
        if (dao == null) {
            return false;
        }
        boolean dropSomeData = false;
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());

        List<BlosoomConfig> list = dao.queryBuilder().where(BlosoomConfigDao.Properties.EndTime.lt(currentTime)).list();
        if (list != null && !list.isEmpty()) {
            dao.deleteInTx(list);
            dropSomeData = true;
        }

        return dropSomeData;
    }

    /**
     * Every matching row gets the device time as its last show time. With no match, the given
     * config is inserted with that stamp so readFromLocal still skips it today.
     */
    public static void updateBlossomExposeRecord(BlosoomConfig blosoomConfig) {
        if (blosoomConfig == null) {
            return;
        }
        AbstractDaoWrapper dao = AdDaoDBHelper.getBlossomConfigDao();
        if (dao == null) {
            return;
        }
        List<BlosoomConfig> list = dao.queryBuilder().where(BlosoomConfigDao.Properties.Aid.eq(blosoomConfig.getAid())).where(BlosoomConfigDao.Properties.Eid.eq(blosoomConfig.getEid())).where(BlosoomConfigDao.Properties.Tid.eq(blosoomConfig.getTid())).list();
        if (list != null && !list.isEmpty()) {
            for (BlosoomConfig blosoomConfig1 : list) {
                blosoomConfig1.setLastShowTime(System.currentTimeMillis());
            }
            dao.updateInTx(list);
        } else {
            blosoomConfig.setLastShowTime(System.currentTimeMillis());
            dao.insert(blosoomConfig);
        }
    }
}
