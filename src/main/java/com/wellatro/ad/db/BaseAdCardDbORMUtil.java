/*
 * Stores ad cards in a table reached through AdDaoDBHelper, with each subclass supplying
 * getTemplateQueryFilter to narrow most queries to its own rows. A card moves through several
 * steps. replaceAdCards swaps in new cards, matched by aid and tid. updateImageLocalCacheFileInfo
 * records a downloaded image path. retrieveAdCardNeedDownload and retrieveAdCardCouldShowNow split
 * live cards by whether that path is set. markOfflineAds sets expiry to 0, and deleteOutdatedData
 * removes expired rows together with image files no other card uses. The static helpers
 * insertAdCards, isImageFileUsedByOtherCards and getImagePathForAdCard do not apply the template
 * filter. All time checks use TimeUtil.convertToServerTimeMillis.
 */
package com.wellatro.ad.db;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.AdvertisementCardDao;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.data.persistence.sqlite.QueryBuilderWrapper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdCardDbORMUtil {

    /**
     * Takes the builder and returns it with this template's conditions added. Callers keep
     * chaining where clauses on the returned builder, before and after this call.
     */
    protected abstract QueryBuilderWrapper getTemplateQueryFilter(QueryBuilderWrapper qb);

    /**
     * Does nothing on null or empty input or without a dao; otherwise inserts all cards in one
     * transaction without any template filter.
     */
    private static void insertAdCards(List<AdvertisementCard> cards) {
        if (cards == null) {
            return;
        }
        if (cards.isEmpty()) {
            return;
        }

        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return;
        }

        dao.insertInTx(cards);
    }

    /**
     * Deletes the matching rows of this template, along with cached image files that no other card
     * uses, before inserting the new cards. The files are removed while their paths can still be
     * read from the old rows.
     */
    private void replaceAdCards(List<AdvertisementCard> cards, List<PropertyPair> filterPairs) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return;
        }
        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb);
        // Adds an aid condition and a tid condition to the same builder, so old rows are chosen by
        // both lists within this template.
        qb = addCusomizedFilters(qb, filterPairs);

        List<AdvertisementCard> list = qb.list();
        if (list != null && !list.isEmpty()) {
            Log.d("AdvertisementLog", "******** delete old data begin ******* ");
            for (AdvertisementCard offlineCard : list) {
                // The whole deletion list is passed so that rows about to be removed are not
                // counted as other users of the same file.
                deleteLocalImageFile(dao, offlineCard.getLocalImageFilePath(), list);
            }
            Log.d("AdvertisementLog", "delete old card : " + list);
            dao.deleteInTx(list);
            Log.d("AdvertisementLog", "******** delete old data end ******* ");
        }

        if (cards != null && !cards.isEmpty()){
            insertAdCards(cards);
        }
    }

    /**
     * Called once per card, so for a path shared by several deleted cards the file is deleted on
     * the first call and later calls find it already gone.
     */
    private static void deleteLocalImageFile(AbstractDaoWrapper dao, String localPath,
                                             List<AdvertisementCard> removing) {
        if (isImageFileUsedByOtherCards(dao, localPath, removing)) {
            return;
        }
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            if (file.exists()){
                Log.d("AdvertisementLog", "delete local image file at "+localPath);
                file.delete();
            }
        }
    }

    /**
     * Counts the rows for the path in the whole table and subtracts those in the deletion list.
     * For example, three rows share a path and two are being removed: 3 > 2, so the file is kept.
     * If all three are removed, 3 > 3 is false and the file is deleted. An empty path returns
     * false, and the caller then skips it.
     */
    private static boolean isImageFileUsedByOtherCards(AbstractDaoWrapper dao, String localPath,
                                                       List<AdvertisementCard> removing) {
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        int removingCount = 0;
        for (AdvertisementCard card : removing) {
            if (localPath.equals(card.getLocalImageFilePath())) {
                removingCount++;
            }
        }
        List<AdvertisementCard> users = dao.queryBuilder()
                .where(AdvertisementCardDao.Properties.LocalImageFilePath.eq(localPath)).list();
        return users != null && users.size() > removingCount;
    }

    /**
     * Pairs with null or empty values add no condition. If every pair is skipped, the query
     * matches every row of the template. For example, replaceAdCards with an empty list deletes
     * all of the template's rows and inserts nothing, and markOfflineAds with an empty aid list
     * expires them all.
     */
    private static QueryBuilderWrapper addCusomizedFilters(QueryBuilderWrapper qb, List<PropertyPair> filterPairs) {
        if (filterPairs != null && !filterPairs.isEmpty()) {
            for (PropertyPair filterPair : filterPairs) {
                if (filterPair.values == null || filterPair.values.isEmpty())
                    continue;
                qb.where(filterPair.property.in(filterPair.values));
            }
        }

        return qb;
    }

    public void markOfflineAds(List<Object> aidList) {
        List<PropertyPair> filterPairs = new ArrayList<>();
        filterPairs.add(new PropertyPair(AdvertisementCardDao.Properties.Aid, aidList));
        makeSpecifiedCardsExpired(filterPairs);
    }

    /**
     * cards must not be null because it is iterated directly. Empty tids are left out of the tid
     * list.
     */
    public void replaceAdCards(List<AdvertisementCard> cards) {
        List<PropertyPair> filterPairs = new ArrayList<>();
        List<Object> aidList = new ArrayList<>();
        List<Object> tidList = new ArrayList<>();
        for (AdvertisementCard card : cards) {
            aidList.add(card.getAid());
            if (!TextUtils.isEmpty(card.getTid())){
                tidList.add(card.getTid());
            }
        }
        filterPairs.add(new PropertyPair(AdvertisementCardDao.Properties.Aid, aidList));
        filterPairs.add(new PropertyPair(AdvertisementCardDao.Properties.Tid, tidList));
        replaceAdCards(cards, filterPairs);
    }

    /**
     * null : no image cache file (the image cache file may has been deleted.
     * other string: valid image cache file path
     * @param imageURL image URL
     * @return  null or image cache file path
     */
    @Nullable
    public static String getImagePathForAdCard(String imageURL) {
        // Searches all templates, because no template filter is applied. Only the first unexpired
        // card with this URL is checked, so null comes back if that card's path is empty or its
        // file is missing.
        if (TextUtils.isEmpty(imageURL)) {
            return null;
        }
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return null;
        }
        Log.d("AdvertisementLog","Try to find local cache file for image URL : "+imageURL);
        long now = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        List<AdvertisementCard> list = dao.queryBuilder().where(AdvertisementCardDao.Properties.ImageUrl.eq(imageURL)).where(AdvertisementCardDao.Properties.ExpireTime.gt(now)).list();
        if (list != null && !list.isEmpty()) {
            String localPath = list.get(0).getLocalImageFilePath();
            if (!TextUtils.isEmpty(localPath)) {
                File f = new File(localPath);
                if (f.exists()) {
                    Log.d("AdvertisementLog","Find local file path for "+imageURL+" at "+localPath);
                    return localPath;
                }
            }
        }

        return null;
    }

    /**
     * Update image local cache file info.
     * This method will NOT validate if the image-url match the image-cache-file.
     * The image cache file path will be set to all ad cards that uses this image url
     * @param imageUrl image URL
     * @param localFilePath local cache file path
     */
    public void updateImageLocalCacheFileInfo (String imageUrl,
                                               String localFilePath) {
        // Requiring the file to exist means a path is recorded only for an image already on disk.
        // The query has no time condition, so expired cards of this template with the same URL
        // also get the path.
        if (TextUtils.isEmpty(localFilePath)) {
            return;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        final File imageCacheFile = new File(localFilePath);
        if (!imageCacheFile.exists()) {
            return;
        }

        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return;
        }
        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb.where(AdvertisementCardDao.Properties.ImageUrl.eq(imageUrl)));

        List<AdvertisementCard> adCards = qb.list();
        if (adCards == null || adCards.isEmpty()) {
            return;
        }

        for (AdvertisementCard adCard : adCards) {
            adCard.setLocalImageFilePath(localFilePath);
        }
        dao.updateInTx(adCards);
    }

    /**
     * Delete all the AdCard data which have expired.
     */
    public void deleteOutdatedData() {
        android.util.Log.d("AdvertisementLog","Delete OutDated Ad data");
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return;
        }

        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());

        QueryBuilderWrapper qb = dao.queryBuilder();
        // Uses <=, while the retrieve queries use >. A card marked offline with ExpireTime 0 is
        // therefore hidden at once and removed on the next call, with its file if no other card uses it.
        qb = getTemplateQueryFilter(qb.where(AdvertisementCardDao.Properties.ExpireTime.le(currentTime)));

        List<AdvertisementCard> list = qb.list();
        if (list != null && !list.isEmpty()) {
            Log.d("AdvertisementLog", "******** delete expired data begin ******* ");
            // Each card is checked against the full expired list, so a file shared with a live
            // card survives while one shared only among expired cards is removed.
            for (AdvertisementCard card : list) {
                deleteLocalImageFile(dao, card.getLocalImageFilePath(), list);
            }
            Log.d("AdvertisementLog", "delete expired card : " + list);
            dao.deleteInTx(list);
            Log.d("AdvertisementLog", "******** delete expired data end ******* ");
        }
    }

    /**
     * Retrieve Ad card which matches the following conditions:
     * 1. now > start_time
     * 2. expire_time > now
     * 3. has download image file
     * @return AdCard list
     */
    @Nullable
    public List<AdvertisementCard> retrieveAdCardCouldShowNow() {
        // Both bounds are strict, so a card whose StartTime equals the current time is left out of
        // both retrieve methods. The monitor URL lists are rebuilt from their stored string
        // columns, because only those strings are read from the table. Returns null rather than an
        // empty list.
        android.util.Log.d("AdvertisementLog", "retrieve ad card chould show");
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return null;
        }

        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());

        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb.where(AdvertisementCardDao.Properties.StartTime.lt(currentTime))
                .where(AdvertisementCardDao.Properties.ExpireTime.gt(currentTime)));

        List<AdvertisementCard> list = qb.where(AdvertisementCardDao.Properties.LocalImageFilePath.isNotNull()).list();
        if (list != null && !list.isEmpty()) {
            for (AdvertisementCard card : list) {
                card.clickMonitorUrls = AdvertisementCard.convertStringArray(card.getClickMonitorUrlsStr());
                card.viewMonitorUrls = AdvertisementCard.convertStringArray(card.getViewMonitorUrlsStr());
                android.util.Log.d("AdvertisementLog","Find ad card "+card);
            }
            return list;
        }
        return null;
    }

    /**
     * Retrieve Ad card which matches the following conditions:
     * 1. now > start_time
     * 2. expire_time > now
     * 3. has no download image file
     * @return AdCard list
     */
    @Nullable
    public List<AdvertisementCard> retrieveAdCardNeedDownload() {
        android.util.Log.d("AdvertisementLog", "retrieve ad card need download");
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return null;
        }

        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());

        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb.where(AdvertisementCardDao.Properties.StartTime.lt(currentTime))
                .where(AdvertisementCardDao.Properties.ExpireTime.gt(currentTime)));

        // Cards cleared by deleteProblematicMateriel have a null path again, so they show up here
        // for a new download.
        List<AdvertisementCard> list = qb.where(AdvertisementCardDao.Properties.LocalImageFilePath.isNull()).list();
        if (list != null && !list.isEmpty()) {
            android.util.Log.d("AdvertisementLog","Find ad card "+list);
            for (AdvertisementCard card : list) {
                card.clickMonitorUrls = AdvertisementCard.convertStringArray(card.getClickMonitorUrlsStr());
                card.viewMonitorUrls = AdvertisementCard.convertStringArray(card.getViewMonitorUrlsStr());
            }
            return list;
        }
        return null;
    }

    /**
     * Sets ExpireTime to 0, which lies before any current server time, so the cards drop out of
     * the retrieve queries. The rows themselves stay until deleteOutdatedData removes them.
     */
    void makeSpecifiedCardsExpired(List<PropertyPair> filterPairs) {
        android.util.Log.d("AdvertisementLog","make specified cards expired");
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return;
        }

        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb);
        qb = addCusomizedFilters(qb, filterPairs);

        List<AdvertisementCard> list = qb.list();
        if (list != null && !list.isEmpty()) {
            android.util.Log.d("AdvertisementLog","Find ad card " + list);
            for (AdvertisementCard card : list) {
                card.setExpireTime(0L);
            }
            dao.updateInTx(list);
        }
    }

    public void deleteProblematicMateriel(String localFile) {
        if (TextUtils.isEmpty(localFile)) {
            return;
        }
        File file = new File(localFile);
        // The file is deleted before the dao check, so it goes even when the table is unavailable.
        file.delete();

        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return;
        }
        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb);

        // Only this template's rows lose the path; rows of other templates that point to the same
        // file keep it.
        List<AdvertisementCard> list = qb.where(AdvertisementCardDao.Properties.LocalImageFilePath.eq(localFile)).list();
        if (list != null && !list.isEmpty()) {
            for (AdvertisementCard card : list) {
                card.setLocalImageFilePath(null);
            }
            dao.updateInTx(list);
        }

    }

    public void dropAllData() {
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return;
        }
        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb);

        List<AdvertisementCard> list = qb.list();
        if (list != null && !list.isEmpty()) {
            // Unlike the other delete paths, files are removed here without checking whether cards
            // of other templates still use them.
            for (AdvertisementCard card : list) {
                String path = card.getLocalImageFilePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    file.delete();
                }
            }

            dao.deleteInTx(list);
        }
    }

    /**
     * Returns an empty list when there is no dao; otherwise returns the query result as it comes.
     */
    public List<AdvertisementCard> retrieveAllAdCards() {
        AbstractDaoWrapper dao = AdDaoDBHelper.getAdvertisementCardDao();
        if (dao == null) {
            return new ArrayList<>();
        }
        QueryBuilderWrapper qb = dao.queryBuilder();
        qb = getTemplateQueryFilter(qb);

        return qb.list();
    }
}
