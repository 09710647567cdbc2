/*
 * Decides whether pull-to-refresh in a channel may switch automatically. This is allowed only when
 * the HotGuideExperiment permits automatic switching and the user's channel for the given ID is
 * the hot channel.
 */
package com.wellatro.news.util;

import com.wellatro.news.data.Channel;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HotGuideExperiment;
import com.wellatro.news.ui.navibar.GroupDataManager;

/**
 *
 *  热点频道自动切换逻辑
 */
public class HotAutoSwitcher {

    private static volatile HotAutoSwitcher sInstance;

    private HotAutoSwitcher() {
    }

    /**
     * Uses double-checked locking; the volatile field ensures that threads skipping the lock see a
     * fully built instance.
     */
    public static HotAutoSwitcher getsInstance() {
        if (sInstance == null) {
            synchronized (HotAutoSwitcher.class) {
                if (sInstance == null) {
                    sInstance = new HotAutoSwitcher();
                }
            }
        }
        return sInstance;
    }

    public CharSequence getRefreshImageLabel(String channelId) {
        // A null label means no switch is offered for this channel.
        return switchAvailable(channelId) ? "松开去看我的专属推荐" : null;
    }

    public boolean switchAvailable(String channelId) {
        boolean allowAutomaticSwitch = ExperimentManager.getInstance().getExperiment(HotGuideExperiment.class).allowAutomaticSwitchChannel();
        if (allowAutomaticSwitch) {
            Channel channel = GroupDataManager.getInstance().getUserChannel(channelId);
            return Channel.isHotChannel(channel);
        }

        return false;
    }
}
