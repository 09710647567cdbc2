/*
 * Handles a broadcast that, in debug builds only, picks a test advertisement by its "level" extra,
 * hands it to BuoyAdManager, and then shows a prompt toast naming the chosen case.
 */
package com.wellatro.news.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wellatro.ad.buoy.BuoyAdManager;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.util.CustomizedToastUtil;

/**
 * Test Command Receiver
 */
public class TestCmdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // In release builds the receiver returns at once and does nothing.
        if (!BuildConfig.DEBUG) {
            return;
        }


        String level = intent.getStringExtra("level");

        // A missing or unmatched level keeps this prompt, and a toast is still shown.
        String prompt = "Do nothing";

        AdvertisementCard adCard = new AdvertisementCard();

        // Levels 0 and 1 differ in noAdTag and in the boolean passed to showAd.
        if ("0".equalsIgnoreCase(level)) {
            adCard.setImageUrl("http://image.ads.newsapp.example/static/CmcRYlgNtr2ATOCWAAA5PzCIbE8311/image.png");
            adCard.setAid(0L);
            adCard.noAdTag = true;
            BuoyAdManager.getInstance().showAd(adCard, false);
            prompt = "Shutdown Ad from" + "API";
        } else if ("1".equalsIgnoreCase(level)) {
            adCard.setImageUrl("http://image.ads.newsapp.example/static/CmcRYlgNtr2ATOCWAAA5PzCIbE8311/image.png");
            adCard.setAid(1L);
            BuoyAdManager.getInstance().showAd(adCard, true);
            prompt = "Ad from" + "DB";
        } else if ("2".equalsIgnoreCase(level)) {
            adCard.setImageUrl("http://staticimg.newsapp.example/s/ad/201610/7occrBFnA.png");
            adCard.setAid(2L);
            BuoyAdManager.getInstance().showAd(adCard, false);
            prompt = "Ad from" + "API";
        } else if ("3".equalsIgnoreCase(level)) {
            adCard.setImageUrl("http://s.shortcdn.example/b/itmd1u93.png");
            adCard.setAid(3L);
            // Level 3 goes through showBrandPromotion instead of showAd.
            BuoyAdManager.getInstance().showBrandPromotion(adCard);
            prompt = "Brand promotion";
        } else if ("4".equalsIgnoreCase(level)) {
            // Levels 4 and 5 return before the toast, so they show no prompt at all.
            return;
        } else if ("5".equalsIgnoreCase(level)) {
            return;
        }


        CustomizedToastUtil.showPrompt(prompt, true);
    }


}
