package app.download2;

import android.os.Bundle;
import android.webkit.WebView;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.online.ui.CustomWebView;

import org.json.JSONObject;

/**
 * Tells a store page how the files it started downloading (apps, plug-ins) are doing: each state
 * broadcast (DownloadType 1) calls the page's download_file_status(state) with the file's name
 * and state ("download_change" with its percent, "download_cancel", "download_wait", ...); an error
 * also lets the page check the network; an installed app calls install_status(packageName).
 */
public class CartoonChapter {

    private static final String ACTION_PREFIX = "com.torbedor.iReader.download.";

    public void notifyDownloadStatus(CustomWebView webView, String action, Bundle bundle) {
        if (webView == null || bundle == null || action == null || !webView.isEnableDownloadBookJS()) {
            return;
        }
        String state = action.startsWith(ACTION_PREFIX) ? action.substring(ACTION_PREFIX.length()) : action;
        JSONObject json = new JSONObject();
        try {
            json.put("fileName", bundle.getString("FileName"));
            json.put("status", "download_" + state.toLowerCase());
            if (bundle.containsKey("percent")) {
                json.put("percent", bundle.getFloat("percent"));
            }
            if (bundle.containsKey("PackageName")) {
                json.put("packageName", bundle.getString("PackageName"));
            }
        } catch (Exception e) {
            // plain values: nothing can fail
        }
        IreaderApplication.getInstance().post(new WebViewScriptTask(this, webView, "download_file_status", json.toString()));
        if ("Error".equals(state)) {
            IreaderApplication.getInstance().post(new NetWorkCheckTask(this, webView, Device.getNetType() != -1));
        }
    }

    public void notifyInstall(WebView webView, String packageName) {
        if (webView == null) {
            return;
        }
        IreaderApplication.getInstance().post(new WebViewScriptTask(this, webView, "install_status", packageName));
    }
}
