/*
 * Shows diagnostic text chosen by the "type" extra set in launchActivity. TYPE_PLUGIN lists the
 * toString of each running RePlugin plugin, one per line. TYPE_SUBMODULE shows a fixed submodule
 * description, reformatted into lines, followed by a build date read from assets.
 */
package com.wellatro.news.test;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.FilesUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestActivity extends HipuBaseAppCompatActivity {

    public static final int TYPE_PLUGIN = 0;
    public static final int TYPE_SUBMODULE = 1;
    TextView mPluginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_test);
        mPluginInfo = findViewById(R.id.plugin_info);
        // If the extra is missing, the default is TYPE_PLUGIN; any other value leaves the text
        // empty.
        int type = getIntent().getIntExtra("type", TYPE_PLUGIN);
        String info = "";
        if (type == TYPE_PLUGIN) {
            List<PluginInfo> pluginInfos = RePlugin.getPluginInfoList();
            if (pluginInfos != null) {
                // Keyed by plugin name, so running entries that share a name collapse to the last
                // one, and HashMap output order is unspecified.
                Map<String, PluginInfo> filterMap = new HashMap<>();
                for (PluginInfo pluginInfo : pluginInfos) {
                    if (RePlugin.isPluginRunning(pluginInfo.getName())) {
                        filterMap.put(pluginInfo.getName(), pluginInfo);
                    }
                }
                // When no plugin is running, info stays empty and the view shows nothing.
                if (!filterMap.isEmpty()) {
                    for (PluginInfo pluginInfo : filterMap.values()) {
                        info += pluginInfo.toString();
                        info += "\n";
                    }
                }
            }
        } else if (type == TYPE_SUBMODULE) {
            String configString = "|89a2d49a94872195da77974460c2f7e5d5848eae|Modules/Report/src/main/protoc|(remotes/origin/HEAD)==|ac7c39916ecdba8f3d666a2572c12791d553d75b|newsapp/src/main/assets/chameleon|(newsapp-1.147-12-gac7c399)==|02c762c669876a9a933aa64cbe411d1f1d344fef|newsapp/src/main/assets/www|(remotes/origin/version_20201110)==";
            // 子模块信息：提交号+路径+分支名，字段用“|”分隔，每个子模块以“==”结尾
            configString = configString.replaceAll("\\|", " ").replaceAll("==", "\n");
            // After the replacements, each "|" becomes a space and each "==" ends a line, so
            // "|a|b|(c)==" turns into " a b (c)" plus a newline.
            info += configString;
            info += "\n";
            // readConfigFromAssetFolder returns null on failure, which prints as "buildDate :
            // null".
            info += "buildDate : " + readConfigFromAssetFolder();
        }
        mPluginInfo.setText(info);

    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    /**
     * Reads the whole www/buildDate asset as text; any exception is printed and null is returned,
     * and the stream is closed in finally whatever happens.
     */
    private String readConfigFromAssetFolder() {
        AssetManager assetManager = getAssets();
        InputStream inputStream = null;
        String readfileMd5 = null;
        try {
            inputStream = assetManager.open("www/buildDate");
            readfileMd5 = FilesUtility.readFromFile(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return readfileMd5;
    }

    /**
     * The type passed here is stored as the "type" extra that onCreate reads.
     */
    public static void launchActivity(Context context, int type) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
