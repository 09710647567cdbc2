/*
 * Starts a file download through the system DownloadManager, first asking the user to confirm when
 * the active network is metered. downloadFile chooses between that confirmation dialog and an
 * immediate call to doDownload. doDownload builds the request, enqueues it, passes the returned
 * download ID to the optional OnDownloadListener and shows the given toast message.
 */
package com.wellatro.news.util;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.common.R;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;

import java.util.Date;

/**
 * 文件下载相关
 */
public class DownloadUtil {

    /**
     * Receives the ID returned by DownloadManager.enqueue, on the thread that started the
     * download, right after enqueueing; it is not called if building or enqueueing the request
     * threw.
     */
    public interface OnDownloadListener {
        /**
         * 文件被下载后的回调
         * @param downloadId 下载ID
         */
        void onDownload(long downloadId);
    }

    /**
     * Shows a two-button dialog with the metered-download tip, with cancel on the left and ok on
     * the right, both routed to the given listener.
     */
    private static void showDownloadAutoTip(Context context, final SimpleDialog.SimpleListener listener) {
        final SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();

        builder.setMessage(context.getString(R.string.tip_download_auto)).
                setLeftBtnStr(context.getString(R.string.cancel)).
                setRightBtnStr(context.getString(R.string.ok)).
                setSimpleListener(listener).createDialog(context).show();
    }

    /**
     * 下载文件，检测是否有移动网络，如果有，则给出提示
     * @param context 上下文
     * @param url 下载地址
     * @param mimeType 下载文件的类型
     * @param showPersist 是否在通知中心显示
     * @param listener 下载后回调
     * @param toastMessage 显示toast提示
     */
    public static void downloadFile(final Context context, final String url, final String mimeType, final boolean showPersist, final OnDownloadListener listener, final String toastMessage) {
        // On a metered network nothing is downloaded until the user taps ok; cancel only dismisses
        // the dialog, so neither the listener nor the toast runs.
        if (NetworkUtil.isNetworkMetered()) {
            showDownloadAutoTip(context, new SimpleDialog.SimpleListener() {
                @Override
                public void onBtnLeftClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onBtnRightClick(Dialog dialog) {
                    // The download is enqueued before the dialog is dismissed, using the captured
                    // parameters unchanged.
                    doDownload(context, url, mimeType, showPersist, listener, toastMessage);

                    dialog.dismiss();
                }
            });
        } else {
            doDownload(context, url, mimeType, showPersist, listener, toastMessage);
        }
    }

    /**
     * 检测url是否合法
     * @return true合法
     */
    private static boolean checkUrlLegal(String url) {
        return true;
    }

    private static void doDownload(Context context, String url, String mimeType, boolean showPersist, OnDownloadListener listener, String toastMessage) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            // lastIndexOf returns -1 when the URL has no slash, so adding 1 gives 0 and the whole
            // URL becomes the file name; a URL ending in a slash gives an empty name.
            int lastIndex = url.lastIndexOf('/') + 1;
            String subPath = url.substring(lastIndex, url.length());
            if (TextUtils.isEmpty(subPath)) {
                Date d = new Date();
                // The fallback name is the fixed prefix plus the local time as zero-padded year,
                // month, day, hour, minute and second, a fourteen-digit suffix; Date counts years
                // from 1900 and months from 0, hence the +1900 and +1.
                subPath = String.format("yidian_%04d%02d%02d%02d%02d%02d", d.getYear() + 1900, d.getMonth() + 1,
                        d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds());
            }
            // The file goes into the app-specific external files directory, inside a ".download"
            // subfolder.
            request.setDestinationInExternalFilesDir(context, ".download", subPath);

            request.setMimeType(mimeType);

            // When showPersist is false the request keeps DownloadManager's default notification
            // behaviour and is not offered to the media scanner.
            if (showPersist) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            long downloadId = dm.enqueue(request);
            if (listener != null) {
                listener.onDownload(downloadId);
            }
            CustomizedToastUtil.showPrompt(toastMessage, true);
        } catch (Exception e) {
            // Any failure, such as a URI scheme that DownloadManager.Request rejects or a null
            // download service, is only printed, and the listener and toast are skipped.
            e.printStackTrace();
        }
    }
}
