/*
 * Opens screens of the "tvlive" plugin, downloading it first when needed. Both methods show a
 * prompt toast, build an explicit intent carrying the statistics, then on the UI thread call
 * DownloadDialogMgr.startLoadPlugin: an installed plugin starts at once, otherwise the screen
 * starts from onFinish when the download ends, provided the activity is still alive and the user
 * clicked neither dialog button. openRouterActivity also passes the channel name and night-mode
 * flag in a "params" bundle; openLiveActivity adds a slide-in transition.
 */
package com.wellatro.news.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.R;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.PluginStatistics;

public class TvlivePlugin {

    public static void openRouterActivity(final Activity activity, final PluginStatistics pluginStatistics, final String channelName) {
        // The toast appears on every call, before the null checks.
        CustomizedToastUtil.showPrompt("组件已经下线", false);
        if (activity == null || pluginStatistics == null)
            return;
        final Intent intent = new Intent();
        intent.setClassName(YdPluginManager.PACKAGE_NAME_TV_LIVE, "com.wellatro.news.tvlive.RouterActivity");
        pluginStatistics.writeToIntent(intent);
        final Bundle bundle = new Bundle();
        bundle.putString("channelName", channelName);
        bundle.putBoolean("nightmode", NightModeConfig.getInstance().getNightMode());
        intent.putExtra("params", bundle);

        // Posted to the UI thread, where startLoadPlugin shows its dialog; the intent is a final
        // local so the runnable and callback can capture it.
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                boolean startLoad = DownloadDialogMgr.startLoadPlugin(activity, "tvlive", new DownloadDialogMgr.FinishDownloadCallback() {
                    // Reaching 100 percent is ignored here; launching waits for onFinish.
                    @Override
                    public void onDownloadFinish(boolean needStartActivity) {

                    }

                    @Override
                    public void onFinish(boolean needStartActivity) {
                        // needStartActivity is false after a click on either dialog button, so a
                        // dismissed download does not open the screen.
                        if (!isFinish(activity)&&needStartActivity) {
                            RePlugin.startActivity(activity, intent, "tvlive", "com.wellatro.news.tvlive.RouterActivity");
                        }
                    }
                });
                // True only for an already installed plugin, in which case startLoadPlugin stores
                // no callback and shows no dialog.
                if (startLoad) {
                    RePlugin.startActivity(activity, intent, "tvlive", "com.wellatro.news.tvlive.RouterActivity");
                }
            }
        });
    }

    public static void openLiveActivity(final Activity activity, final PluginStatistics pluginStatistics) {
        CustomizedToastUtil.showPrompt("组件已经下线", false);
        if (activity == null || pluginStatistics == null)
            return;
        final Intent intent = new Intent();
        intent.setClassName(YdPluginManager.PACKAGE_NAME_TV_LIVE, "com.wellatro.news.tvlive.LiveActivity");
        pluginStatistics.writeToIntent(intent);
        ThreadUtils.post2UI(new Runnable() {
            @Override
            public void run() {
                boolean startLoad = DownloadDialogMgr.startLoadPlugin(activity, "tvlive", new DownloadDialogMgr.FinishDownloadCallback() {
                    @Override
                    public void onDownloadFinish(boolean needStartActivity) {

                    }

                    @Override
                    public void onFinish(boolean needStartActivity) {
                        if (!isFinish(activity)&&needStartActivity) {
                            RePlugin.startActivity(activity, intent, "tvlive", "com.wellatro.news.tvlive.LiveActivity");
                            // Called right after startActivity so the slide-in animation applies
                            // to that launch.
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                        }
                    }
                });
                if (startLoad) {
                    RePlugin.startActivity(activity, intent, "tvlive", "com.wellatro.news.tvlive.LiveActivity");
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                }
            }
        });
    }

    private static boolean isFinish(Context context) {
        return ContextUtil.isActivityFinish(context);
    }
}
