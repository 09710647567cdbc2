/*
 * Decides, after a news list response, whether a read-channel-history dialog should show for one
 * channel. It reports the answer by posting a ReadChannelHistoryEvent on the default EventBus.
 * Per-channel state lives in ReadChannelHistoryConfig: a not-show day count, expiry times and a
 * refresh count, which accept reads and updates as it goes. The gates run in order and most exits
 * post false. Only an expired channel with at least 3 refreshes posts true, and then only when the
 * response is not a history request.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.event.channel.ReadChannelHistoryEvent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.readchannelhistory.ReadChannelHistoryConfig;
import com.wellatro.news.util.TimeUtil;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class AddReadChannelHistoryConsumer implements Consumer<INewsListResponse> {
    private String channelFromId;
    private boolean mIsInChannelNavibar;//处于频道导航中 false 频道 true
    private boolean mIsRequestHistory;//请求历史数据返回

    public AddReadChannelHistoryConsumer(String channelFromId, boolean isInChannelNavibar, boolean isRequestHistory) {
        this.channelFromId = channelFromId;
        this.mIsInChannelNavibar = isInChannelNavibar;
        this.mIsRequestHistory = isRequestHistory;
    }

    @Override
    public void accept(INewsListResponse newsListApiResponse) throws Exception {
        ReadChannelHistoryConfig readChannelHistoryConfig = ReadChannelHistoryConfig.getInstance();
        int channelNotShowDialogDays = readChannelHistoryConfig.getChannelNotShowDialogDays(channelFromId);
        // While not-show days remain and the expiry has passed, one day is used up and false is
        // posted; for example, 2 days left becomes 1.
        if (channelNotShowDialogDays > 0 && readChannelHistoryConfig.getChannelExpiredTime(channelFromId) < System.currentTimeMillis()) {
            readChannelHistoryConfig.setChannelNotShowDialogDays(channelFromId, channelNotShowDialogDays - 1);
            postEvent(false);
            return;
        }
        if (!GlobalConfig.getInstance().getChannelReadHistoryDialogShow()) {
            postEvent(false);
            return;
        }
        if (!mIsInChannelNavibar) {
            postEvent(false);
            return;
        }

        if (!readChannelHistoryConfig.isChannelSupportReadHistory(channelFromId)) {
            postEvent(false);
            return;
        }
        // Once the show expiry falls before TimeUtil.getTimesNight(), the show expiry and refresh
        // count are reset, before the checks below read them.
        if (readChannelHistoryConfig.getChannelShowExpiredTime(channelFromId) < TimeUtil.getTimesNight()) {
            readChannelHistoryConfig.setChannelShowExpiredTime(channelFromId);
            readChannelHistoryConfig.reSetChannelRefreshSize(channelFromId);
        }
        long expireTrigger = readChannelHistoryConfig.getChannelExpiredTime(channelFromId);

        if (expireTrigger < System.currentTimeMillis()) {
            // Below 3 stored refreshes, the refresh is recorded and false is posted. For example,
            // a count of 2 gives false, while a count of 3 moves on.
            if (readChannelHistoryConfig.getChannelRefreshSize(channelFromId) < 3) {
                readChannelHistoryConfig.setChannelRefreshSize(channelFromId);
                postEvent(false);
                return;
            }else if (!mIsRequestHistory) {
                readChannelHistoryConfig.setChannelContentClickFlag(channelFromId,false);
                postEvent(true);
                return;
            }
        }else {
            postEvent(false);
        }
    }

    private void postEvent(boolean shouldShow) {
        EventBus.getDefault().post(new ReadChannelHistoryEvent(channelFromId, shouldShow));

    }
}
