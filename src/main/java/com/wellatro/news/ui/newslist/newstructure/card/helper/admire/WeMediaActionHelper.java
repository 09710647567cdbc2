/*
 * Follows and unfollows a self-media author by booking or removing that author's channel through
 * GroupDataManager, and opens the author's profile by the channel's fromId. Status is read
 * synchronously from isChannelBooked. Each change reports the booked state as pending right after
 * the request is issued, and again as not pending when the result callback fires; the response
 * code itself is never examined. The user's own channel cannot be opened or followed.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.admire;

import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;
import com.wellatro.news.util.CustomizedToastUtil;

public class WeMediaActionHelper implements IAdmireActionHelper<IWeMediaInfo> {

    private final Context mContext;

    public WeMediaActionHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Returns without opening anything when the channel is the user's own; a null channel also
     * opens nothing.
     */
    @Override
    public void launchSource(IWeMediaInfo weMediaInfo, IUiCallback uiCallback) {
        if (weMediaInfo == null) {
            return;
        }

        Channel channel = weMediaInfo.getWeMediaChannel();

        if (GlobalDataCache.getInstance().isSelfWemediaChannel(channel)) {
            return;
        }
        if (channel != null) {
            ProfileFeedActivityV2.launchActivity(mContext, channel.fromId);
        }
    }

    /**
     * Reports the booked state at once and never as pending; the channel is passed on as is, even
     * when null.
     */
    @Override
    public void requestStatus(IWeMediaInfo weMediaInfo, IUiCallback uiCallback) {
        if (weMediaInfo == null) {
            return;
        }
        Channel wemediaChannel = weMediaInfo.getWeMediaChannel();

        boolean isBooked = GroupDataManager.getInstance().isChannelBooked(wemediaChannel);

        if (uiCallback != null) {
            uiCallback.onStatus(isBooked, false);
        }
    }

    @Override
    public void admire(IWeMediaInfo weMediaInfo, IUiCallback uiCallback) {
        if (weMediaInfo == null) {
            return;
        }
        final Channel channel = weMediaInfo.getWeMediaChannel();
        // Following yourself shows a prompt and reports (false, not pending) without booking anything.
        if (GlobalDataCache.getInstance().isSelfWemediaChannel(channel)) {
            CustomizedToastUtil.showPrompt("不可以关注自己哦~", false);
            if (uiCallback != null) {
                uiCallback.onStatus(false, false);
            }
            return;
        }
        if (channel != null) {
            // Books the channel under the fixed group id "g181", in the position where the Zhihu
            // helper passes the current group id.
            GroupDataManager.getInstance().createChannel("g181", channel, "channel_news_list",
                    0, new GroupDataManager.OnChannelBookListener() {
                        @Override
                        public void onChannelBookResult(int respcode, Channel chn) {
                            if (uiCallback != null) {
                                boolean isBooked = GroupDataManager.getInstance().isChannelBooked(channel);
                                uiCallback.onStatus(isBooked, false);
                            }
                        }
                    });
            // Reported after createChannel returns, with pending true and whatever booked state
            // exists at that moment.
            if (uiCallback != null) {
                boolean isBooked = GroupDataManager.getInstance().isChannelBooked(channel);
                uiCallback.onStatus(isBooked, true);
            }
        }
    }


    /**
     * Finds the user's own copy of the channel in group "g181" by fromId and deletes that copy; if
     * the user has none, it returns without calling back.
     */
    @Override
    public void dislike(IWeMediaInfo weMediaInfo, IUiCallback uiCallback) {
        if (weMediaInfo == null) {
            return;
        }
        final Channel channel = weMediaInfo.getWeMediaChannel();
        if (channel != null) {
            final Channel chn = GroupDataManager.getInstance().getUserChannel(weMediaInfo.getWeMediaChannel().fromId, "g181");
            if (chn == null) {
                return;
            }
            GroupDataManager.getInstance().deleteChannel(chn, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int respcode) {
                    if (uiCallback != null) {
                        boolean isBooked = GroupDataManager.getInstance().isChannelBooked(chn);
                        uiCallback.onStatus(isBooked, false);
                    }
                }
            });
            if (uiCallback != null) {
                boolean isBooked = GroupDataManager.getInstance().isChannelBooked(chn);
                uiCallback.onStatus(isBooked, true);
            }
        }
    }
}
