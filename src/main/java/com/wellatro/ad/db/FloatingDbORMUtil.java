/*
 * Stores and reads floating-ad exposure records in SQLite, plus the query filter for floating-ad
 * cards. The card filter is an override for the inherited card-query logic, and the class is
 * reached through a lazily created singleton. The static helpers upsert or read two record tables:
 * one keyed by ad id and tid, and one keyed by channel id and group id. Each update writes the
 * current wall-clock time. Channel updates also stamp a count taken from one static counter that
 * all channel and group pairs share.
 */
package com.wellatro.ad.db;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCardDao;
import com.wellatro.ad.data.ChannelFloatingAdExposeRecord;
import com.wellatro.ad.data.ChannelFloatingAdExposeRecordDao;
import com.wellatro.ad.data.FloatingAdExposeRecord;
import com.wellatro.ad.data.FloatingAdExposeRecordDao;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.data.persistence.sqlite.QueryBuilderWrapper;
import com.wellatro.news.util.Log;

import java.util.Collection;
import java.util.List;

public final class FloatingDbORMUtil extends BaseAdCardDbORMUtil {
	private static final int AD_FLOATING_IMAGE_TEMPLATE = 17;
	private static final int AD_FLOATING_GIF_TEMPLATE = 97;

	/**
	 * Lives only in memory and starts at 0 when the class loads. It is shared by every channel and
	 * group pair, so a stored count is the running total of channel updates in this process, not a
	 * count for that one pair.
	 */
	private static int channelExposeCount;

	private FloatingDbORMUtil() {
	}

	public static FloatingDbORMUtil getInstance() {
		return InstanceHolder.mInstance;
	}

	/**
	 * The holder class is initialised only on the first getInstance call, so the instance is
	 * created lazily and once.
	 */
	private static class InstanceHolder {
		static FloatingDbORMUtil mInstance = new FloatingDbORMUtil();
	}

	/**
	 * Matches cards whose template equals either of the two floating template constants. It
	 * returns the builder so callers can chain further where clauses after the OR group.
	 */
	@Override
	protected QueryBuilderWrapper getTemplateQueryFilter(QueryBuilderWrapper queryBuilder) {
		return queryBuilder.whereOr(AdvertisementCardDao.Properties.Template.eq(AD_FLOATING_IMAGE_TEMPLATE),
				AdvertisementCardDao.Properties.Template.eq(AD_FLOATING_GIF_TEMPLATE));
	}

	/**
	 * Upserts on the (aid, tid) pair and returns false only when the DAO is unavailable. If
	 * several rows match, all of them get the same new time.
	 */
	public static boolean updateLastExposeTime(Long aid, String tid) {
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getFloatingAdExposeRecordDao();
		if (daoWrapper == null) {
			return false;
		}

		Log.d("FloatingAdLog", "Update Ad expose floating ad time - Aid " + aid + ", Tid " + tid);

		Collection<FloatingAdExposeRecord> adList = daoWrapper.queryBuilder()
				.where(FloatingAdExposeRecordDao.Properties.Aid.eq(aid))
				.where(FloatingAdExposeRecordDao.Properties.Tid.eq(tid)).list();

		long currentTime = System.currentTimeMillis();
		// With no existing row, a new one is inserted. Otherwise the matching rows are updated
		// together in one transaction.
		if (adList == null || adList.isEmpty()) {
			FloatingAdExposeRecord instance = new FloatingAdExposeRecord();
			instance.setAid(aid);
			instance.setTid(tid);
			instance.setExposeTime(currentTime);
			daoWrapper.insert(instance);
		} else {
			for (FloatingAdExposeRecord adRecord : adList) {
				adRecord.setExposeTime(currentTime);
			}
			daoWrapper.updateInTx(adList);
		}
		return true;
	}

	/**
	 * Returns -1 when the DAO is missing or no row matches. If rows are duplicated, the time comes
	 * from the first row in list order.
	 */
	public static long getLastExposeTime(Long aid, String tid) {
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getFloatingAdExposeRecordDao();
		if (daoWrapper == null) {
			return -1;
		}
		Log.d("FloatingAdLog", "Get Ad expose floating ad time : Aid " + aid + ", Tid " + tid);

		List<FloatingAdExposeRecord> adList = daoWrapper.queryBuilder()
				.where(FloatingAdExposeRecordDao.Properties.Aid.eq(aid))
				.where(FloatingAdExposeRecordDao.Properties.Tid.eq(tid)).list();

		if (adList == null || adList.isEmpty()) {
			return -1;
		}
		return adList.get(0).getExposeTime();
	}

	/**
	 * 更新channel/wrap 的曝光广告的时间
	 */
	public static boolean updateChannelLastExposeTime(String channelId, String groupId) {
		// Rejects empty keys before touching the database. An empty id could never match a row
		// written here, because inserts use the same guard.
		if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(groupId)) {
			return false;
		}

		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getChannelExposeRecordDao();
		if (daoWrapper == null) {
			return false;
		}

		Log.d("FloatingAdLog", "Update channel expose floating ad time - channelId " + channelId + ", GroupId " + groupId);

		Collection<ChannelFloatingAdExposeRecord> adList = daoWrapper.queryBuilder()
				.where(ChannelFloatingAdExposeRecordDao.Properties.ChannelId.eq(channelId))
				.where(ChannelFloatingAdExposeRecordDao.Properties.GroupId.eq(groupId)).list();

		long currentTime = System.currentTimeMillis();
		if (adList == null || adList.isEmpty()) {
			ChannelFloatingAdExposeRecord instance = new ChannelFloatingAdExposeRecord();
			instance.setChannelId(channelId);
			instance.setGroupId(groupId);
			instance.setExposeTime(currentTime);
			// The counter is pre-incremented, so the first record written after class load stores
			// 1. In the update branch, each matching row takes the next value, so two duplicates
			// would get, say, 5 and 6.
			instance.setExposeCount(++channelExposeCount);
			daoWrapper.insert(instance);
		} else {
			for (ChannelFloatingAdExposeRecord item : adList) {
				item.setExposeTime(currentTime);
				item.setExposeCount(++channelExposeCount);
			}
			daoWrapper.updateInTx(adList);
		}
		return true;
	}

	public static long getLastChannelExposeTime(String channelId, String wrapId) {
		if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(wrapId)) {
			return -1;
		}

		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getChannelExposeRecordDao();
		if (daoWrapper == null) {
			return -1;
		}
		Log.d("FloatingAdLog", "Get channel expose floating ad time : channelId " + channelId + ", groupId " + wrapId);

		List<ChannelFloatingAdExposeRecord> adList = daoWrapper.queryBuilder()
				.where(ChannelFloatingAdExposeRecordDao.Properties.ChannelId.eq(channelId))
				.where(ChannelFloatingAdExposeRecordDao.Properties.GroupId.eq(wrapId)).list();

		if (adList == null || adList.isEmpty()) {
			return -1;
		}
		return adList.get(0).getExposeTime();
	}

	/**
	 * The result has three meanings: -1 for empty arguments or no DAO, 0 when the pair has never
	 * been recorded, and otherwise the count stored on the first matching row.
	 */
	public static int getLastChannelExposeCount(String channelId, String wrapId) {
		if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(wrapId)) {
			return -1;
		}

		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getChannelExposeRecordDao();
		if (daoWrapper == null) {
			return -1;
		}
		Log.d("FloatingAdLog", "Get channel expose floating ad time : channelId " + channelId + ", groupId " + wrapId);

		List<ChannelFloatingAdExposeRecord> adList = daoWrapper.queryBuilder()
				.where(ChannelFloatingAdExposeRecordDao.Properties.ChannelId.eq(channelId))
				.where(ChannelFloatingAdExposeRecordDao.Properties.GroupId.eq(wrapId)).list();

		if (adList == null || adList.isEmpty()) {
			return 0;
		}
		return adList.get(0).getExposeCount();
	}
}
