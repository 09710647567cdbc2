package com.wellatro.news.util;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

/**
 * Downloads an app package that a web page offers (a game task, an activity page) and opens the
 * installer when it is in. type and activityId only tell where the download came from.
 */
public final class ApkDownloadUtil {

    private static final String DOWNLOAD_DIR = "apk";

    private ApkDownloadUtil() {
    }

    public static void downloadFile(Activity activity, String url, int type) {
        downloadApk(activity, url, null, null, String.valueOf(type));
    }

    public static void downloadApk(final Activity activity, final String url, String title, String fileName,
                                   String activityId) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        File dir = new File(activity.getFilesDir(), DOWNLOAD_DIR);
        if (FileUtil.ensureDirExists(dir) == null) {
            return;
        }
        String name = TextUtils.isEmpty(fileName) ? Integer.toHexString(url.hashCode()) + ".apk" : fileName;
        if (!TextUtils.isEmpty(title)) {
            CustomizedToastUtil.showPrompt(title, true);
        }
        YDDownloadManager.Companion.getInstance().addTask(new DownloadEntityBuilder().setUrl(url).setPath(dir.getPath())
                .setName(name).absolutePath(true).build(), new YDDownloadSimpleListener() {
            @Override
            public void onFinish(String u, File file) {
                if (TextUtils.equals(u, url) && file != null && file.isFile()) {
                    InstallPackageFileUtil.nonSilentInstall(file.getAbsolutePath(), activity.getApplicationContext(), true);
                }
            }
        });
    }
}
