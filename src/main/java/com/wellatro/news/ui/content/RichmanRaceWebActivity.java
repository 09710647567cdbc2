/*
 * Opens a web page in the HipuWebViewActivity screen through a static launcher; the back control
 * defers to normal back handling.
 */
package com.wellatro.news.ui.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 赚钱比赛 网页Activity
 */
public class RichmanRaceWebActivity extends HipuWebViewActivity {

    public static final int OPCODE_MASK_LOGIN = 0X00000001; // 通过登录启动的网页
    public static final int OPCODE_MASK_BINDMOBILE = 0X00000002; // 通过绑定手机启动的网页

    /**
     * Starts this screen with the given URL and a transparent web view toolbar.
     */
    public static void launch(Context context, String url) {
        Intent i = new Intent(context, RichmanRaceWebActivity.class);
        i.putExtra("url", url);
        i.putExtra("webview_toolbar_type", "transparent");
        context.startActivity(i);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }
}
