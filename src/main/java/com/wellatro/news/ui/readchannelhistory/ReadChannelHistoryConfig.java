/*
 * Keeps per-channel state for the read-history guide overlay in one shared preferences file, with
 * every key built as the channel id followed by a suffix constant. Refresh counts, close counts,
 * the click flag and an expiry timestamp are written from outside as the user acts.
 * isChannelCanShowReadHistory then combines them with a global switch and the channel's backFlag
 * to decide whether the overlay may appear. The instance is a lazily created singleton, so all
 * callers share the same stored state.
 */
package com.wellatro.news.ui.readchannelhistory;

import com.wellatro.news.data.Channel;
import com.wellatro.news.preference.BaseConfig;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.TimeUtil;

import java.util.Calendar;

public class ReadChannelHistoryConfig extends BaseConfig {
    private static final String PREFERENCES_NAME = "read_channel_history_pref";
    public static final String REFRESH_SIZE = "_RefreshSize";// 刷新次数即达到阅读历史要求，会根据后面设定的规则，弹出阅读历史引导浮层
    public static final String SHOW_EXPIRED_TIME = "_ShowExpiredTime";// 阅读历史引导浮层 展示到期时间
    public static final String CLOSE_SIZE = "_close_size";//阅读历史引导浮层 关闭次数
    public static final String NOT_SHOW_DAYS = "_not_show_days";// 阅读历史引导浮层 多少天不再展示
    public static final String EXPIRED_TIME = "_ExpiredTime";// 阅读历史引导浮层 到期时间
    public static final String CLICK_CONTENT = "_click_content";// 是否点击了阅读历史引导浮层

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile ReadChannelHistoryConfig instance;

    private ReadChannelHistoryConfig() {
        super(PREFERENCES_NAME);
    }

    public static ReadChannelHistoryConfig getInstance() {
        if (instance == null) {
            synchronized (ReadChannelHistoryConfig.class) {
                if (instance == null) {
                    instance = new ReadChannelHistoryConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Read-then-write with no locking, so each call raises the stored count by one, starting from
     * 0 when the key is absent.
     */
    public void setChannelRefreshSize(String channelFromId) {
        int size = getChannelRefreshSize(channelFromId);
        commitInt(channelFromId + REFRESH_SIZE, size + 1);
    }

    public void reSetChannelRefreshSize(String channelFromId) {
        commitInt(channelFromId + REFRESH_SIZE, 0);
    }


    public int getChannelRefreshSize(String channelFromId) {
        return getInt(channelFromId + REFRESH_SIZE, 0);
    }

    /**
     * The close counter cycles 0, 1, 2, 0. When the stored value is already 2, this call is the
     * third close, so it also records a 7-day value and resets the counter instead of storing 3.
     */
    public void setChannelExpiredTime(String channelFromId) {
        int closeSize = 0;
        if (getChannelCloseSize(channelFromId) == 2) {
            setChannelNotShowDialogDays(channelFromId, 7);//关闭3次后，7天内不再展示浮层
            closeSize = 0;
        } else {
            closeSize = getChannelCloseSize(channelFromId) + 1;
        }
        setChannelCloseSize(channelFromId, closeSize);
        // This runs after both branches, so any expiry written by setChannelNotShowDialogDays is
        // replaced by the value from getExpiredTime().
        commitLong(channelFromId + EXPIRED_TIME, getExpiredTime());
    }

    /**
     * Adds eight hours to the current hour and keeps the minutes and seconds. For example, at
     * 10:20 the result is 18:20 today. At 17:20 the sum is 25, which is over 24, so the result
     * comes from TimeUtil.getTimesNight() instead.
     */
    private long getExpiredTime() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        hour = hour + 8;
        if (hour > 24) {
            return TimeUtil.getTimesNight();
        }
        // At 16:xx the hour becomes exactly 24. A default lenient Calendar rolls that over to
        // 00:xx on the next day.
        cal.set(Calendar.HOUR_OF_DAY, hour);
        return cal.getTimeInMillis();
    }

    public long getChannelExpiredTime(String channelFromId) {
        return getLong(channelFromId + EXPIRED_TIME, 0L);
    }

    private void setChannelCloseSize(String channelFromId, int size) {
        commitInt(channelFromId + CLOSE_SIZE, size);
    }

    private int getChannelCloseSize(String channelFromId) {
        return getInt(channelFromId + CLOSE_SIZE, 0);
    }

    public void setChannelNotShowDialogDays(String channelFromId, int size) {
        commitLong(channelFromId + EXPIRED_TIME, TimeUtil.getTimesNight());
        commitInt(channelFromId + NOT_SHOW_DAYS, size);
    }

    public int getChannelNotShowDialogDays(String channelFromId) {
        return getInt(channelFromId + NOT_SHOW_DAYS, 0);
    }


    public void setChannelContentClickFlag(String channelFromId, boolean isClick) {
        commitBoolean(channelFromId + CLICK_CONTENT, isClick);
    }

    public boolean getChannelContentClickFlag(String channelFromId) {
        return getBoolean(channelFromId + CLICK_CONTENT, false);
    }

    public void setChannelShowExpiredTime(String channelFromId) {
        long expiredTime = TimeUtil.getTimesNight();
        commitLong(channelFromId + SHOW_EXPIRED_TIME, expiredTime);
    }

    public long getChannelShowExpiredTime(String channelFromId) {
        long expiredTime = getLong(channelFromId + SHOW_EXPIRED_TIME, 0L);
        return expiredTime;
    }

    /**
     * Has a side effect: a channel whose backFlag is 0 gets all of its stored state wiped on every
     * check. Only backFlag 1 counts as supported. A missing channel, or any other flag value,
     * returns false without resetting.
     */
    public boolean isChannelSupportReadHistory(String channelFromId) {
        Channel channel = GroupDataManager.getInstance().getUserChannel(channelFromId);
        boolean channelIsSupportReadHistory = false;
        if (channel == null) {
            return channelIsSupportReadHistory;
        }
        if (channel.backFlag == 0) {
            resetchannelData(channelFromId);
        }
        if (channel.backFlag == 1) {
            channelIsSupportReadHistory = true;
        }

        return channelIsSupportReadHistory;
    }

    /**
     * The checks run in order and the first failure wins. Because isChannelSupportReadHistory can
     * reset data, it runs before the stored values are read.
     */
    public boolean isChannelCanShowReadHistory(String channelFromId) {
        if (!GlobalConfig.getInstance().getChannelReadHistoryDialogShow()) {
            return false;
        }
        if (!isChannelSupportReadHistory(channelFromId)) {
            return false;
        }
        long channelExpiredTime = getChannelExpiredTime(channelFromId);
        // An expiry equal to or later than now keeps the overlay hidden. The default of 0 never
        // blocks it.
        if (channelExpiredTime >= System.currentTimeMillis()) {
            return false;
        }
        // The overlay needs at least three recorded refreshes. For example, a count of 2 is
        // rejected, and one more setChannelRefreshSize call makes it 3 and lets it pass.
        if (getChannelRefreshSize(channelFromId) < 3) {
            return false;
        }
        if (getChannelContentClickFlag(channelFromId)) {
            return false;
        }

        return true;
    }

    /**
     * Writes the expiry as the current time, so the expiry check passes again on any later call,
     * and clears the refresh count, close count, not-show days and click flag.
     */
    public void resetchannelData(String channelFromId) {
        reSetChannelRefreshSize(channelFromId);
        commitLong(channelFromId + EXPIRED_TIME, System.currentTimeMillis());
        setChannelCloseSize(channelFromId, 0);
        commitInt(channelFromId + NOT_SHOW_DAYS, 0);
        setChannelContentClickFlag(channelFromId, false);
    }
}
