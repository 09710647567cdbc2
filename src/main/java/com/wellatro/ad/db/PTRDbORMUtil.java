/*
 * Manages pull-to-refresh ad data in two tables. The config table holds one row per ad and source
 * id. The image table holds one row per image URL with an expiry time and a local file path.
 * Inserting a config fans it out to one row per source id, then records or extends its image row.
 * Reads filter by channel, day boundary and last show time, and marking a config as shown stamps
 * its last show time, so each config is offered at most once per local day. Cleanup removes
 * configs absent from a fresh list, and image rows and files past their expiry.
 */
package com.wellatro.ad.db;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.PTRConfig;
import com.wellatro.ad.data.PTRConfigDao;
import com.wellatro.ad.data.PTRImageConfig;
import com.wellatro.ad.data.PTRImageConfigDao;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class PTRDbORMUtil {

	private static final String TAG = PTRDbORMUtil.class.getSimpleName();

	public static void dropAllData() {
		Log.i("AdvertisementLog" + TAG, "dropAllData");
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getPTRConfigDao();
		if (daoWrapper == null) {
			return;
		}
		daoWrapper.deleteAll();
	}

	/**
	 * Deletes every stored config whose aid is not among the given configs. Null entries are
	 * skipped. A null or empty list returns early and deletes nothing, instead of deleting all
	 * rows.
	 */
	public static void clearInvalidateData(ArrayList<PTRConfig> ptrCofigList) {
		List<Long> aidList = new ArrayList<Long>();
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getPTRConfigDao();
		if (daoWrapper == null || ptrCofigList == null) {
			return;
		}

		if (ptrCofigList.isEmpty()) {
			return;
		}
		for (PTRConfig ptrConfig : ptrCofigList) {
			if (ptrConfig == null) {
				continue;
			}
			aidList.add(ptrConfig.getAid());
		}
		Collection<PTRConfig> deleteList = daoWrapper.queryBuilder()
				.where(PTRConfigDao.Properties.Aid.notIn(aidList))
				.list();
		if (deleteList != null && !deleteList.isEmpty()) {
			daoWrapper.deleteInTx(deleteList);
		}
	}

	public static void dropAllOutdatedData() {
		Log.i("AdvertisementLog" + TAG, "dropAllOutDateData");
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getPTRImageDao();
		if (daoWrapper == null) {
			return;
		}
		// Uses device wall-clock time, not server time, and the check is inclusive: ExpireTime
		// equal to now counts as expired.
		long currentTime = System.currentTimeMillis();
		Collection<PTRImageConfig> expiredImgConfigs = daoWrapper.queryBuilder()
				.where(PTRImageConfigDao.Properties.ExpireTime.le(currentTime))
				.list();
		if (expiredImgConfigs == null || expiredImgConfigs.isEmpty()) { // no expired PTR image in current DB
			return;
		}
		for (PTRImageConfig imgConfig : expiredImgConfigs) {
			try {
				File file = new File(imgConfig.getImageLocalPath());
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		daoWrapper.deleteInTx(expiredImgConfigs);
	}

	/**
	 * A config is returned only if it started before today's boundary, has not yet expired, and
	 * was last shown before today's boundary. Setting LastShowTime to now through updatePTRConfig
	 * therefore hides it until the next local day.
	 */
	public static List<PTRConfig> getAllPTRConigForChannel(String channelId) {
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getPTRConfigDao();
		if (daoWrapper == null) {
			return null;
		}

		List<PTRConfig> configs = daoWrapper.queryBuilder()
				.where(PTRConfigDao.Properties.FromId.eq(channelId))
				.where(PTRConfigDao.Properties.StartTime.lt(getTodayZero()))
				.where(PTRConfigDao.Properties.ExpireTime.gt(System.currentTimeMillis()))
				.where(PTRConfigDao.Properties.LastShowTime.lt(getTodayZero()))
				.list();
		for (PTRConfig config : configs) {
			config.viewMonitorUrls = AdvertisementCard.convertStringArray(config.getViewMonitorUrlsStr());
		}

		return configs;
	}

	/**
	 * Returns false only for a null config. The result does not reflect whether any row was found
	 * or written.
	 */
	public static boolean updatePTRConfig(PTRConfig config) {
		if (config == null) {
			return false;
		}
		updatePTRImageDb(config);
		return true;
	}

	private static void updatePTRImageDb(PTRConfig config) {
		if (config == null) {
			return;
		}

		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getPTRConfigDao();
		if (daoWrapper == null) {
			return;
		}
		// Every row sharing the image URL and aid is stamped, which covers all the per-source
		// copies that insertPTRData created.
		Collection<PTRConfig> configs = daoWrapper.queryBuilder()
				.where(PTRConfigDao.Properties.ImageUrl.eq(config.getImageUrl()))
				.where(PTRConfigDao.Properties.Aid.eq(config.getAid()))
				.list();
		if (configs != null && !configs.isEmpty()) {
			for (PTRConfig ptrConfig : configs) {
				ptrConfig.setLastShowTime(System.currentTimeMillis());
			}
		}

		daoWrapper.updateInTx(configs);
	}

	public static void insertPTRData(@NonNull final String image_url, @NonNull PTRConfig config) {
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getPTRConfigDao();
		if (daoWrapper == null || config == null || TextUtils.isEmpty(image_url)) {
			return;
		}
		Collection<PTRConfig> ptrConfigs = daoWrapper.queryBuilder()
				.where(PTRConfigDao.Properties.Aid.eq(config.getAid()))
				.where(PTRConfigDao.Properties.ImageUrl.eq(image_url))
				.list();
		Log.d("AdvertisementLog" + "ptr", image_url);
		// A new (aid, URL) pair is inserted once per source id parsed from fromIdStr. If that
		// string yields no ids, no config row is written, but the image row is still recorded.
		if (ptrConfigs == null || ptrConfigs.isEmpty()) {
			String locaPath = getImagePath(image_url);
			if (TextUtils.isEmpty(locaPath)) {
				return;
			}
			config.setImageUrl(image_url);
			config.setLocalImageFilePath(locaPath);
			String fromIdStr = config.fromIdStr;
			String[] fromIds = AdvertisementCard.convertStringArray(fromIdStr);
			if (fromIds != null && fromIds.length != 0) {
				for (String fromid : fromIds) {
					PTRConfig newPtrConfig = PTRConfig.copyToNewConig(config);
					newPtrConfig.setFromId(fromid);
					daoWrapper.insert(newPtrConfig);
				}
			}

			insertPTRImageDB(config, image_url);
			Log.d("AdvertisementLog" + "ptr", "insertPTRData");

		} else {
			for (PTRConfig ptrConfig : ptrConfigs) {
				// Rows that already match the incoming config are left untouched. Others take the
				// new values and keep the URL used in the lookup.
				if (ptrConfig.isEqual(config)) {
					continue;
				}

				ptrConfig.copyFromNewConfig(config);
				ptrConfig.setImageUrl(image_url);
				daoWrapper.update(ptrConfig);
				Log.d("AdvertisementLog" + "ptr", "imgurl： " + ptrConfig.getImageUrl());
				Log.d("AdvertisementLog" + "ptr", "updatePTRData");
			}
			insertPTRImageDB(config, image_url);
		}
	}

	private static void insertPTRImageDB(PTRConfig config, String image_url) {
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getPTRImageDao();
		if (daoWrapper == null) {
			return;
		}

		Collection<PTRImageConfig> ptrImageConfigs = daoWrapper.queryBuilder()
				.where(PTRImageConfigDao.Properties.ImageUrl.eq(image_url))
				.list();
		// One image row is kept per URL. Because an existing expiry is only raised, the file stays
		// until the latest expiry of any config that uses it.
		if (ptrImageConfigs == null || ptrImageConfigs.isEmpty()) {
			PTRImageConfig imageConfig = new PTRImageConfig();
			imageConfig.setExpireTime(config.getExpireTime());
			imageConfig.setImageUrl(image_url);
			imageConfig.setImageLocalPath(config.getLocalImageFilePath());
			daoWrapper.insert(imageConfig);
		} else {
			for (PTRImageConfig imageConfig : ptrImageConfigs) {
				if (imageConfig.getExpireTime() < config.getExpireTime()) {
					imageConfig.setExpireTime(config.getExpireTime());
					daoWrapper.update(imageConfig);
				}
			}
		}
	}

	/**
	 * Returns 00:00:01 local time of the current day, since SECOND is set to 1. At 15:30 the
	 * result is today's 00:00:01, so "before today" also takes a value at exactly midnight.
	 */
	private static long getTodayZero() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 1);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * Builds <image cache>/ptr/<digest of URL>, so the same URL always maps to the same path.
	 * mkdir creates only the last folder level, and failure is only logged; the path is still
	 * returned.
	 */
	public static String getImagePath(String image_url) {
		if (TextUtils.isEmpty(image_url)) {
			return null;
		}

		String shortName = StorageUtil.getImageDigestName(image_url, 0, null);
		String destImageFolder = StorageUtil.getImageCachePath() + "/ptr";
		File imgFile = new File(destImageFolder);
		if (!imgFile.exists()) {
			if (!imgFile.mkdir()) {
				Log.e("AdvertisementLog", "Create splash image temp folder failed.");
			}
		}
		destImageFolder = destImageFolder + "/" + shortName;
		return destImageFolder;
	}
}
