/*
 * Web page screen for a self-media profile, started through launch with a URL and a toolbar type.
 */
package com.wellatro.news.ui.yidianhao;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;

public class WeMediaWebProfileActivity extends HipuWebViewActivity {
    @Override
    public void onBackPressed() {
        // A back press takes the same path as tapping the toolbar's back button.
        onBack(findViewById(R.id.btnBack));
    }

    public static void launch(Context context, String url, String toolbarType) {
        Intent i = new Intent(context, WeMediaWebProfileActivity.class);
        i.putExtra("url", url);
        i.putExtra("webview_toolbar_type", toolbarType);
        // The remaining extras are filled with empty or false values rather than left absent.
        i.putExtra("impid", "");
        i.putExtra("title", "");
        i.putExtra("logmeta", "");
        i.putExtra("fromExternal",false);
        i.putExtra("deepMeassage","");
        context.startActivity(i);
    }
}
