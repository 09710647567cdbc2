/*
 * Opens a web page and hands the back key to the page's script instead of closing the screen. It
 * also attaches a video upload progress bridge to the same WebView. Callers build the intent with
 * InterceptBackIntentBuilder and pass the builder to launch.
 */
package com.wellatro.news.ui.newthememode.ui.reboot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newthememode.ui.reboot.publish.shorvideo.RebootVideoUploadProgressInterface;

public class InterceptBackWebViewActivity extends HipuWebViewActivity {

    public static void launch(@NonNull InterceptBackIntentBuilder builder) {
        builder.startActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RebootVideoUploadProgressInterface(this, mWebFragment.getWebView());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this activity; only the
        // page script reacts to it.
        mWebFragment.runJavaScriptAfterPageLoaded("javascript:window.wellatro.HB_Page_Backpressed();void(0);");
    }

    public static class InterceptBackIntentBuilder extends IntentBuilder {
        public InterceptBackIntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, InterceptBackWebViewActivity.class);
        }

        void startActivity() {
            context.startActivity(intent);
        }
    }
}
