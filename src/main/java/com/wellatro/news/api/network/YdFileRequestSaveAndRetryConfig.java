/*
 * Supplies the settings for saving failed requests to files and retrying them: the base cache
 * directory, a retry limit of 20, and two whitelists of API path fragments. One instance is
 * shared, created lazily through double-checked locking on a volatile field.
 */
package com.wellatro.news.api.network;

import com.wellatro.network.error.retry.FileRequestSaveAndRetryManager;
import com.wellatro.news.common.util.StorageUtil;

import java.util.Arrays;
import java.util.List;

public class YdFileRequestSaveAndRetryConfig implements FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig {
    private static volatile YdFileRequestSaveAndRetryConfig mInstance;
    /**
     * Returned by getUniqueRetryRequestWhiteList; lists push token binding paths.
     */
    private static String[] retryClearPreviousWhiteList = {"push/bind_huawei_push_token",
            "push/bind_umeng_push_token",
            "push/bind_umeng_push_token",
            "push/bind_xiaomi_push_token"};
    /**
     * Returned by getRetryRequestWhiteList; lists interaction, feedback and ad log upload paths.
     */
    private static String[] retryWhiteList = {"interact/like-news",
            "interact/dislike-news",
            "proxy/feedback",
            "ads/upload-lingxi-log",
            "ads/upload-xiaomi-log",
            "ads/upload-appx-log"};

    public static YdFileRequestSaveAndRetryConfig getInstance() {
        if (mInstance == null) {
            synchronized (YdFileRequestSaveAndRetryConfig.class) {
                if (mInstance == null) {
                    mInstance = new YdFileRequestSaveAndRetryConfig();
                }
            }
        }

        return mInstance;
    }

    private YdFileRequestSaveAndRetryConfig() {
    }

    @Override
    public String getFileDir() {
        return StorageUtil.getBaseCachePath();
    }

    @Override
    public int getMaxRetryCount() {
        return 20;
    }

    @Override
    public List<String> getRetryRequestWhiteList() {
        // Arrays.asList wraps the shared static array. The list has a fixed size, and a set call
        // on it would change the array seen by every later caller.
        return Arrays.asList(retryWhiteList);
    }

    @Override
    public List<String> getUniqueRetryRequestWhiteList() {
        return Arrays.asList(retryClearPreviousWhiteList);
    }
}
