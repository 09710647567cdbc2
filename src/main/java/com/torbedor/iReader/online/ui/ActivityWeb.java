package com.torbedor.iReader.online.ui;

import android.os.Bundle;

import com.torbedor.iReader.fileDownload.DownloadReceiver;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * A plain web page opened from the reader (account safety, links of pages): the same screen as
 * {@link ActivityOnline}, started for request 24576. Started with "haveDownloadManager", its page
 * is told the state of book downloads (the download broadcasts, through {@link DownloadReceiver}).
 */
public class ActivityWeb extends ActivityOnline {

    private boolean mHaveDownloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHaveDownloadManager = getIntent().getBooleanExtra("haveDownloadManager", false);
        if (mHaveDownloadManager) {
            DownloadReceiver.getInstance().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseFragment top = getCoverFragmentManager().getTopFragment();
        if (mHaveDownloadManager && top instanceof WebFragment) {
            DownloadReceiver.getInstance().setWebView(((WebFragment) top).getWebView());
        }
    }

    @Override
    protected void onDestroy() {
        if (mHaveDownloadManager) {
            DownloadReceiver.getInstance().unregister(this);
        }
        super.onDestroy();
    }
}
