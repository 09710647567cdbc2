/*
 * Selects icon-ad cards from the shared advertisement card table by restricting queries to two
 * template values. It also exposes the cards currently inside their start and expiry window. The
 * class is a lazily created singleton, and its filter override is also used by its own query
 * method.
 */
package com.wellatro.ad.db;

import android.support.annotation.Nullable;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.AdvertisementCardDao;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.data.persistence.sqlite.QueryBuilderWrapper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.TimeUtil;

import java.util.List;

public final class IconDbORMUtil extends BaseAdCardDbORMUtil {
	private static final int AD_ICON_IMAGE_TEMPLATE = 28;
	private static final int AD_ICON_GIF_TEMPLATE = 38;

	private IconDbORMUtil() {
	}

	public static IconDbORMUtil getInstance() {
		return InstanceHolder.mInstance;
	}

	private static class InstanceHolder {
		static IconDbORMUtil mInstance = new IconDbORMUtil();
	}

	@Override
	protected QueryBuilderWrapper getTemplateQueryFilter(QueryBuilderWrapper queryBuilder) {
		return queryBuilder.whereOr(AdvertisementCardDao.Properties.Template.eq(AD_ICON_IMAGE_TEMPLATE),
				AdvertisementCardDao.Properties.Template.eq(AD_ICON_GIF_TEMPLATE));
	}

	public void delete() { //删除所有Card
		makeSpecifiedCardsExpired(null);
	}

	/**
	 * Keeps cards with StartTime < now < ExpireTime, both strict, in server time. Monitor URLs are
	 * stored as strings, so they are rebuilt into arrays on each returned card before use. Returns
	 * null without a DAO, or the query's own empty or null list when nothing matches.
	 */
	@Nullable
	public List<AdvertisementCard> getAvailableCard() {
		AbstractDaoWrapper daoWrapper = AdDaoDBHelper.getAdvertisementCardDao();
		if (daoWrapper == null) {
			return null;
		}
		Log.d("IconAdLog", "Get available Ad Card");
		long serverTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis()); // start and expire times are compared against server time
		List<AdvertisementCard> adList = getTemplateQueryFilter(daoWrapper.queryBuilder())
				.where(AdvertisementCardDao.Properties.StartTime.lt(serverTime))
				.where(AdvertisementCardDao.Properties.ExpireTime.gt(serverTime))
				.list();
		if (adList == null || adList.isEmpty()) {
			return adList;
		}
		for (AdvertisementCard item : adList) {
			item.clickMonitorUrls = AdvertisementCard.convertStringArray(item.getClickMonitorUrlsStr());
			item.viewMonitorUrls = AdvertisementCard.convertStringArray(item.getViewMonitorUrlsStr());
		}
		return adList;
	}
}
