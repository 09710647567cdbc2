package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadHandler;

/**
 * A web view whose pages may link to app packages: a linked .apk is sized first on a background
 * thread ({@link ContentLengthTask}), then handed to the file download manager.
 */
public abstract class AbsDownloadWebView extends WebView {

    /** The type the file download manager keeps app packages under. */
    static final int TYPE_APK = 6;

    public AbsDownloadWebView(Context context) {
        super(context);
        setDownloadListener(new ApkDownloadListener(this));
    }

    public AbsDownloadWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDownloadListener(new ApkDownloadListener(this));
    }

    /** Asks the package's size first; {@link #onContentLengthFetched} starts the download. */
    public void downloadApk(String url) {
        if (!TextUtils.isEmpty(url)) {
            new ContentLengthTask(this, url).start();
        }
    }

    /** Called on the main thread with the package's size in bytes (0 when unknown). */
    public void onContentLengthFetched(String url, int length) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || name.equals(".") || name.equals("..")) {
            return;
        }
        FileProperty property = new FileProperty(TYPE_APK, FileDownloadConfig.getDownloadFullPath(name), url, "",
                name, length > 0 ? String.valueOf(length) : "", 0, name, false);
        ApkDownloadHandler.download(IreaderApplication.getInstance(), property, true);
    }

    /** Book download status is pushed to the page only when it runs JavaScript. */
    public boolean isEnableDownloadBookJS() {
        return getSettings().getJavaScriptEnabled();
    }
}
