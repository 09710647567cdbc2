package com.wellatro.news.webapp;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.wellatro.news.util.LogUtils;

/**
 * The app's base WebChromeClient: the page's console messages go to the log under the owner's
 * tag, and the file chooser of old WebViews (Android 4.1 to 4.4, not in the SDK) exists so that
 * pages which upload files can override it; by default no file is picked.
 */
public class BaseWellatroChromeClient extends WebChromeClient {

    protected final String TAG;

    public BaseWellatroChromeClient(String tag) {
        TAG = tag;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            LogUtils.d(TAG, consoleMessage.message() + " (" + consoleMessage.sourceId() + ":"
                    + consoleMessage.lineNumber() + ")");
        }
        return super.onConsoleMessage(consoleMessage);
    }
}
