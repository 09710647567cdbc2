/*
 * Records, per plugin package, whether its Context could be fetched after loading, then starts
 * system push when the package is this phone brand's push plugin. preload is synchronized and
 * blocks its caller one to three seconds.
 */
package com.wellatro.news.plugin;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RomUtil;

import java.util.HashMap;
import java.util.Map;

public class YdPluginJobScheduler {

    /**
     * A missing key counts as success in isPreloadSuc, so packages never preloaded, or skipped as
     * old versions, report true.
     */
    private final static Map<String, Boolean> plugPreLoad = new HashMap<>();

    // 尝试初始化推送
    private static void tryToInitPush() {
        PushHelper.getInstance().initSystemPush();
    }

    public static boolean isPreloadSuc(String packageName) {
        if (plugPreLoad.containsKey(packageName)) {
            return plugPreLoad.get(packageName);
        }
        return true;
    }

    public synchronized static void preload(final String packageName, boolean isOldVersion) {

        if (isOldVersion) {
            return;
        }

        // 等待插件Context可用,最多尝试3次,每次间隔1秒
        Context context;
        int count = 0;
        // Sleeps after every attempt, even a successful one: success on the first try still costs
        // 1 s; three misses cost 3 s and store false.
        do {
            context = RePlugin.fetchContext(packageName);
            count++;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while ((context == null) && (count < 3));
        plugPreLoad.put(packageName, context != null);

        if (isPushPlugin(packageName)) {// 当前插件如果是推送的手机，尝试初始化推送
            tryToInitPush();
        }
    }

    // 当前插件是不是这一系列手机的推送插件
    private static boolean isPushPlugin(String curPlugName) {
        // On any ROM other than these three, no plugin counts as a push plugin.
        if (RomUtil.isOppo()) {
            return "oppoplug".equals(curPlugName);
        } else if (RomUtil.isHuawei()) {
            return "huaweiplug".equals(curPlugName);
        } else if (RomUtil.isVivo()) {
            return "vivoplug".equals(curPlugName);
        } else {
            return false;
        }
    }
}
