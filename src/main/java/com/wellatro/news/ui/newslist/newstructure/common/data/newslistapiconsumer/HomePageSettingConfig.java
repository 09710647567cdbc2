/*
 * A singleton over the preferences file named by PREFERENCES_NAME that stores one long per channel
 * through BaseConfig. Each value is keyed by the current group id plus the channel id, so a stored
 * value is only seen again while the same group id is current.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.preference.BaseConfig;
import com.wellatro.news.ui.navibar.GroupDataManager;

public class HomePageSettingConfig extends BaseConfig {
    private static final String PREFERENCES_NAME = "homepage_setting_pref";
    public static String currentChannelId;
    private volatile static HomePageSettingConfig instance;

    private HomePageSettingConfig() {
        super(PREFERENCES_NAME);
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static HomePageSettingConfig getInstance() {
        if (instance == null) {
            synchronized (HomePageSettingConfig.class) {
                if (instance == null) {
                    instance = new HomePageSettingConfig();
                }
            }
        }
        return instance;
    }


    public void setChannelExpiredTime(String fromId, long lastContentShowTime) {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        if (groupFromId == null) {
            groupFromId = "";
        }
        // A null group id becomes empty, so group null with fromId "abc" gives key "_abc", while
        // group "g1" gives "g1_abc".
        String key = groupFromId.concat("_").concat(fromId);
        commitLong(key, lastContentShowTime);
    }

    public long getChannelExpiredTime(String fromId) {
        String groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        if (groupFromId == null) {
            groupFromId = "";
        }
        String key = groupFromId.concat("_").concat(fromId);
        // Returns 0 when nothing was stored under the key.
        return getLong(key, 0);
    }

    public boolean isChannelSupportHomeSetting(String fromId) {
        Channel channel = GroupDataManager.getInstance().getUserChannel(fromId);
        // False for an unknown channel; true only when its homeFlag is exactly 1.
        return channel != null && channel.homeFlag == 1;
    }

    public void resetExpiredTimeWhenChannelUnbooked(String fromId) {
        // Writes 0 only when a positive value is stored, so channels never set cause no write.
        if (getChannelExpiredTime(fromId) > 0) {//如果之前设置过默认首页的频道的过期时间
            // 被取消订阅了之后就去除这条标签
            setChannelExpiredTime(fromId, 0);
        }
    }
}
