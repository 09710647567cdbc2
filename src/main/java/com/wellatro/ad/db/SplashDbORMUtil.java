/*
 * Keeps splash-screen ad configs and their downloaded local files in two greenDAO-backed tables
 * (configs and url-to-file rows), and mirrors the file rows that have a path in the static
 * splashImageCache map. loadSplashImageCacheInfo fills that map from the table. The update methods
 * insert, rewrite or delete file rows and adjust the map in step. The query methods use the map's
 * keys both to pick configs whose assets still need downloading and to attach local paths to
 * configs being shown. Time checks first convert the device clock with
 * TimeUtil.convertToServerTimeMillis, so "now" is server time. The map should be loaded before the
 * download or show queries run, since those queries test against its current keys only.
 */
package com.wellatro.ad.db;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.SplashLocalImage;
import com.wellatro.ad.data.SplashLocalImageDao;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.data.SplashScreenConfigDao;
import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.data.persistence.sqlite.QueryBuilderWrapper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

public class SplashDbORMUtil {
    /**
     * Maps a remote asset url (image, video or code-site url) to its local file path. It is a
     * plain, unsynchronized HashMap that loadSplashImageCacheInfo replaces with a new instance, so
     * a reference held elsewhere stops tracking changes after a reload.
     */
    public static Map<String, String> splashImageCache = new HashMap<>();
    /**
     * Shared zero-length result, so callers always get a non-null array when there is no DAO or no
     * matching row.
     */
    private static final SplashScreenConfig[] EMPTY_SPLASH_CONFIG = new SplashScreenConfig[0];

    /**
     * The map is replaced before the DAO check, so when the DAO is null the cache ends up empty
     * instead of keeping old entries. Only rows with a non-null LocalFilePath are loaded. When two
     * rows share a url, the one listed later by the query wins.
     */
    public static void loadSplashImageCacheInfo() {
        splashImageCache = new HashMap<>();
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        if (dao == null) {
            return;
        }
        Collection<SplashLocalImage> list = dao.queryBuilder().where(SplashLocalImageDao.Properties.LocalFilePath.isNotNull()).list();
        if (list != null && !list.isEmpty()) {
            splashImageCache.clear();
            for (SplashLocalImage splash : list) {
                splashImageCache.put(splash.getImageUrl(), splash.getLocalFilePath());
            }
        }
    }

    /**
     * Copies every current cache entry into the caller's map. Keys already present are overwritten
     * and other keys are kept; a null imageMap throws.
     */
    public static void getAllSplashImagesMap(Map<String, String> imageMap) {
        imageMap.putAll(splashImageCache);
    }

    /**
     * Removes only the config rows. File rows, files on disk and the cache stay as they are. Any
     * exception is printed and swallowed.
     */
    public static void dropAllSplashData() {
        try {
            AbstractDaoWrapper dao = AdDaoDBHelper.getSplashScreenConfigDao();
            if (dao == null) {
                return;
            }
            dao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each listed file that exists on disk, then every file row. The cache is not touched
     * here, so a later loadSplashImageCacheInfo is needed before lookups stop returning the
     * removed paths.
     */
    public static void dropAppSplashLocalData() {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        if (dao == null) {
            return;
        }
        List<SplashLocalImage> list = dao.loadAll();
        for (SplashLocalImage record : list) {
            if (!TextUtils.isEmpty(record.getLocalFilePath()) && new File(record.getLocalFilePath()).exists()) {
                new File(record.getLocalFilePath()).delete();
            }
        }
        dao.deleteAll();
    }

    /**
     * Inserts the config, then pushes forward the end time of file rows for its image url that
     * would expire earlier, so dropOutdatedCacheData keeps a file that this config still needs.
     * Example: config end 2000; a row with end 1000 becomes 2000, and a row with end 3000 is
     * unchanged. A false result can still mean the config was inserted, because the later checks
     * run after dao.insert.
     */
    public static boolean insertSplashScreenConfigs(SplashScreenConfig config) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashScreenConfigDao();
        if (dao == null || config == null) {
            return false;
        }
        dao.insert(config);
        AbstractDaoWrapper imageDao = AdDaoDBHelper.getSplashLocalImageDao();
        // The test is on the config's own local image path; with no downloaded image there is
        // nothing to extend.
        if (imageDao == null || TextUtils.isEmpty(config.getLocalImageFilePath())) {
            return false;
        }
        long endTime = config.getEndTime();
        List<SplashLocalImage> list = imageDao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(config.getImageUrl())).where(SplashLocalImageDao.Properties.EndTime.lt(endTime)).list();
        if (list == null) {
            return false;
        }
        for (SplashLocalImage c : list) {
            c.setEndTime(endTime);
        }
        imageDao.updateInTx(list);
        Log.d("AdvertisementLog", "insertSplashScreenConfigs - update end time : " + String.valueOf(config.getEndTime()));
        return true;
    }

    /**
     * Syncs the file rows for the config's code-site url with its zip path. It follows the same
     * three branches as updateSplashScreenLocalImage: delete when the path is empty, insert when
     * the url is not cached, and otherwise rewrite.
     */
    public static boolean updateSplashScreenZip(@NonNull SplashScreenConfig config) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        String localFilePath = config.getZipLocalPath();
        String h5Url = config.getCodeSiteUrl();
        if (dao == null || TextUtils.isEmpty(h5Url)) {
            return false;
        }
        // An empty local path means no file is on disk, so all rows for the url are removed and
        // its cache entry dropped. This still returns true when no row matched.
        if (TextUtils.isEmpty(localFilePath)) {
            List<SplashLocalImage> list = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(h5Url)).list();
            if (list == null) {
                return false;
            }
            dao.deleteInTx(list);
            splashImageCache.remove(h5Url);
            Log.d("AdvertisementLog", "updateSplashScreenZip : " + h5Url + " file is null on disk");
        } else if (!splashImageCache.containsKey(h5Url)) {
            splashImageCache.put(h5Url, localFilePath);
            SplashLocalImage record = new SplashLocalImage();
            record.setEndTime(config.getEndTime());
            record.setImageUrl(h5Url);
            record.setLocalFilePath(localFilePath);
            dao.insertInTx(record);
            Log.d("AdvertisementLog", "updateSplashScreenZip : " + h5Url + " new cache file added " + localFilePath);
            return true;
        } else {
            // Every row for this url gets the new path. The map entry is left as it was, so it
            // keeps the earlier path until the next loadSplashImageCacheInfo.
            Collection<SplashLocalImage> existingRecords = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(h5Url)).list();
            if (existingRecords == null) {
                return false;
            }
            if (!existingRecords.isEmpty()) {
                for (SplashLocalImage existingRecord : existingRecords) {
                    existingRecord.setLocalFilePath(localFilePath);
                }
                dao.updateInTx(existingRecords);
            }
            Log.d("AdvertisementLog", "updateSplashScreenZip : " + h5Url + " update cache file" + localFilePath);
            return true;
        }
        return true;
    }

    /**
     * updateVideoInfo chooses which pair is synced: the video url with the video local path, or
     * the image url with the local image path. Both pairs go through the same delete, insert or
     * rewrite branches as the zip case.
     */
    public static boolean updateSplashScreenLocalImage(@NonNull SplashScreenConfig config, boolean updateVideoInfo) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        String localFilePath = updateVideoInfo ? config.getVideoLocalPath() : config.getLocalImageFilePath();
        String imageUrl = updateVideoInfo ? config.getVideoUrl() : config.getImageUrl();
        if (dao == null || TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(localFilePath)) {
            List<SplashLocalImage> list = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(imageUrl)).list();
            if (list == null) {
                return false;
            }
            dao.deleteInTx(list);
            splashImageCache.remove(imageUrl);
            Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + imageUrl + " file is null on disk");
        } else if (!splashImageCache.containsKey(imageUrl)) {
            splashImageCache.put(imageUrl, localFilePath);
            SplashLocalImage record = new SplashLocalImage();
            record.setEndTime(config.getEndTime());
            record.setImageUrl(imageUrl);
            record.setLocalFilePath(localFilePath);
            dao.insertInTx(record);
            Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + imageUrl + " new cache file added " + localFilePath);
            return true;
        } else {
            Collection<SplashLocalImage> existingRecords = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(imageUrl)).list();
            if (existingRecords == null) {
                return false;
            }
            if (!existingRecords.isEmpty()) {
                for (SplashLocalImage existingRecord : existingRecords) {
                    existingRecord.setLocalFilePath(localFilePath);
                }
                dao.updateInTx(existingRecords);
            }
            Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + imageUrl + " update cache file" + localFilePath);
            return true;
        }
        return true;
    }

    /**
     * Same three-branch sync for one video url and path passed in explicitly. The config only
     * supplies the end time for a newly inserted row. Log lines reuse the
     * updateSplashScreenLocalImage tag text.
     */
    public static boolean updateMultiVideoFilePath(@NonNull SplashScreenConfig config, String videoUrl, String videoLocalPath) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        if (dao == null || TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        if (TextUtils.isEmpty(videoLocalPath)) {
            List<SplashLocalImage> list = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(videoUrl)).list();
            if (list == null) {
                return false;
            }
            dao.deleteInTx(list);
            splashImageCache.remove(videoUrl);
            Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + videoUrl + " file is null on disk");
        } else if (!splashImageCache.containsKey(videoUrl)) {
            splashImageCache.put(videoUrl, videoLocalPath);
            SplashLocalImage record = new SplashLocalImage();
            record.setEndTime(config.getEndTime());
            record.setImageUrl(videoUrl);
            record.setLocalFilePath(videoLocalPath);
            dao.insertInTx(record);
            Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + videoUrl + " new cache file added " + videoLocalPath);
            return true;
        } else {
            Collection<SplashLocalImage> existingRecords = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(videoUrl)).list();
            if (existingRecords == null) {
                return false;
            }
            if (!existingRecords.isEmpty()) {
                for (SplashLocalImage existingRecord : existingRecords) {
                    existingRecord.setLocalFilePath(videoLocalPath);
                }
                dao.updateInTx(existingRecords);
            }
            Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + videoUrl + " update cache file" + videoLocalPath);
            return true;
        }
        return true;
    }

    /**
     * Runs the three-branch sync for every url in the config's multi-video list, taking each path
     * from multiVideoLocalPath. A null query result only skips that url, so the result is true
     * whenever the DAO exists and the list is non-empty. A null url list or path map throws.
     */
    public static boolean clearMultiVideoFilePath(@NonNull SplashScreenConfig config) {
        ArrayList<String> videoUrlList = config.getMultiVideoUrl();
        HashMap<String, String> localFilePathList = config.multiVideoLocalPath;
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        if (dao == null || videoUrlList.isEmpty()) {
            return false;
        }
        for (String videoUrl : videoUrlList) {
            // Example: urls [a, b] with map {a: "/x"}. For b the path is null, so b's rows are
            // deleted; a is inserted or rewritten depending on whether the cache holds it.
            String videoLocalPath = localFilePathList.get(videoUrl);
            if (TextUtils.isEmpty(videoLocalPath)) {
                List<SplashLocalImage> list = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(videoUrl)).list();
                if (list != null) {
                    dao.deleteInTx(list);
                    splashImageCache.remove(videoUrl);
                    Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + videoUrl + " file is null on disk");
                }
            } else if (!splashImageCache.containsKey(videoUrl)) {
                splashImageCache.put(videoUrl, videoLocalPath);
                SplashLocalImage record = new SplashLocalImage();
                record.setEndTime(config.getEndTime());
                record.setImageUrl(videoUrl);
                record.setLocalFilePath(videoLocalPath);
                dao.insertInTx(record);
                Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + videoUrl + " new cache file added " + videoLocalPath);
                continue;
            } else {
                Collection<SplashLocalImage> existingRecords = dao.queryBuilder().where(SplashLocalImageDao.Properties.ImageUrl.eq(videoUrl)).list();
                if (existingRecords != null) {
                    if (!existingRecords.isEmpty()) {
                        for (SplashLocalImage existingRecord : existingRecords) {
                            existingRecord.setLocalFilePath(videoLocalPath);
                        }
                        dao.updateInTx(existingRecords);
                    }
                    Log.d("AdvertisementLog", "updateSplashScreenLocalImage : " + videoUrl + " update cache file" + videoLocalPath);
                }
            }
        }
        return true;
    }

    /**
     * Returns configs not yet expired (end time strictly after server now) that still lack at
     * least one cached asset. Template-86 configs are added by a second query. Each returned
     * config has its monitor-url fields parsed.
     */
    public static SplashScreenConfig[] retrieveSplashConfigNeedImageDownload() {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashScreenConfigDao();
        if (dao == null) {
            return EMPTY_SPLASH_CONFIG;
        }
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        QueryBuilderWrapper builder = dao.queryBuilder();
        // The condition is end > now AND (image url not cached OR (template 36 AND video url not
        // cached) OR (template 106 AND code-site url not cached)). Example: a template-36 config
        // whose image is cached but whose video is not matches through the second branch.
        builder.where(SplashScreenConfigDao.Properties.EndTime.gt(currentTime), new WhereCondition[]{builder.or(SplashScreenConfigDao.Properties.ImageUrl.notIn(splashImageCache.keySet()), builder.and(SplashScreenConfigDao.Properties.Template.eq(36), SplashScreenConfigDao.Properties.VideoUrl.notIn(splashImageCache.keySet())), builder.and(SplashScreenConfigDao.Properties.Template.eq(106), SplashScreenConfigDao.Properties.CodeSiteUrl.notIn(splashImageCache.keySet())))});
        List<SplashScreenConfig> list = builder.list();
        // Runs before the empty check, so template-86 configs can be returned even when the main
        // query found nothing.
        retrieveMultiVideoSplashNeedDownload(dao, list);
        if (list == null || list.isEmpty()) {
            return EMPTY_SPLASH_CONFIG;
        }
        SplashScreenConfig[] configs = new SplashScreenConfig[list.size()];
        for (int i = 0; i < list.size(); i++) {
            SplashScreenConfig config = list.get(i);
            convertStringArray(config);
            configs[i] = config;
        }
        return configs;
    }

    /**
     * Appends each unexpired template-86 config that has any multi-video url missing from the
     * cache, adding each config at most once. List.contains decides "already added", so it depends
     * on the config's equals.
     */
    private static void retrieveMultiVideoSplashNeedDownload(@NonNull AbstractDaoWrapper dao, List<SplashScreenConfig> list) {
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        QueryBuilderWrapper builder = dao.queryBuilder();
        List<SplashScreenConfig> multiVideoList = builder.where(SplashScreenConfigDao.Properties.EndTime.gt(currentTime), SplashScreenConfigDao.Properties.Template.eq(86)).list();
        if (multiVideoList != null) {
            for (SplashScreenConfig screenConfig : multiVideoList) {
                // This only sets multiClickType; the url list is read straight from the entity.
                parseMultiVideoUrl(screenConfig);
                if (!(screenConfig.getMultiVideoUrl() == null || screenConfig.getMultiVideoUrl().size() == 0)) {
                    for (String videoUrl : screenConfig.getMultiVideoUrl()) {
                        // Example: urls [u1, u2] with only u1 cached. u1 is skipped, then u2 adds
                        // the config and the loop breaks.
                        if (!(splashImageCache.containsKey(videoUrl) || list.contains(screenConfig))) {
                            list.add(screenConfig);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills multiClickType from its stored string form.
     */
    private static void parseMultiVideoUrl(SplashScreenConfig config) {
        config.multiClickType = AdvertisementCard.stringToMultiClickType(config.getMultiClickTypeStr());
    }

    /**
     * Runs one query per url and puts the first matching row's path into multiVideoLocalPath. Urls
     * with no row are left unset, and earlier map values for them are kept.
     */
    private static void loadMultiVideoLocalPath(SplashScreenConfig config) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        if (dao != null && config.getMultiVideoUrl() != null && config.getMultiVideoUrl().size() != 0) {
            for (String videoUrl : config.getMultiVideoUrl()) {
                List<SplashLocalImage> list = new ArrayList<>();
                QueryBuilderWrapper queryBuilderWrapper = dao.queryBuilder();
                if (queryBuilderWrapper != null) {
                    queryBuilderWrapper.where(SplashLocalImageDao.Properties.ImageUrl.eq(videoUrl));
                    list = queryBuilderWrapper.list();
                }
                if (list != null && !list.isEmpty()) {
                    config.multiVideoLocalPath.put(videoUrl, list.get(0).getLocalFilePath());
                }
            }
        }
    }

    /**
     * Returns the path of the first file row for the config's video url (isVideoUrl) or image url.
     * It reads the table, not the cache, and returns null when there is no DAO or no row.
     */
    private static String getImageLocalPath(SplashScreenConfig config, boolean isVideoUrl) {
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        if (dao == null) {
            return null;
        }
        QueryBuilderWrapper queryBuilderWrapper = dao.queryBuilder();
        List<SplashLocalImage> list = new ArrayList<>();
        if (queryBuilderWrapper != null) {
            queryBuilderWrapper.where(isVideoUrl ? SplashLocalImageDao.Properties.ImageUrl.eq(config.getVideoUrl()) : SplashLocalImageDao.Properties.ImageUrl.eq(config.getImageUrl()));
            list = queryBuilderWrapper.list();
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0).getLocalFilePath();
    }

    /**
     * Returns configs whose window contains server now, newest Aid first, each with monitor urls
     * parsed. Local paths are filled from the cache: the image path when cached, the video path
     * for template 36, and the multi-video paths for template 86. Uncached urls leave the stored
     * paths unchanged.
     */
    public static SplashScreenConfig[] getSplashScreenConfigCouldShow() {
        SplashScreenConfig[] configs = EMPTY_SPLASH_CONFIG;
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashScreenConfigDao();
        if (dao == null) {
            return configs;
        }
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        // Both bounds are inclusive. A config with end equal to now is shown here, but
        // retrieveSplashConfigNeedImageDownload, which uses a strict comparison, no longer offers
        // it for download.
        List<SplashScreenConfig> list = dao.queryBuilder().where(SplashScreenConfigDao.Properties.StartTime.le(currentTime)).where(SplashScreenConfigDao.Properties.EndTime.ge(currentTime)).orderDesc(SplashScreenConfigDao.Properties.Aid).list();
        if (list == null || list.isEmpty()) {
            return configs;
        }
        configs = new SplashScreenConfig[list.size()];
        for (int i = 0; i < list.size(); i++) {
            configs[i] = list.get(i);
            convertStringArray(configs[i]);
            if (splashImageCache.containsKey(configs[i].getImageUrl())) {
                configs[i].setLocalImageFilePath(splashImageCache.get(configs[i].getImageUrl()));
            }
            if (configs[i].getTemplate() == 36 && splashImageCache.containsKey(configs[i].getVideoUrl())) {
                configs[i].setVideoLocalPath(splashImageCache.get(configs[i].getVideoUrl()));
            } else if (configs[i].getTemplate() == 86) {
                setMultiVideoPath(configs[i]);
            }
        }
        return configs;
    }

    /**
     * Sets multiClickType. For a non-empty url list, it fills multiVideoLocalPath first from the
     * table and then overlays cache entries, so the cached path wins where both exist.
     */
    public static void setMultiVideoPath(SplashScreenConfig config) {
        config.multiClickType = AdvertisementCard.stringToMultiClickType(config.getMultiClickTypeStr());
        ArrayList<String> videoUrlList = config.getMultiVideoUrl();
        if (videoUrlList != null && videoUrlList.size() != 0) {
            loadMultiVideoLocalPath(config);
            for (String videoUrl : videoUrlList) {
                if (splashImageCache.containsKey(videoUrl)) {
                    config.multiVideoLocalPath.put(videoUrl, splashImageCache.get(videoUrl));
                }
            }
        }
    }

    /**
     * Returns every stored config regardless of time, in loadAll order, with the same path filling
     * as getSplashScreenConfigCouldShow. Here the cache only decides whether to look, and the path
     * itself comes from the table via getImageLocalPath.
     */
    public static SplashScreenConfig[] getAllSplashScreens() {
        SplashScreenConfig[] configs = EMPTY_SPLASH_CONFIG;
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashScreenConfigDao();
        if (dao == null) {
            return configs;
        }
        List<SplashScreenConfig> list = dao.loadAll();
        if (list == null || list.isEmpty()) {
            return configs;
        }
        configs = new SplashScreenConfig[list.size()];
        for (int i = 0; i < list.size(); i++) {
            configs[i] = list.get(i);
            convertStringArray(configs[i]);
            Log.v("AdvertisementLog", "getAllSplashScreens config:" + configs[i]);
            if (splashImageCache.containsKey(configs[i].getImageUrl())) {
                // If the url is cached but has no row, getImageLocalPath returns null and that
                // null becomes the config's path.
                configs[i].setLocalImageFilePath(getImageLocalPath(configs[i], false));
            }
            if (configs[i].getTemplate() == 36 && splashImageCache.containsKey(configs[i].getVideoUrl())) {
                configs[i].setVideoLocalPath(getImageLocalPath(configs[i], true));
            } else if (configs[i].getTemplate() == 86) {
                setMultiVideoPath(configs[i]);
            }
        }
        return configs;
    }

    /**
     * Deletes the files and rows whose end time is before server now, then reloads the cache so
     * the removed urls drop out. Example: with now 5000, rows ending 4000 and 6000, only the first
     * goes. Returns true only when some row was removed; results of the individual file deletes
     * are ignored.
     */
    public static boolean dropOutdatedCacheData() {
        Log.d("AdvertisementLog", "dropOutdatedCacheData");
        AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
        if (dao == null) {
            return false;
        }
        long currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        List<SplashLocalImage> list = dao.queryBuilder().where(SplashLocalImageDao.Properties.EndTime.lt(currentTime)).list();
        boolean isSuccess = false;
        if (list != null && !list.isEmpty()) {
            isSuccess = true;
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i).getLocalFilePath();
                File f = new File(path);
                f.delete();
            }
            dao.deleteInTx(list);
        }
        if (isSuccess) {
            Log.d("AdvertisementLog", "Need to load splashImageCache again");
            loadSplashImageCacheInfo();
        }
        return isSuccess;
    }

    /**
     * For a non-empty path, deletes the file and every row that points to it. The cache is not
     * updated, so a url mapped to this path stays there until the next load.
     */
    public static void deleteProblematicMateriel(String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            new File(localPath).delete();
            AbstractDaoWrapper dao = AdDaoDBHelper.getSplashLocalImageDao();
            if (dao != null) {
                Collection<SplashLocalImage> list = dao.queryBuilder().where(SplashLocalImageDao.Properties.LocalFilePath.eq(localPath)).list();
                if (list != null && !list.isEmpty()) {
                    dao.deleteInTx(list);
                }
            }
        }
    }

    /**
     * Parses the seven stored monitor-url strings into their fields through
     * AdvertisementCard.convertStringArray; a null config is ignored. The query methods call it on
     * each returned config so that these fields match the stored strings.
     */
    private static void convertStringArray(SplashScreenConfig config) {
        if (config != null) {
            config.clickMonitorUrls = AdvertisementCard.convertStringArray(config.getClickMonitorUrlsStr());
            config.viewMonitorUrls = AdvertisementCard.convertStringArray(config.getViewMonitorUrlsStr());
            config.firstMonitorUrls = AdvertisementCard.convertStringArray(config.getFirstMonitorUrlStr());
            config.midMonitorUrls = AdvertisementCard.convertStringArray(config.getMidMonitorUrlStr());
            config.thirdMonitorUrls = AdvertisementCard.convertStringArray(config.getThirdMonitorUrlStr());
            config.playMonitorUrls = AdvertisementCard.convertStringArray(config.getPlayMonitorUrlStr());
            config.finishMonitorUrls = AdvertisementCard.convertStringArray(config.getFinishMonitorUrlStr());
        }
    }
}
