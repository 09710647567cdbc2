/*
 * Turns a web page image into a local file and reads a QR code from it. downloadOrdecodeImage
 * saves an http(s) URL or a base64 data URL to a file, stores it in qrScanFile and reports through
 * the QrScanInterface given to setQrScanInterface. canShowQrButton and scanQrBitmap decode
 * whatever file is stored, so they find a code only after one has been saved. qrScanFile is
 * written from the posted task and the download and write callbacks, and holds the latest image.
 */
package com.wellatro.news.ui.content.web;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.BitmapUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.FileUtil;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

public class QrScanActionHelper {

    public interface QrScanInterface {

        void onFinish(File file);

        void onFailed();
    }
    private File qrScanFile;
    private Context mContext;

    private QrScanInterface mQrScanInterface;


    public QrScanActionHelper(Context context) {
        this.mContext = context;

    }

    /**
     * Decodes the stored file and runs QrUtils.decode on every call; true only for a non-empty
     * code.
     */
    public boolean canShowQrButton() {
        if (getQrScanFile() != null) {
            Bitmap d = BitmapFactory.decodeFile(getQrScanFile().getAbsolutePath());
            String qrCode = QrUtils.decode(d);
            if (!TextUtils.isEmpty(qrCode)) {
                return true;
            }
        }
        return false;
    }
    public void scanQrBitmap() {
        if (getQrScanFile() != null) {
            Bitmap d = BitmapFactory.decodeFile(getQrScanFile().getAbsolutePath());
            String qrCode = QrUtils.decode(d);
            if (!TextUtils.isEmpty(qrCode)) {
                // Only http and https codes are opened through the router with the code as the url
                // extra; other text, an empty result or no stored file shows the decode-failed
                // prompt.
                if (qrCode.startsWith("https://") || qrCode.startsWith("http://")) {
                    jumpQrLandingPage(qrCode);

                    return;
                } else {
                    CustomizedToastUtil.showPrompt(mContext.getString(R.string.decode_qr_failed), false);
                    return;
                }
            }
        }

        CustomizedToastUtil.showPrompt(mContext.getString(R.string.decode_qr_failed), false);
    }

    private void jumpQrLandingPage(String qrCode) {
        ARouterWrapper.getInstance()
                .build("/m/adwebview")
                .withString("url", qrCode)
                .navigation(mContext);
    }


    public void downloadOrdecodeImage(final String url) {
        // Without the storage permission group nothing happens and neither callback runs.
        if (!PermissionUtil.hasPermissionGroup(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (url.startsWith("https://") || url.startsWith("http://")) {
            // The download work is posted through ThreadUtils.post2Logic, so the caller returns
            // before any file exists and results come through the interface.
            ThreadUtils.post2Logic(new Runnable() {
                @Override
                public void run() {
                    int i = url.lastIndexOf('.');
                    String ext;
                    // ".../a.jpg" gives 4 and keeps ".jpg", ".../a.jpeg" gives 5 and an empty
                    // extension, and a URL with no dot has index -1 and also gets "".
                    if (url.length() - i > 4) {// extensions longer than four characters including the dot are dropped
                        ext = "";
                    } else {
                        ext = url.substring(i);
                    }

                    final String filePath = FileUtil.getSaveName(ext);

                    File picFile = new File(filePath);
                    // A file already at the save path is reported at once without downloading
                    // again.
                    if (picFile.exists()) {
                        qrScanFile = picFile;
                        if (mQrScanInterface != null) {
                            mQrScanInterface.onFinish(picFile);
                        }
                        return;
                    }

                    YDDownloadManager downloadManager = YDDownloadManager.Companion.getInstance();
                    DownloadEntity downloadEntity = new DownloadEntityBuilder().setUrl(url)
                            .setName(filePath)
                            .absolutePath(true)
                            .build();
                    downloadManager.addTask(downloadEntity, new YDDownloadSimpleListener() {
                        @Override
                        public void onFinish(String url, final File file) {
                            // A finished download is reported as done only if the file is on disk,
                            // otherwise as failed.
                            if (file.exists()){
                                qrScanFile = file;
                                if (mQrScanInterface != null) {
                                    mQrScanInterface.onFinish(file);
                                }
                            }else{
                                if (mQrScanInterface != null) {
                                    mQrScanInterface.onFailed();
                                }
                            }
                        }

                        @Override
                        public void onError(String url, String errorMsg) {
                            if (mQrScanInterface != null) {
                                mQrScanInterface.onFailed();
                            }
                        }
                    });
                }
            });


            return;
        }

        // A URL that is neither http(s) nor a base64 data image is ignored with no callback.
        if (url.startsWith("data:image") && url.contains("base64")) {
            // "data:image/" is 11 characters, so "data:image/png;base64,..." gives "png", and the
            // data starts 7 characters after "base64,".
            String imgSuffix = url.substring(11, url.indexOf(';'));
            String imgData = url.substring(url.indexOf("base64,") + 7);
            if (TextUtils.isEmpty(imgData) || TextUtils.isEmpty(imgSuffix)) {
                if (mQrScanInterface != null) {
                    mQrScanInterface.onFailed();
                }
                return;
            }

            // The path is built from the whole data URL; a file already there is reported and
            // reused.
            final String filepath = StorageUtil.getImageCachePath() + "/" +
                    StorageUtil.getImageDigestName(url, 0, null);
            final File savedFile = new File(filepath);
            if (savedFile.exists()) {
                qrScanFile = savedFile;
                if (mQrScanInterface != null) {
                    mQrScanInterface.onFinish(savedFile);
                }
                return;
            }
            BitmapUtils.base64ToFile(imgData, filepath, new Runnable() {
                @Override
                public void run() {
                    final File savedFile = new File(filepath);
                    // Runs after base64ToFile writes, and reports the file only if it is on disk.
                    if (savedFile.exists()){
                        qrScanFile = savedFile;

                        if (mQrScanInterface != null) {
                            mQrScanInterface.onFinish(qrScanFile);
                        }
                    }
                }

            });
            return;
        }

    }

    public File getQrScanFile() {
        return qrScanFile;
    }

    public void setQrScanInterface(QrScanInterface qrScanInterface) {
        mQrScanInterface = qrScanInterface;
    }
}
