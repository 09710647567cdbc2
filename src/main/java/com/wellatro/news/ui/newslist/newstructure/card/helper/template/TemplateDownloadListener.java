/*
 * Reacts to a finished download: it either shows a toast with the saved file path or, when built
 * with needInstall, checks the file as an Android package archive and hands it to the installer.
 * Only onFinish does anything; the start, progress, pause, resume, cancel and error callbacks are
 * empty. The install goes through nonSilentInstall, which checks that the file exists and reads
 * its package name. If the name matches a fixed list of fragments, the file is deleted instead of
 * installed.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wellatro.ad.install.Installer;
import com.wellatro.news.R;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.yddownload.download.YDDownloadListener;

import java.io.File;

public class TemplateDownloadListener  implements YDDownloadListener{

    /**
     * Fixed at construction; decides between the toast and the install in onFinish.
     */
    private boolean needInstall ;
    private Context context;

    public TemplateDownloadListener(Context context,boolean needInstall) {
        this.context = context;
        this.needInstall = needInstall;
    }

    @Override
    public void onStart(String url, long currentSize, long totalSize, float progress) {

    }

    @Override
    public void onProgress(String url, long currentSize, long totalSize, float progress) {

    }

    @Override
    public void onPause(String url) {

    }

    @Override
    public void onResume(String url, long currentSize, long totalSize, float progress) {

    }

    @Override
    public void onCancel(String url) {

    }

    @Override
    public void onFinish(String url, File file) {
        if(! needInstall ){
            // The success string resource is a format string whose single argument is filled with
            // the file's absolute path.
            CustomizedToastUtil.showPrompt(String.format(ResourceUtil.getString(R.string.template_download_success),file.getAbsolutePath()), true);
        }else{
            nonSilentInstall(file.getAbsolutePath(),context);
        }
    }

    @Override
    public void onError(String url, String error) {

    }

    /**
     * Public, so it can also be called directly with any path; a file that fails the check is
     * deleted rather than kept.
     */
    public void nonSilentInstall(String downloadDstFile, Context ctx) {
        boolean canBeOpen = canDownloadedNewVersionVerifiedByName(ctx, downloadDstFile);
        if (!canBeOpen) {
            try {
                File innerFile = new File(downloadDstFile);
                innerFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Installer.install(ctx, downloadDstFile, true);
        }
    }

    /**
     * Returns false for an empty path, a missing file, an archive the package manager cannot read
     * (null info or empty package name), or a listed package name, and true otherwise.
     */
    private boolean canDownloadedNewVersionVerifiedByName(Context context, String downloadDstFile) {
        if (TextUtils.isEmpty(downloadDstFile)) {
            return false;
        }
        File fail = new File(downloadDstFile);
        if (!fail.exists()) {
            return false;
        }

        PackageInfo info = getPackageInfo(context, downloadDstFile);
        String pkgName = info != null ? info.packageName : null;

        if (TextUtils.isEmpty(pkgName) || isPackageNameInBlackList(pkgName)) {
            return false;
        }
        return true;
    }

    /**
     * Uses substring matching, not prefix matching: a name containing any of the five fragments
     * anywhere is rejected, and the checks stop at the first hit.
     */
    private boolean isPackageNameInBlackList(String downloadPKGName) {
        if (TextUtils.isEmpty(downloadPKGName)) {
            return false;
        }
        boolean isInBlackList = false;
        //字节跳动
        isInBlackList = downloadPKGName.contains("com.ss.android");
        if (isInBlackList) {
            return true;
        }
        isInBlackList = downloadPKGName.contains("com.netease.newsreader");
        if (isInBlackList) {
            return true;
        }
        isInBlackList = downloadPKGName.contains("com.UCMobile");
        if (isInBlackList) {
            return true;
        }
        isInBlackList = downloadPKGName.contains("com.tencent.reading");
        if (isInBlackList) {
            return true;
        }
        isInBlackList = downloadPKGName.contains("com.tencent.news");
        return isInBlackList;
    }

    private PackageInfo getPackageInfo(Context context, String path) {
        PackageInfo pkgInfo = null;
        try {
            // getPackageArchiveInfo reads the manifest of an uninstalled archive and returns null
            // when it cannot parse it; any Throwable is also caught and left as null.
            pkgInfo = context.getPackageManager().getPackageArchiveInfo(path,
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }
}
