/*
 * Holds the server-assigned way of steering users toward the hot channel for experiment
 * "apiHot2Homepage", as one of six mode strings or "none". parseJson stores the "mode" value and
 * then posts a task to the UI thread that passes this object to
 * PopularChannelNewLocationHint.prepare. By then the new mode is already stored. Each allow* check
 * needs its own mode and also needs GroupDataManager not to report the popular channel as the
 * default. setHotGuide and getHotGuide convert between the mode strings and integer positions.
 */
package com.wellatro.news.experiment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.yd_annotations.abtest.ABTest;

import org.json.JSONObject;

@ABTest
public class HotGuideExperiment implements IExperiment {

    private static final String HOT_PERMANENT_BUTTON = "button";
    private static final String HOT_PERMANENT_BOTTOM_LAYER = "textLayer";
    private static final String NAVI_RED_POINT = "point";
    private static final String HOT_NEWS_BOTTOM_LAYER = "newsLayer";
    private static final String HOT_NEWS_CONTENT_LAYER = "contentLayer";
    private static final String HOT_AUTOMATIC_SWITCH = "newRefresh";
    private static final String NONE = "none";
    /**
     * Stays null until parseJson, resetValue or setHotGuide runs. While null, every allow* check
     * is false, isControlGroup is true only if the popular channel is the default, and getHotGuide
     * returns 6.
     */
    private String hotGuide;


    @Override
    public String key() {
        return "apiHot2Homepage";
    }

    @Override
    public synchronized void parseJson(@NonNull JSONObject jsonObject) {
        // A missing "mode" key falls back to "none". An unrecognised string is kept as it is, so
        // no allow* check matches it.
        hotGuide = jsonObject.optString("mode", NONE);
        // The hint preparation runs later on the UI thread, after this synchronized method has
        // returned and released the lock.
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                PopularChannelNewLocationHint.prepare(HotGuideExperiment.this);
            }
        });
    }

    @Override
    public synchronized void resetValue() {
        hotGuide = NONE;
    }

    /*常驻按钮*/
    public synchronized boolean allowPermanentButton() {
        // Example: mode "button" with some other channel as default gives true. The same mode with
        // the popular channel as default gives false, and isControlGroup then gives true.
        return TextUtils.equals(HOT_PERMANENT_BUTTON, hotGuide) && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /*常驻底部Layer*/
    public synchronized boolean allowPermanentBottomLayer() {
        return TextUtils.equals(HOT_PERMANENT_BOTTOM_LAYER, hotGuide) && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /*常驻频道红点*/
    public synchronized boolean allowNaviRedPoint() {
        return TextUtils.equals(NAVI_RED_POINT, hotGuide) && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /*新闻流内部layer*/
    public synchronized boolean allowNewsBottomLayer() {
        return TextUtils.equals(HOT_NEWS_BOTTOM_LAYER, hotGuide) && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /*新闻内容页 layer*/
    public synchronized boolean allowNewsContentLayer() {
        return TextUtils.equals(HOT_NEWS_CONTENT_LAYER, hotGuide) && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /*热点频道自动切换*/
    public synchronized boolean allowAutomaticSwitchChannel() {
        return TextUtils.equals(HOT_AUTOMATIC_SWITCH, hotGuide) && !GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /*对照组*/
    public synchronized boolean isControlGroup() {
        // True for the "none" mode, or whenever the popular channel is already the default,
        // whatever the mode. A null or unknown mode with some other default channel matches
        // neither this nor any allow* check.
        return TextUtils.equals(NONE, hotGuide) || GroupDataManager.getInstance().isDefaultChannelPopular();
    }

    /**
     * Maps 0 to 5 onto the six modes in the same order getHotGuide uses. Any other number, such as
     * 6 or -1, selects "none".
     */
    public synchronized void setHotGuide(int guideStrategy) {
        switch (guideStrategy) {
            case 0:                                //常驻按钮
                hotGuide = HOT_PERMANENT_BUTTON;
                break;
            case 1:                                //常驻频道底部Layer
                hotGuide = HOT_PERMANENT_BOTTOM_LAYER;
                break;
            case 2:
                hotGuide = NAVI_RED_POINT;
                break;
            case 3:
                hotGuide = HOT_NEWS_BOTTOM_LAYER;
                break;
            case 4:
                hotGuide = HOT_NEWS_CONTENT_LAYER;
                break;
            case 5:
                hotGuide = HOT_AUTOMATIC_SWITCH;
                break;
            default:
                hotGuide = NONE;
                break;
        }
    }

    public synchronized int getHotGuide() {
        // 6 is the fallback for "none", null or any unknown mode. Passing it back to setHotGuide
        // yields "none".
        int position = 6;
        if (HOT_PERMANENT_BUTTON.equals(hotGuide)) {
            position = 0;
        } else if (HOT_PERMANENT_BOTTOM_LAYER.equals(hotGuide)) {
            position = 1;
        } else if (NAVI_RED_POINT.equals(hotGuide)) {
            position = 2;
        } else if (HOT_NEWS_BOTTOM_LAYER.equals(hotGuide)) {
            position = 3;
        } else if (HOT_NEWS_CONTENT_LAYER.equals(hotGuide)) {
            position = 4;
        } else if (HOT_AUTOMATIC_SWITCH.equals(hotGuide)) {
            position = 5;
        }
        return position;
    }

}
