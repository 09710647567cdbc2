/*
 * Keeps a local cache of ad images under the image cache folder. Each ad type gets its own
 * subfolder, types flagged saveAsChannel get one folder per channel, and hybrid ad images share a
 * single folder. A file path is the folder plus a digest name of the image URL, so the same URL
 * always maps to the same file. Each download method first checks whether that file exists and
 * decodes to a bitmap. On a hit the path is used at once; on a miss a request is queued with
 * AdResourceDownloadManager and the path is applied in its callback, with hybrid images also
 * recorded in the static map and the database.
 */
package com.wellatro.ad.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.HybridAdImageDbORMUtil;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.ad.ui.event.ScrollAdDownloadFinishEvent;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.thread.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告图片的本地缓存：按广告类型（部分类型再按频道）分目录存储下载好的图片。
 */
public final class AdImageDownloadUtil {
    /**
     * Folder name for hybrid ad images, which are stored without any split by type or channel.
     */
    private static String HYBRID_TAG = "hybrid_ad";

    // Hybrid Ad Image: Url -> Local File Path
    public static Map<String, String> hybridAdImageMap = new HashMap<>();

    private AdImageDownloadUtil() {
    }

    /**
     * Maps a type to its folder name; a type without a case here keeps the empty string.
     */
    private static String getAdImageTypeTag(AdImageType adImageType) {
        String folderTag = "";

        switch (adImageType) {
            case SplashScreenAdImage:
                folderTag = "splash";
                break;

            case BlossomAdImage:
                folderTag = "blossom";
                break;

            case FloatingAdImage:
                folderTag = "floating_ad";
                break;

            case BuoyAdImage:
                folderTag = "icon_ad";
                break;

            case NewsListAdImage:
                folderTag = "news_list_ad";
                break;

            case NewsContentAdImage:
                folderTag = "news_content_ad";
                break;
        }

        return folderTag;
    }

    private static String getAdImageFolderPath(AdImageType adImageType, String mChannelId) {
        String adImageTypeTag = getAdImageTypeTag(adImageType);
        String channelIdTag = "";

        // Only channel-split types get a suffix. NewsListAdImage with channel "12" gives
        // <cache>/news_list_ad_12, and with a null or empty channel news_list_ad_null.
        // SplashScreenAdImage gives <cache>/splash whatever the channel is.
        if (adImageType.saveAsChannel) {
            if (TextUtils.isEmpty(mChannelId)) {
                channelIdTag += "_null";
            } else {
                channelIdTag += ("_" + mChannelId);
            }
        }

        return StorageUtil.getImageCachePath() + File.separator + adImageTypeTag + channelIdTag;
    }

    public static String getAdImageFilePath(AdImageType adImageType, String imageUrl, String mChannelId) {
        // The file name depends only on the URL, so repeated calls with the same URL, type and
        // channel return the same path, which is what the cache lookups rely on.
        String shortName = StorageUtil.getImageDigestName(imageUrl, 0, null);
        String destImageFolder = getAdImageFolderPath(adImageType, mChannelId);

        return destImageFolder + File.separator + shortName;
    }

    private static String getHybridAdImageFolderPath() {
        return StorageUtil.getImageCachePath() + File.separator + HYBRID_TAG;
    }

    /**
     * Uses the same naming as getAdImageFilePath but in the shared hybrid folder, so the path does
     * not depend on ad type or channel.
     */
    public static String getHybridAdImageFilePath(String imageUrl) {
        String shortName = StorageUtil.getImageDigestName(imageUrl, 0, null);
        String destImageFolder = getHybridAdImageFolderPath();

        return destImageFolder + File.separator + shortName;
    }

    /**
     * Delete the cached images of the given type and channel on a background thread.
     */
    public static void clearAdImageCache(final AdImageType adImageType, final String mChannelId) {
        // The folder deletion runs through ThreadUtils.exec instead of on the calling thread.
        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                String path = getAdImageFolderPath(adImageType, mChannelId);

                StorageUtil.deleteFolderFiles(new File(path));
            }
        });
    }

    /**
     * Ad image types; types with saveAsChannel are cached per channel.
     */
    public enum AdImageType {
        SplashScreenAdImage(false),
        BlossomAdImage(false),
        FloatingAdImage(false),
        BuoyAdImage(false),

        WindowScrollAdImage(true),

        NewsListAdImage(true),
        NewsContentAdImage(true);

        /**
         * Read by getAdImageFolderPath to decide whether the channel id becomes part of the folder
         * name.
         */
        final boolean saveAsChannel;

        AdImageType(boolean saveAsChannel) {
            this.saveAsChannel = saveAsChannel;
        }
    }

    /**
     * Download the background image of the Ad card, using the local cache if it is valid.
     */
    public static void downloadAdBackgroundImage(final AdvertisementCard mAdCard, String mChannelId) {

        String url = mAdCard.getImageUrl();
        // Background images always use the NewsListAdImage folder, so they are split by channel.
        final String localImagePath = getAdImageFilePath(AdImageType.NewsListAdImage, url, mChannelId);

        if (imageInLocalPathIsValid(localImagePath)) {
            // fast track with cache available
            mAdCard.backgroundImagePath = localImagePath;
            return;
        }

        // On a cache miss the method returns at once. backgroundImagePath is set later, and a
        // ScrollAdDownloadFinishEvent carrying the card is posted. A failed download leaves the
        // card unchanged.
        AdResourceDownloadManager.getInstance().enqueueDownloadRequest(url, localImagePath,
                new AdResourceDownloadManager.AdResourceDownloadListener() {
                    @Override
                    public void onDownloadFinished(String url, String localPath) {

                        // The downloaded file is decoded again, so a file that arrived but cannot
                        // be decoded is not attached to the card and no event is posted.
                        if (imageInLocalPathIsValid(localPath)) {
                            mAdCard.backgroundImagePath = localPath;
                            EventBus.getDefault().post(new ScrollAdDownloadFinishEvent(mAdCard));
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url) {
                    }
                });
    }

    /**
     * Download the images of the hybrid content of the Ad card,
     * and record them in the Hybrid Ad Image Map and the db.
     *
     * @param mAdCard Current Ad Card
     */
    private static void _downloadHybridAdImage(AdvertisementCard mAdCard) {
        if (mAdCard == null || TextUtils.isEmpty(mAdCard.getHybridContentString())) {
            return;
        }

        // Parsing fills mHybridContent from the hybrid content string; its URL list is read right
        // after.
        AdvertisementCard.parseHybridContent(mAdCard, null);

        List<String> urls = mAdCard.mHybridContent.h5_image_url;

        for (String url : urls) {
            final String localImagePath = getHybridAdImageFilePath(url);

            // Each URL falls into one of three cases. An invalid file with an unexpired card
            // queues a download. A valid file with an unexpired card records the path at once. An
            // expired card does neither, whatever state the file is in.
            if (!imageInLocalPathIsValid(localImagePath) && mAdCard.isNotExpired()) {
                // Enqueue Logic
                AdResourceDownloadManager.getInstance().enqueueDownloadRequest(url, localImagePath,
                        new AdResourceDownloadManager.AdResourceDownloadListener() {
                            @Override
                            public void onDownloadFinished(String url, String localPath) {
                                if (imageInLocalPathIsValid(localPath)) {
                                    hybridAdImageMap.put(url, localPath);
                                    // The card's expire time is stored together with the URL and
                                    // local path.
                                    HybridAdImageDbORMUtil.insertHybridAdImage(mAdCard.getExpireTime(), url, localPath);
                                }
                            }

                            @Override
                            public void onDownloadFailed(String url) {

                            }
                        });
            } else if (mAdCard.isNotExpired()) {
                // Update DB & Map Instance
                HybridAdImageDbORMUtil.insertHybridAdImage(mAdCard.getExpireTime(), url, localImagePath);
                hybridAdImageMap.put(url, localImagePath);
            }
        }
    }

    /**
     * Export interface for download with extra records updates and cleanings
     */
    public static void downloadHybridAdImage(AdvertisementCard card) {
        // Expire times are refreshed and outdated images removed before the download pass runs, so
        // the pass sees the cache after cleanup.
        HybridAdImageDbORMUtil.updateHybridAdImageExpiredTime(card);
        HybridAdImageDbORMUtil.deleteOutdatedLocalImage();
        _downloadHybridAdImage(card);
    }

    /**
     * Judge if the Image in local path is valid(could decoded to a legal bitmap instance).
     */
    public static boolean imageInLocalPathIsValid(String localImagePath) {
        // Existence is checked first, so a missing path is rejected without decoding.
        if (!imageFileInCache(localImagePath)) {
            return false;
        }

        // Decodes the whole file. A file that exists but is truncated or is not an image yields
        // null and counts as invalid, which makes the download methods fetch it again.
        Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);

        return bitmap != null;
    }

    /**
     * Judge if the image file exists in the cache.
     */
    public static boolean imageFileInCache(final String localImagePath) {
        try {
            // A null or empty path falls through to false, and a SecurityException from the
            // existence check is also returned as false rather than thrown.
            if (!TextUtils.isEmpty(localImagePath)) {
                File imageFile = new File(localImagePath);
                return imageFile.exists() ? true : false;
            }
        } catch (SecurityException ignored) {
            return false;
        }

        return false;
    }

}
