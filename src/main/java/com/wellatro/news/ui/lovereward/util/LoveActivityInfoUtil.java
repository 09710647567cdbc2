/*
 * Holds the love-reward activity configuration in static fields and mirrors it into the SPUtils
 * store named by SP_NAME. parseConfig fills both the fields and the store, sets init, and posts a
 * sticky LoveActivityEnableEvent carrying the result of canJoinActivity(). Until parseConfig has
 * run in the current process, each config getter reads the stored value instead, with a default of
 * 0, false or an empty string. The close timestamps, the news close counter and the necklace flag
 * are kept only in the store. The show-checks at the end combine the activity window, the allow
 * flag, those timestamps and the finish flag.
 */
package com.wellatro.news.ui.lovereward.util;

import com.wellatro.news.common.CommonModule;
import com.wellatro.news.ui.lovereward.event.LoveActivityEnableEvent;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.SPUtils;
import com.wellatro.news.util.TimeUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoveActivityInfoUtil {

    /**
     * Set and read only through setCurrentActivityUrl and getCurrentActivityUrl and not written to
     * the store, so it stays null in a new process until it is set.
     */
    private static String girlUrl;//当前活动地址


    private static final String SP_NAME = "tacit_data";//默契值SP名

    /**
     * This and the other config fields below are in-memory copies that the getters return only
     * once init is true.
     */
    private static boolean isAllow;

    /**
     * Threshold that isInSecondStageTask compares currentTacit against; parseConfig fills it from
     * the JSON key "finish_max_tacit" but stores it under FIRST_STATUS_MAX_TACIT.
     */
    private static int firstStatusMaxTacit;
    private static int currentTacit;
    private static boolean finishAllTask;

    private static final String START_TIME = "start_time";//活动开始时间
    private static final String END_TIME = "end_time";//活动结束时间

    private static final String IS_ALLOW = "is_allow";//当前用户活动是否开启
    private static final String CURRENT_TACIT = "current_tacit";//当前默契值
    /**
     * These three image keys serve both as the JSON keys read in parseConfig and as the store
     * keys.
     */
    private static final String LOVER_IMAGE = "url";
    private static final String LOVER_NECKLACE_IMAGE = "necklace_url";
    private static final String FLOAT_VIEW_IMAGE = "hover_url";
    private static final String FIRST_STATUS_MAX_TACIT = "first_status_max_tacit";
    private static final String CLOSE_PROGRESS_VIEW = "close_progress_view";//关闭头部进度条浮层的时间
    private static final String CLOSE_NEWS_FLOATING_VIEW = "close_news_floating_view";//关闭浮窗的时间
    private static final String IS_BUY_NECKLACE = "is_buy_necklace";
    private static final String CLOSE_PROFILE_FLOATING_VIEW = "close_profile_floating_view";
    /**
     * Incremented by setCloseNewsFloatingView; newsCanShowDialog returns false once it reaches 2.
     */
    private static final String CLOSE_NEWS_FLOATING_VIEW_TIMES = "close_news_floating_view_times";
    private static final String FINISH_ALL_TASK = "finish_all_task";


    private static long startTime;
    private static long endTime;
    private static String loverImage;
    private static String floatViewImage;
    private static String loverNecklaceImage;

    /**
     * Becomes true on the first parseConfig call and is not set back here; from then on the
     * getters return the static fields even when a null config left them at their earlier or
     * default values.
     */
    private static boolean init = false;


    /*
     * 解析活动配置并保存到SP
     * */
    public static void parseConfig(JSONObject jsonObject) {
        // A null config only clears the allow flag, both in memory and in the store; the times,
        // images and tacit values keep whatever they held before.
        if (jsonObject == null) {
            isAllow=false;
            SPUtils.put(SP_NAME, ContextUtil.getContext(), IS_ALLOW, isAllow);
        } else {
            // If getTime cannot parse a date it returns 0, so a missing end_time gives endTime 0,
            // and canJoinActivity then fails because currentTime < 0 is false.
            startTime = getTime(jsonObject.optString(START_TIME));
            endTime = getTime(jsonObject.optString(END_TIME));
            isAllow = jsonObject.optBoolean(IS_ALLOW, false);
            loverImage = jsonObject.optString(LOVER_IMAGE);
            loverNecklaceImage = jsonObject.optString(LOVER_NECKLACE_IMAGE);
            floatViewImage = jsonObject.optString(FLOAT_VIEW_IMAGE);
            // The tacit and finish values use JSON keys that differ from the store key constants
            // they are saved under.
            firstStatusMaxTacit = jsonObject.optInt("finish_max_tacit");
            currentTacit = jsonObject.optInt("tacit");
            finishAllTask = jsonObject.optBoolean("is_finish_task_and_reward", false);

            //保存数据到SP
            SPUtils.put(SP_NAME, ContextUtil.getContext(), START_TIME, startTime);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), END_TIME, endTime);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), IS_ALLOW, isAllow);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), LOVER_IMAGE, loverImage);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), LOVER_NECKLACE_IMAGE, loverNecklaceImage);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), FLOAT_VIEW_IMAGE, floatViewImage);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), FIRST_STATUS_MAX_TACIT, firstStatusMaxTacit);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), CURRENT_TACIT, currentTacit);
            SPUtils.put(SP_NAME, ContextUtil.getContext(), FINISH_ALL_TASK, finishAllTask);
        }
        // Set after the fields are assigned, so any later getter call reads the fresh in-memory
        // values.
        init = true;
        // Posted as sticky so that subscribers which register later still receive the latest
        // enabled state.
        EventBus.getDefault().postSticky(new LoveActivityEnableEvent(canJoinActivity()));
    }


    /**
     * Tries TimeUtil.convertDateTime first, then convertYearMonthDate, and returns epoch
     * milliseconds, or 0 when both parsers return null.
     */
    private static long getTime(String stringTime) {
        Date date = TimeUtil.convertDateTime(stringTime);
        if (date == null) {
            date = TimeUtil.convertYearMonthDate(stringTime);
        }
        return date == null ? 0 : date.getTime();
    }

    public static int getFirstStatusMaxTacit() {
        return init ? firstStatusMaxTacit : SPUtils.getInt(SP_NAME, ContextUtil.getContext(), FIRST_STATUS_MAX_TACIT, 0);
    }

    public static int getCurrentTacit() {
        return init ? currentTacit : SPUtils.getInt(SP_NAME, ContextUtil.getContext(), CURRENT_TACIT, 0);
    }

    /**
     * Writes both the field and the store, so the new value is seen whether or not init is set.
     */
    public static void updateCurrentTacit(int newTacit) {
        currentTacit = newTacit;
        SPUtils.put(SP_NAME, ContextUtil.getContext(), CURRENT_TACIT, newTacit);
    }

    public static long getStartTime() {
        return init ? startTime : SPUtils.getLong(SP_NAME, ContextUtil.getContext(), START_TIME, 0);
    }


    public static long getEndTime() {
        return init ? endTime : SPUtils.getLong(SP_NAME, ContextUtil.getContext(), END_TIME, 0);
    }

    public static boolean isAllow() {
        return init ? isAllow : SPUtils.getBoolean(SP_NAME, ContextUtil.getContext(), IS_ALLOW, false);
    }


    public static String getLoverImage() {
        return init ? loverImage : SPUtils.getString(SP_NAME, ContextUtil.getContext(), LOVER_IMAGE, "");
    }

    public static String getLoverNecklaceImage() {
        return init ? loverNecklaceImage : SPUtils.getString(SP_NAME, ContextUtil.getContext(), LOVER_NECKLACE_IMAGE, "");
    }

    public static String getFloatViewImage() {
        return init ? floatViewImage : SPUtils.getString(SP_NAME, ContextUtil.getContext(), FLOAT_VIEW_IMAGE, "");
    }


    /*
     * 默契值进度浮窗
     * */
    public static void setCloseProgressView() {
        SPUtils.put(SP_NAME, ContextUtil.getContext(), CLOSE_PROGRESS_VIEW, System.currentTimeMillis());
    }

    /**
     * Compares the stored close time with now using TimeUtil.isSameDayInCST; a key that was never
     * written reads as 0.
     */
    public static boolean hasCloseProgressViewToday() {
        long time = SPUtils.getLong(SP_NAME, ContextUtil.getContext(), CLOSE_PROGRESS_VIEW, 0);
        return TimeUtil.isSameDayInCST(System.currentTimeMillis(), time);
    }

    /*
     * 关闭我的界面的浮窗
     * */
    public static void setCloseProfileFloatingView() {
        SPUtils.put(SP_NAME, ContextUtil.getContext(), CLOSE_PROFILE_FLOATING_VIEW,
                System.currentTimeMillis());
    }

    public static boolean hasCloseProfileFloatingViewToday() {
        long time = SPUtils.getLong(SP_NAME, ContextUtil.getContext(), CLOSE_PROFILE_FLOATING_VIEW, 0);
        return TimeUtil.isSameDayInCST(System.currentTimeMillis(), time);
    }

    /*
     * 关闭信息流浮窗，并累计关闭次数
     * */
    public static void setCloseNewsFloatingView() {
        // Reads the old count before writing it back, so the stored count goes up by one per call;
        // for example 1 becomes 2, which makes newsCanShowDialog return false from then on.
        SPUtils.put(SP_NAME, ContextUtil.getContext(), CLOSE_NEWS_FLOATING_VIEW_TIMES,
                getCloseNewsFloatingViewTimes() + 1);
        SPUtils.put(SP_NAME, ContextUtil.getContext(), CLOSE_NEWS_FLOATING_VIEW,
                System.currentTimeMillis());
    }

    /*
     * 信息流浮窗已被关闭的次数
     * */
    public static int getCloseNewsFloatingViewTimes() {
        return SPUtils.getInt(SP_NAME, ContextUtil.getContext(), CLOSE_NEWS_FLOATING_VIEW_TIMES, 0);
    }

    public static boolean hasCloseNewsFloatingViewToday() {
        long time = SPUtils.getLong(SP_NAME, ContextUtil.getContext(), CLOSE_NEWS_FLOATING_VIEW, 0);
        return TimeUtil.isSameDayInCST(System.currentTimeMillis(), time);
    }


    /*
     * 是否购买项链
     * */
    public static void setIsBuyNecklace(boolean isBuy) {
        SPUtils.put(SP_NAME, ContextUtil.getContext(), IS_BUY_NECKLACE, isBuy);
    }

    public static boolean isBuyNecklace() {
        return SPUtils.getBoolean(SP_NAME, ContextUtil.getContext(), IS_BUY_NECKLACE, false);
    }


    /*
     * 当前默契值已达到第一阶段上限，处于第二阶段任务
     * */
    public static boolean isInSecondStageTask() {
        // Reaching the threshold counts as the second stage: current 100 with max 100 gives true.
        // With nothing stored, both values are 0, which also gives true.
        return getCurrentTacit() >= getFirstStatusMaxTacit();
    }

    public static String getLoverImageUrl() {
        // Once the necklace flag is set, the necklace image is used in place of the plain lover
        // image.
        return isBuyNecklace() ? getLoverNecklaceImage() : getLoverImage();
    }

    public static boolean isFinishAllTask() {
        return init ? finishAllTask : SPUtils.getBoolean(SP_NAME, ContextUtil.getContext(), FINISH_ALL_TASK, false);
    }

    /*
     * 是否在活动时间内并且账号开启了活动资格
     * */
    public static boolean canJoinActivity() {
        long currentTime;
        // With the test UI enabled the device clock is used; otherwise the time passes through
        // TimeUtil.convertToServerTimeMillis.
        if (CommonModule.isTestUIEnabled()) {
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = TimeUtil.convertToServerTimeMillis(System.currentTimeMillis());
        }
        // Both bounds are strict, so a time exactly equal to the start or the end returns false.
        return currentTime > getStartTime() && currentTime < getEndTime() && isAllow();
    }

    /*
     * 主界面进度浮层是否在此进入app时可以显示
     * 在时间内，并且今天未关闭该进度条，未完成全部任务
     * */
    public static boolean homeInitCanShowProgress() {
        return canJoinActivity() && !hasCloseProgressViewToday() && !isFinishAllTask();
    }

    /*
     * 信息流界面浮窗是否可以显示
     * 在时间内，今天未关闭该浮窗，关闭次数少于两次，未完成全部任务
     * */
    public static boolean newsCanShowDialog() {
        // For example, inside the window, not closed today, closed once before and not finished
        // gives true; after a second close, the count of 2 blocks the window for good.
        return canJoinActivity() && !hasCloseNewsFloatingViewToday() && getCloseNewsFloatingViewTimes() < 2 && !isFinishAllTask();
    }

    /*
     * 我的界面浮窗是否可显示
     * 在时间内，并且今天未关闭该浮窗
     * */
    public static boolean profileCanShowDialog() {
        return canJoinActivity() && !hasCloseProfileFloatingViewToday();
    }

    public static void setCurrentActivityUrl(String activityUrl) {
        girlUrl = activityUrl;
    }

    public static String getCurrentActivityUrl() {
        return girlUrl;
    }

}
