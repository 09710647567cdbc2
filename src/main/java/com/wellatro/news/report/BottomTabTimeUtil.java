/*
 * Measures how long each bottom tab stays in the foreground, keyed by the fragment's compat tag,
 * in two static maps shared by the singleton. One map holds the start time of the open interval
 * and the other holds the unreported total. onResume opens an interval. onPause closes it, adds
 * the elapsed milliseconds to the tab's total and submits event 804 once that total passes 30
 * seconds. reportOffline sends every remaining nonzero total and clears both maps.
 */
package com.wellatro.news.report;

import android.text.TextUtils;

import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 底部tab停留时间统计：在 onResume() / onPause() 中记录起止时间，
 * 累计时长超过30秒后上报，其余时长在 reportOffline() 中补报。
 */
public class BottomTabTimeUtil {

    public static final String TAG = BottomTabTimeUtil.class.getSimpleName();
    // 异常情况下返回的停留时长，单位为毫秒
    private static final long ERROR_STAY_TIME = 0;
    private static Map<String, Long> mStartTimeMap = new HashMap<>();
    private static Map<String, Long> mTabDurationMap = new HashMap<>();

    /**
     * 单例模式
     */
    private static class Inner {
        private static final BottomTabTimeUtil sInstance = new BottomTabTimeUtil();
    }

    /**
     * 获取单例
     */
    public static BottomTabTimeUtil getInstance() {
        return Inner.sInstance;
    }

    private BottomTabTimeUtil() {
    }

    /**
     * onResume()中调用，起始点
     */
    public void onResume(HipuBaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        // Calling onResume twice without an onPause in between overwrites the start time, so only
        // the later interval counts.
        start(fragment.getTagCompat());
    }

    /**
     * onPause()中调用，结束点
     * 结束时要检验临时map中是否有对应的开始值。
     * 如果有，记录开始结束时间之间差值，放到map中；
     * 如果没有，直接return
     */
    public void onPause(HipuBaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        // forceReport is false here, so a pause can trigger an online report only through the
        // 30-second threshold.
        end(fragment.getTagCompat(), false);
    }

    /**
     * 记录开始时间
     *
     * @param tag 标签
     */

    private void start(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        long startTime = System.currentTimeMillis();
        mStartTimeMap.put(tag, startTime);

    }

    private long end(String tag, boolean forceReport) {
        if (TextUtils.isEmpty(tag)) {
            return ERROR_STAY_TIME;
        }
        // A pause with no matching resume returns 0 and leaves the totals untouched.
        if (!mStartTimeMap.containsKey(tag)) {
            return ERROR_STAY_TIME;
        }
        // Removing the start time closes the interval, so a second pause for the same tag is
        // ignored.
        long startTime = mStartTimeMap.remove(tag);
        long duration = System.currentTimeMillis() - startTime;
        duration = TimeUnit.MILLISECONDS.convert(duration, TimeUnit.MILLISECONDS);
        long tempDuration = 0;
        // Totals accumulate across intervals. For example, 20 s then 15 s give 20000 ms, which is
        // kept, and then 35000 ms, which crosses the threshold below.
        if (!mTabDurationMap.containsKey(tag)) {
            mTabDurationMap.put(tag, duration);
        } else {
            tempDuration = mTabDurationMap.get(tag);
            duration += tempDuration;
            mTabDurationMap.put(tag, duration);
        }
        LogUtils.i(TAG, tag + ": Duration of stay: " + duration + " milli seconds");

        // 时长大于30秒
        if (forceReport || duration > TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS)) {
            // The total is dropped once it is reported, so the next interval counts from zero
            // again.
            mTabDurationMap.remove(tag);
            // Report online
            new Report.Builder(804)
                    .page(17)
                    .actionId(tag)
                    .extraParams("duration", duration).submit();
            LogUtils.i(TAG, "report: " + tag + " duration: " + duration + " milli seconds");
        }
        return duration;
    }

    public void reportOffline() {
        Set<Map.Entry<String, Long>> entries = mTabDurationMap.entrySet();
        for (Map.Entry<String, Long> entry : entries) {
            String tag = entry.getKey();
            long duration = entry.getValue();
            LogUtils.i(TAG, "Go Through the Map: " + tag + " duration: " + duration + " milli seconds");
            // report offline
            if (!TextUtils.isEmpty(tag) && duration != 0) {
                new Report.Builder(804)
                        .page(17)
                        .actionId(tag)
                        .extraParams("duration", duration).submit();
                LogUtils.i(TAG, "Report YdOffline: " + tag + " duration: " + duration + " milli seconds");
            }
        }
        // Clearing the start map also discards intervals that are still open, and those intervals
        // are never reported.
        mTabDurationMap.clear();
        mStartTimeMap.clear();
    }
}
