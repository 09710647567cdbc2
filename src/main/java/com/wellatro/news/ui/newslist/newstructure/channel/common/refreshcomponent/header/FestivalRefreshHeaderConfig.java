/*
 * Holds the festival refresh header settings in a preferences store: the show window, image URLs,
 * image size and a per-day show limit, in a singleton loaded from stored values. Setters change
 * memory only and commit persists them. Both commit and downloadImages do nothing unless the
 * window is ordered, at least one URL is set and the size is valid. downloadImages fetches each
 * missing image into a local folder under a name taken from the URL's hash code, the same path the
 * presenter reads through getImageLocalPaths. shouldShowImage combines the size, time window and
 * daily count checks.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import android.text.TextUtils;

import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.preference.BaseConfig;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FestivalRefreshHeaderConfig extends BaseConfig {

    private static final String KEY_MAX_SHOW_COUNT_ONE_DAY = "maxShowCountOneDay";
    private static final String KEY_SHOW_COUNT_ONE_DAY = "showCountOneDay";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_IMAGE_WIDTH = "imageWidth";
    private static final String KEY_IMAGE_HEIGHT = "imageHeight";
    private static final String KEY_DAY_OF_MONTH = "dayOfMonth";
    /**
     * 最多放置的背景图的数量
     */
    private static final int MAX_IMAGE_URL_COUNT = 5;
    /**
     * Same units as setImageHeight takes; isSizeValid divides it by 3 before the dp conversion,
     * giving a limit of 120 dp.
     */
    private static final int MAX_IMAGE_HEIGHT = 360;

    private static final String LOCAL_PATH = StorageUtil.getImageCachePath() + File.separator + "static_image" + File.separator + "festival_refresh_header";

    private static volatile FestivalRefreshHeaderConfig mInstance;

    public static FestivalRefreshHeaderConfig getInstance() {
        if (mInstance == null) {
            synchronized (FestivalRefreshHeaderConfig.class) {
                if (mInstance == null) {
                    mInstance = new FestivalRefreshHeaderConfig();
                }
            }
        }
        return mInstance;
    }

    private volatile int maxShowCountOneDay;
    private int showCountOneDay;
    private volatile long startTime;
    private volatile long endTime;
    private Set<String> imageUrls;
    private volatile int imageWidth;
    private volatile int imageHeight;
    private int dayOfMonth;
    /**
     * A CopyOnWriteArrayList, so the decode thread can iterate over a snapshot while setImageUrl
     * clears and refills it.
     */
    private List<String> imageLocalPaths;

    private FestivalRefreshHeaderConfig() {
        super("festival_refresh_header");
        this.maxShowCountOneDay = getInt(KEY_MAX_SHOW_COUNT_ONE_DAY, 0);
        this.showCountOneDay = getInt(KEY_SHOW_COUNT_ONE_DAY, 0);
        this.startTime = getLong(KEY_START_TIME, 0);
        this.endTime = getLong(KEY_END_TIME, 0);
        this.imageUrls = getStringSet(KEY_IMAGE_URL, new HashSet<String>());
        this.imageWidth = getInt(KEY_IMAGE_WIDTH, 0);
        this.imageHeight = getInt(KEY_IMAGE_HEIGHT, 0);
        this.dayOfMonth = getInt(KEY_DAY_OF_MONTH, -1);
        // Local paths are rebuilt from the stored URLs, so images downloaded in an earlier run are
        // found again.
        this.imageLocalPaths = new CopyOnWriteArrayList<>();
        for (String url : imageUrls) {
            imageLocalPaths.add(getImageLocalPath(url));
        }
    }

    public FestivalRefreshHeaderConfig setMaxShowCountOneDay(int maxShowCountOneDay) {
        this.maxShowCountOneDay = maxShowCountOneDay;
        return this;
    }

    /**
     * @param startTime 开始时间的秒数
     */
    public FestivalRefreshHeaderConfig setStartTime(long startTime) {
        // Stored as milliseconds to compare with System.currentTimeMillis; for example, 1000
        // seconds becomes 1000000.
        this.startTime = startTime * 1000;
        return this;
    }

    /**
     * @param endTime 结束时间的秒数
     */
    public FestivalRefreshHeaderConfig setEndTime(long endTime) {
        this.endTime = endTime * 1000;
        return this;
    }

    /**
     * @param imageUrls 最多投放五张图片
     */
    public FestivalRefreshHeaderConfig setImageUrl(String... imageUrls) {
        // Both collections are cleared first, so a null or empty argument leaves no images
        // configured.
        this.imageUrls.clear();
        this.imageLocalPaths.clear();
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length; i++) {
                // Stops at index 5, so only the first five entries are looked at. Empty strings
                // among them are skipped and duplicates collapse in the set, so fewer than five
                // URLs may remain.
                if (i != MAX_IMAGE_URL_COUNT) {
                    if (!TextUtils.isEmpty(imageUrls[i])) {
                        this.imageUrls.add(imageUrls[i]);
                    }
                } else {
                    break;
                }
            }
            for (String url : this.imageUrls) {
                imageLocalPaths.add(getImageLocalPath(url));
            }
        }
        return this;
    }

    public FestivalRefreshHeaderConfig setImageWidth(int imageWidth) {
        // Integer division runs before the dp conversion, so 1080 becomes 360 dp and then pixels;
        // values below 3 become 0 and fail isSizeValid.
        this.imageWidth = DensityUtil.dp2px(imageWidth / 3);
        return this;
    }

    public FestivalRefreshHeaderConfig setImageHeight(int imageHeight) {
        this.imageHeight = DensityUtil.dp2px(imageHeight / 3);
        return this;
    }

    public FestivalRefreshHeaderConfig commit() {
        if (!isValidData()) {
            return this;
        }
        edit()
                .putInt(KEY_MAX_SHOW_COUNT_ONE_DAY, maxShowCountOneDay)
                .putLong(KEY_START_TIME, startTime)
                .putLong(KEY_END_TIME, endTime)
                .putStringSet(KEY_IMAGE_URL, imageUrls)
                .putInt(KEY_IMAGE_WIDTH, imageWidth)
                .putInt(KEY_IMAGE_HEIGHT, imageHeight)
                .apply();
        return this;
    }

    public void downloadImages() {
        if (!isValidData()) {
            return;
        }
        for (String imageUrl : imageUrls) {
            // Skips files already on disk, so repeated calls only download what is missing.
            if (new File(getImageLocalPath(imageUrl)).exists()) {
                continue;
            }
            // The file name is the URL's hash code, matching getImageLocalPath, so the presenter
            // finds the downloaded file.
            YDDownloadManager.Companion.getInstance().addTask(new DownloadEntityBuilder()
                    .setUrl(imageUrl)
                    .setPath(LOCAL_PATH)
                    .setName(String.valueOf(imageUrl.hashCode()))
                    .absolutePath(true)
                    .build(), null);
        }
    }

    private String getImageLocalPath(String url) {
        return LOCAL_PATH + File.separator + url.hashCode();
    }

    private boolean isValidData() {
        return endTime > startTime && !imageUrls.isEmpty() && isSizeValid();
    }

    private boolean isSizeValid() {
        // Requires both sizes above 0, the height at most 120 dp in px, and the width at most the
        // larger screen side.
        return imageWidth > 0 && imageHeight > 0 && imageHeight <= DensityUtil.dp2px(MAX_IMAGE_HEIGHT / 3f) && imageWidth <= Math.max(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
    }

    public void increaseAndCommitShowCountOneDay() {
        // A limit of 0 means no daily cap, so nothing is counted.
        if (maxShowCountOneDay == 0) {
            return;
        }
        edit()
                .putInt(KEY_DAY_OF_MONTH, dayOfMonth)
                .putInt(KEY_SHOW_COUNT_ONE_DAY, ++showCountOneDay)
                .apply();
    }

    public boolean shouldShowImage() {
        // True only inside the window from startTime to endTime, with at least one local path, a
        // valid size and the daily limit not reached.
        return !imageLocalPaths.isEmpty() && isSizeValid() && !isExpired() && isScheduled() && !hasShowMaxCount();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > endTime;
    }

    public boolean isScheduled() {
        return System.currentTimeMillis() >= startTime;
    }

    public boolean hasShowMaxCount() {
        if (maxShowCountOneDay != 0) {
            // Only the day of month is compared; when it differs from the stored one, the counter
            // restarts at 0 and both values are saved.
            int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            if (dayOfMonth != today) {
                dayOfMonth = today;
                showCountOneDay = 0;
                edit()
                        .putInt(KEY_DAY_OF_MONTH, dayOfMonth)
                        .putInt(FestivalRefreshHeaderConfig.KEY_SHOW_COUNT_ONE_DAY, showCountOneDay)
                        .apply();
            }
            // With a limit of 3, the third counted show makes this true for the rest of that day.
            if (showCountOneDay >= maxShowCountOneDay) {
                return true;
            }
        }
        return false;
    }

    public List<String> getImageLocalPaths() {
        return imageLocalPaths;
    }

    public int getMaxShowCountOneDay() {
        return maxShowCountOneDay;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
