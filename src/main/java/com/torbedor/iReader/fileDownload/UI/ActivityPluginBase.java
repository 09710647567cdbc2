package com.torbedor.iReader.fileDownload.UI;

import android.os.Bundle;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.fileDownload.DownloadListLoader;
import com.torbedor.iReader.fileDownload.DownloadManagerReceiver;
import com.torbedor.iReader.fileDownload.DownloadStateListener;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;

/**
 * A download screen (fonts, plug-ins): builds its views in initViews(), and while it is shown it
 * hears each download's state change (onDownloadStateChanged, on the main thread) besides the
 * app's own download handling.
 */
public class ActivityPluginBase extends ActivityBase {

    /** The screen's list request, cancelled when the screen goes. */
    protected DownloadListLoader listLoader;

    private final DownloadStateListener stateListener = new DownloadStateListener() {
        private final DownloadManagerReceiver receiver = new DownloadManagerReceiver();

        @Override
        public void onDownloadStateChanged(final FileProperty ext, int state) {
            receiver.onDownloadStateChanged(ext, state);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityPluginBase.this.onDownloadStateChanged(ext);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    protected void initViews() {
    }

    /** A download changed its state. */
    public void onDownloadStateChanged(FileProperty task) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        FileDownloadManager.getInstance().setDownloadListener(stateListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FileDownloadManager.getInstance().setDefaultDownloadListener();
    }

    @Override
    protected void onDestroy() {
        if (listLoader != null) {
            listLoader.cancel();
        }
        super.onDestroy();
    }
}
