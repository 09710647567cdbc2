/*
 * Shared advertisement constants: log tags, default timings and limits, page and card names, and
 * the allowed values for splash type, splash failure reason, app download source and SDK ad
 * position. The four nested annotations group those values so that Android lint can flag an int or
 * String outside its set. With SOURCE retention, they are dropped at compile time and cost nothing
 * at runtime.
 */
package com.wellatro.ad;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AdConstants {
    String ADVERTISEMENT_LOG = "AdvertisementLog";

    String ICON_ADS_LOG = "IconAdLog";

    String FLOATING_ADS_LOG = "FloatingAdLog";

    String BLOSSOM_ADS_LOG = "BlossomAdLog";

    String AD_LOG = "YdLogAdvertisement";

    int SPLASH_TYPE_DEFAULT = 1;
    int SPLASH_TYPE_SESSION = 2;
    int SPLASH_TYPE_SLIDE = 3;

    /**
     * Seconds, as the _S suffix says; 7200 s is two hours, the same value that the push variant
     * below writes as 2 * 60 * 60. The other suffixes mark _MS as milliseconds and _MIN as
     * minutes, while the floating counts carry no unit.
     */
    int DEFAULT_SPLASH_SESSION_TIME_S = 7200;
    int DEFAULT_PUSH_SPLASH_SESSION_TIME_S = 2 * 60 * 60;
    int DEFAULT_SPLASH_WAITING_TIME_MS = 1750;
    float DEFAULT_PUSH_SPLASH_PROBABILITY = 0f;
    int DEFAULT_SPLASH_IMAGE_DURATION_MS = 3000;
    int DEFAULT_FLOATING_DAY_COUNT = 5;
    int DEFAULT_FLOATING_CHANNEL_COUNT = 3;
    int DEFAULT_FLOATING_INTERVAL_TIME_MIN = 30;
    int DEFAULT_FLOATING_WAITING_TIME_S = 45;

    /**
     * Carries no unit suffix, unlike the neighbouring defaults.
     */
    int DEFAULT_SPLASH_FETCH_TIME = 250;
    /**
     * Declared long; 60 * 1000 evaluates to 60000.
     */
    long DOWNLOAD_BTN_DISABLE_DURATION = 60 * 1000;

    String SPLASH_FAILED_EMPTY = "empty";
    String SPLASH_FAILED_INVALID = "invalid";
    String SPLASH_FAILED_NO_AD = "no_ad";
    String SPLASH_FAILED_TIMEOUT = "timeout";
    String SPLASH_FAILED_DOWNLOAD_FAIL = "download_fail";
    String SPLASH_FAILED_DOWNLOAD_TIMEOUT = "download_timeout";
    String SPLASH_FAILED_OTHER = "other";

    /**
     * Kept as a String so that the leading zero is preserved.
     */
    String AD_API_VERSION = "010972";
    int AD_VERSION = 3;
    String AD_PAGE_CONTENT = "content";
    String AD_PAGE_FEED = "feed";
    String AD_PAGE_VIDEO_CONTENT = "video_content";
    String AD_PAGE_PROFILE = "profile";
    String AD_PAGE_DIALOG = "dialog";
    String AD_CARD = "ad_card";

    /**
     * -1 marks an unknown source and sits outside the positive range used by the known sources.
     */
    int APP_DOWNLOAD_SOURCE_UNKNOWN = -1;
    int APP_DOWNLOAD_SOURCE_CARD = 1;
    int APP_DOWNLOAD_SOURCE_H5 = 2;
    int APP_DOWNLOAD_SOURCE_PROFILE = 3;
    int APP_DOWNLOAD_SOURCE_POPUP = 4;

    /**
     * Limits an annotated int to 1, 2 or 3.
     */
    @IntDef({SPLASH_TYPE_DEFAULT, SPLASH_TYPE_SESSION, SPLASH_TYPE_SLIDE})
    @Retention(RetentionPolicy.SOURCE)
    @interface SplashType {
    }

    @StringDef({SPLASH_FAILED_EMPTY, SPLASH_FAILED_INVALID,
            SPLASH_FAILED_NO_AD, SPLASH_FAILED_TIMEOUT,
            SPLASH_FAILED_DOWNLOAD_FAIL, SPLASH_FAILED_DOWNLOAD_TIMEOUT,
            SPLASH_FAILED_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    @interface SplashFailReason {
    }

    @IntDef({APP_DOWNLOAD_SOURCE_UNKNOWN, APP_DOWNLOAD_SOURCE_CARD, APP_DOWNLOAD_SOURCE_H5,
            APP_DOWNLOAD_SOURCE_PROFILE, APP_DOWNLOAD_SOURCE_POPUP})
    @Retention(RetentionPolicy.SOURCE)
    @interface AppDownloadSource {
    }

    /**
     * Positions are not consecutive (0, 1, 4, 6), so they cannot serve as array indexes.
     */
    int POSITION_CONTENT_BOTTOM = 0;
    int POSITION_LIST = 1;
    int POSITION_CONTENT_RELATED = 4;
    int POSITION_VIDEO_INSERT = 6;

    @IntDef({POSITION_CONTENT_BOTTOM, POSITION_LIST, POSITION_CONTENT_RELATED, POSITION_VIDEO_INSERT})
    @Retention(RetentionPolicy.SOURCE)
    @interface SdkAdPosition {
    }
}
