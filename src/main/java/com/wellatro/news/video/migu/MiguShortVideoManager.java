/*
 * Asks the "zhiboplug" plugin, loaded through RePlugin, for the play URL of a program id. It keeps
 * the caller's listener so the reply can be routed back. requestMiguShortVideoUrl stores the
 * listener under the program id, then reflectively calls the static requestPlayUrl of the class
 * named by MIGUVIDEOURL inside the plugin's class loader. getOnUrlConvertListener returns the
 * listener stored for a given id. canVideoLiveCardShow hides short-video cards when
 * YdPluginManager.isLowVersion reports the plugin as low against 150.
 */
package com.wellatro.news.video.migu;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReflectUtil;

import java.util.WeakHashMap;

public class MiguShortVideoManager {
    public static final String MIGUVIDEOURL = "com.wellatro.news.zhiboplug.tvlive.MiguShortVideoUtil";

    private static volatile MiguShortVideoManager sMiguShortVideoManager;

    /**
     * Holds at most one listener, because each request clears the map first. Its weak keys let an
     * entry drop once nothing else references the id string.
     */
    private WeakHashMap<String, OnUrlConvertListener> mUrlConvertListenerMap = new WeakHashMap<>(2);

    public static MiguShortVideoManager getInstance() {
        if (sMiguShortVideoManager == null) {
            synchronized (MiguShortVideoManager.class) {
                if (sMiguShortVideoManager == null) {
                    sMiguShortVideoManager = new MiguShortVideoManager();
                }
            }
        }
        return sMiguShortVideoManager;
    }

    public void requestMiguShortVideoUrl(String programId, OnUrlConvertListener onUrlConvertListener) {
        // Clearing first means a newer request replaces any earlier pending listener, so only the
        // latest program id can be looked up.
        if (!mUrlConvertListenerMap.isEmpty()) {
            mUrlConvertListenerMap.clear();
        }
        mUrlConvertListenerMap.put(programId, onUrlConvertListener);
        ClassLoader cl = RePlugin.fetchClassLoader("zhiboplug");
        RePlugin.fetchContext("zhiboplug");
        // When the plugin class loader is unavailable, no request is sent, and this method never
        // calls the listener.
        if (null != cl) {
            try {
                ReflectUtil.invokeStaticMethod(cl, MIGUVIDEOURL, "requestPlayUrl", new Class[]{String.class, String.class, String.class, String.class}, programId, "YOUR_MIGU_USER_TOKEN", "YOUR_MIGU_APP_KEY", "YOUR_MIGU_MENU_ID");
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    public static boolean canVideoLiveCardShow(VideoLiveCard videoLiveCard) {
        // Cards that are not short videos always show; short-video cards show only when the plugin
        // is not reported low against 150.
        return !videoLiveCard.isMiguShortVideo() || !YdPluginManager.isLowVersion("zhiboplug", 150, true);
    }

    public OnUrlConvertListener getOnUrlConvertListener(String programId) {
        return mUrlConvertListenerMap.get(programId);
    }

    public interface OnUrlConvertListener {
        void onSuccess(String url);

        void onError(String errorMsg);
    }
}
