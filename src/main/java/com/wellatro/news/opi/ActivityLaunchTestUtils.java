/*
 * Provides static hooks for launch stages (create, resume, focus, API request and parse, news
 * drawing, destroy), each taking a tag, but every hook has an empty body and records nothing. The
 * static maps are keyed by tag, and canLog is the only code that touches sJobs.
 */
package com.wellatro.news.opi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 专门为Activity启动时间测试的工具类
 */
public class ActivityLaunchTestUtils {
    public static final boolean DEBUG = false;
    private static final String sTag = "ActivityLaunchTag";
    private static final Map<String, Long> sTags = new ConcurrentHashMap<>();
    /**
     * Maps each tag to the finish tags that canLog has already accepted for it.
     */
    private static final Map<String, List<String>> sJobs = new ConcurrentHashMap<>();

    public static void activityCreate(String tag){
    }

    public static void activityResume(String tag){
    }

    public static void activityFocus(String tag) {
    }


    public static void apiRequestFinish(String tag) {
    }

    public static void apiParseFinish(String tag) {
    }

    public static void newsDrawStart(String tag){
    }

    public static void newsDrawFinish(String tag){
    }

    public static void activityDestroy(String tag){
    }

    /**
     * Returns true the first time a finishTag is seen for a tag and false after that; e.g.
     * canLog("A","draw") is true, a repeat is false, and canLog("B","draw") is true again.
     */
    private static boolean canLog(String tag, String finishTag) {
        List<String> jobs = sJobs.get(tag);
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        if (jobs.contains(finishTag)) {
            return false;
        }
        jobs.add(finishTag);
        // The put is needed because a list created just above is not yet in the map.
        sJobs.put(tag, jobs);
        return true;
    }
}
