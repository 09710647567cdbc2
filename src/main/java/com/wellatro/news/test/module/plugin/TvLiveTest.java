/*
 * A clickable test entry that launches the "tvlive" plugin's router activity through RePlugin,
 * handing over the current night-mode setting in a bundle, or shows a prompt toast when that
 * plugin is not installed.
 */
package com.wellatro.news.test.module.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class TvLiveTest extends ClickableTest {
    private static final long serialVersionUID = -7971168089013966291L;

    @Override
    protected void onClick(View view) {
        // The launch only proceeds when RePlugin reports the "tvlive" plugin as installed;
        // otherwise the else branch shows the prompt.
        if (RePlugin.isPluginInstalled("tvlive")) {
            Intent intent = new Intent();
            intent.setClassName(YdPluginManager.PACKAGE_NAME_TV_LIVE, "com.wellatro.news.tvlive.RouterActivity");
            // 传入参数
            Bundle bundle = new Bundle();
            // Night mode is read at click time, so the plugin receives the setting as it is at
            // launch.
            bundle.putBoolean("nightmode",NightModeConfig.getInstance().getNightMode());
            intent.putExtra("params", bundle);

            // The plugin name and activity class given here match the class name set on the
            // intent.
            RePlugin.startActivity(view.getContext(), intent,
                    "tvlive", "com.wellatro.news.tvlive.RouterActivity");
        } else {
            CustomizedToastUtil.showPrompt("电视插件未加载！", false);
        }
    }

    @Override
    public String id() {
        return "launchNormalChannelActivity tvlive";
    }

    @Override
    public String name() {
        return "TvLive";
    }
}
