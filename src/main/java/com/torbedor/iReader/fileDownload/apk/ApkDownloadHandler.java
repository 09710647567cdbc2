package com.torbedor.iReader.fileDownload.apk;

import android.content.Context;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.DownloadParams;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;

/**
 * Starts app and plug-in package downloads. An app already downloaded is installed instead (after
 * asking, when the caller wants that); a plug-in whose difference package could not be joined is
 * downloaded again whole from its update url.
 */
public final class ApkDownloadHandler {

    /** The font screen still may tell (once) that fonts are being downloaded over wifi by themselves. */
    public static boolean showAutoDownloadTip = true;

    private ApkDownloadHandler() {
    }

    public static void download(Context context, FileProperty property, boolean askInstall) {
        if (property == null) {
            return;
        }
        String path = property.getFilePath();
        if (FILE.isExist(path)) {
            if (askInstall) {
                APP.showDialog(APP.getString(R.string.download_complete),
                        APP.getString(R.string.download_finished_ask_install), new FooterActionListener(), path);
            } else {
                ApkInstaller.install(context, path);
            }
            return;
        }
        FileDownloadManager.getInstance().add(property);
        FileDownloadManager.getInstance().start(path);
    }

    /** The user agreed to install the downloaded package at filePath. */
    static void handleFooterClick(String filePath) {
        if (FILE.isExist(filePath)) {
            ApkInstaller.install(APP.getAppContext(), filePath);
        }
    }

    /** Marks which fonts of the loaded list are downloaded. */
    static void handleFontList(ArrayList<FileProperty> list) {
        if (list == null) {
            return;
        }
        for (FileProperty font : list) {
            if (font.downloadInfo.status == 4 && FILE.isExist(font.getFilePath())) {
                FontDownloadState.markDownloaded(font.fileName);
            } else {
                FontDownloadState.unmarkDownloaded(font.fileName);
            }
        }
    }

    public static void handleDownload(FileProperty diff) {
        startFullDownload(diff);
    }

    /**
     * Drops the difference download and downloads the whole plug-in package from the update url
     * that the difference carried.
     */
    public static void startFullDownload(FileProperty diff) {
        if (diff == null || diff.params == null) {
            return;
        }
        String fullUrl = diff.params.get("updateURL");
        if (TextUtils.isEmpty(fullUrl)) {
            return;
        }
        FileDownloadManager.getInstance().cancel(diff.getFilePath(), true);
        DownloadParams params = DownloadParams.fromJson(diff.params.toJson());
        params.remove("isDiffUpdate");
        params.remove("updateURL");
        FileProperty full = new FileProperty(diff.type, PluginUtil.getZipPath(diff.id), 0, fullUrl, diff.iconUrl,
                diff.fileName, diff.sizeDesc, diff.coverUrl, diff.crc, diff.introduce, diff.version,
                diff.displayName, true, params);
        full.silent = diff.silent;
        FileDownloadManager.getInstance().add(full);
        FileDownloadManager.getInstance().start(full.getFilePath());
    }
}
