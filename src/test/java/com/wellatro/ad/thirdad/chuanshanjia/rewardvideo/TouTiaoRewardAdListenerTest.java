package com.wellatro.ad.thirdad.chuanshanjia.rewardvideo;

import static org.junit.Assert.assertEquals;

import com.wellatro.ad.ui.event.TouTiaoRewardAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward video's close, error and reward answers reach the web page as events.
 */
@RunWith(RobolectricTestRunner.class)
public class TouTiaoRewardAdListenerTest {

    public static class Page {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(TouTiaoRewardAdEvent event) {
            codes.add(event.mCode);
        }
    }

    @Test
    public void rewardStatesArePostedToThePage() {
        Page page = new Page();
        EventBus.getDefault().register(page);
        try {
            TouTiaoRewardAdListener listener = new TouTiaoRewardAdListener();
            listener.onAdShow();
            listener.onRewardVerify(true, 10, "coins");
            listener.onRewardVerify(false, 0, "coins");
            listener.onAdError(20001, "no ad");
            listener.onAdClose();
        } finally {
            EventBus.getDefault().unregister(page);
        }
        assertEquals(java.util.Arrays.asList(4, 3, 2, 6), page.codes);
    }
}
