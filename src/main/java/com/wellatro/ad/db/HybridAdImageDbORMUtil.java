/*
 * Tracks downloaded hybrid-ad images in SQLite, keyed by image URL, each with an end time and a
 * local file path. It keeps the in-memory URL-to-path map in AdImageDownloadUtil in step with the
 * table. Inserts and card refreshes only ever push end times later. The cleanup method deletes
 * files and rows whose end time has passed in server time. The lookups read the path for a URL or
 * all still-valid rows.
 */
package com.wellatro.ad.db;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.HybridAdLocalImage;
import com.wellatro.ad.data.HybridAdLocalImageDao;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.util.TimeUtil;

import java.io.File;
import java.util.Collection;
import java.util.List;

public class HybridAdImageDbORMUtil {

	/**
	 * Upserts by URL. A new URL gets a row and a map entry with the path passed in. An existing
	 * URL keeps its stored path, and the map is refreshed from that stored path rather than from
	 * imageLocalPath.
	 */
	public static void insertHybridAdImage(long expireTime, String imageUrl, String imageLocalPath) {
		AbstractDaoWrapper dao = AdDaoDBHelper.getHybridAdLocalImageDao();
		if (dao == null) {
			return;
		}
		Collection<HybridAdLocalImage> hybridAdLocalImages = dao.queryBuilder()
				.where(HybridAdLocalImageDao.Properties.ImageUrl.eq(imageUrl))
				.list();
		if (hybridAdLocalImages == null || hybridAdLocalImages.isEmpty()) {
			HybridAdLocalImage hybridAdLocalImage = new HybridAdLocalImage();
			hybridAdLocalImage.setEndTime(expireTime);
			hybridAdLocalImage.setImageUrl(imageUrl);
			hybridAdLocalImage.setLocalFilePath(imageLocalPath);
			dao.insertInTx(hybridAdLocalImage);
			//更新map
			AdImageDownloadUtil.hybridAdImageMap.put(imageUrl, imageLocalPath);
		} else {
			for (HybridAdLocalImage hybridAdLocalImage : hybridAdLocalImages) {
				// End times only move forward. For example, a stored 1000 with expireTime 800
				// stays 1000, while expireTime 1200 raises it to 1200.
				if (hybridAdLocalImage.getEndTime() < expireTime) {
					hybridAdLocalImage.setEndTime(expireTime);
				}
				//更新map
				AdImageDownloadUtil.hybridAdImageMap.put(hybridAdLocalImage.getImageUrl(), hybridAdLocalImage.getLocalFilePath());
			}
			dao.updateInTx(hybridAdLocalImages);
		}
	}

	public static void updateHybridAdImageExpiredTime(AdvertisementCard adCard) {
		AbstractDaoWrapper dao = AdDaoDBHelper.getHybridAdLocalImageDao();
		if (dao == null || adCard == null || adCard.mHybridContent == null) {
			return;
		}
		List<String> hybridImageUrls = adCard.mHybridContent.h5_image_url;
		// Each URL of the card's hybrid content is handled in turn. The method returns on the
		// first URL with no stored row, so URLs after it in the list are not processed.
		for (String hybridImageUrl : hybridImageUrls) {
			Collection<HybridAdLocalImage> hybridAdLocalImages = dao.queryBuilder()
					.where(HybridAdLocalImageDao.Properties.ImageUrl.eq(hybridImageUrl))
					.list();
			if (hybridAdLocalImages == null || hybridAdLocalImages.isEmpty()) {
				return;
			}
			for (HybridAdLocalImage hybridAdLocalImage : hybridAdLocalImages) {
				if (hybridAdLocalImage.getEndTime() < adCard.getExpireTime()) {
					hybridAdLocalImage.setEndTime(adCard.getExpireTime());
				}
				//更新map
				AdImageDownloadUtil.hybridAdImageMap.put(hybridAdLocalImage.getImageUrl(), hybridAdLocalImage.getLocalFilePath());
			}
			dao.updateInTx(hybridAdLocalImages);
		}
	}

	public static void deleteOutdatedLocalImage() {
		AbstractDaoWrapper dao = AdDaoDBHelper.getHybridAdLocalImageDao();
		if (dao == null) {
			return;
		}
		// Expiry is judged in server time, the same clock getAllValidHybridImage uses.
		long serverTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
		List<HybridAdLocalImage> hybridAdLocalImages = dao.queryBuilder()
				.where(HybridAdLocalImageDao.Properties.EndTime.lt(serverTime))
				.list();
		if (hybridAdLocalImages == null || hybridAdLocalImages.isEmpty()) {
			return;
		}
		for (int i = 0; i< hybridAdLocalImages.size(); i++) {
			String localFilePath = hybridAdLocalImages.get(i).getLocalFilePath();
			// Each file is handled in its own try block, so a bad path on one row does not stop
			// the cleanup of the others. The rows are removed in one batch afterwards, whether or
			// not each file delete succeeded.
			try {
				File file = new File(localFilePath);
				if (file.exists()) {
					file.delete();
				}
				//更新map
				AdImageDownloadUtil.hybridAdImageMap.remove(hybridAdLocalImages.get(i).getImageUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dao.deleteInTx(hybridAdLocalImages);
	}

	public static String getHybridImagePath(String hybridImageUrl) {
		AbstractDaoWrapper dao = AdDaoDBHelper.getHybridAdLocalImageDao();
		if (dao == null) {
			return null;
		}
		List<HybridAdLocalImage> hybridAdLocalImages = dao.queryBuilder()
				.where(HybridAdLocalImageDao.Properties.ImageUrl.eq(hybridImageUrl))
				.list();
		if (hybridAdLocalImages != null && hybridAdLocalImages.size() > 0) {
			return hybridAdLocalImages.get(0).getLocalFilePath();
		} else {
			return null;
		}
	}

	/**
	 * The comparison is strict. A row whose end time equals the current server time is neither
	 * returned here nor removed by deleteOutdatedLocalImage. Returns null when the DAO is
	 * unavailable.
	 */
	public static List<HybridAdLocalImage> getAllValidHybridImage() {
		AbstractDaoWrapper dao = AdDaoDBHelper.getHybridAdLocalImageDao();
		if (dao == null) {
			return null;
		}
		long serverTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
		return dao.queryBuilder()
				.where(HybridAdLocalImageDao.Properties.EndTime.gt(serverTime))
				.list();
	}
}
