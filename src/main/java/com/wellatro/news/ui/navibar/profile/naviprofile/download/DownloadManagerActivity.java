package com.wellatro.news.ui.navibar.profile.naviprofile.download;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.ad.download.AdDownloadUtil;
import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * Lists the apps downloaded from ads that can still be shown, one row each, or an empty row.
 */
public class DownloadManagerActivity extends HipuBaseAppCompatActivity {

    private DownloadManagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        setToolbarTitleText(getString(R.string.download_manager));
        RecyclerView list = (RecyclerView) findViewById(R.id.download_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DownloadManagerAdapter();
        list.setAdapter(mAdapter);
    }

    /**
     * Reloads on every return, since an app may have been installed or removed meanwhile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.bindData(AdDownloadUtil.getValidProfileAdList(this));
    }

    @Override
    protected void onBack(android.view.View view) {
        onBackPressed();
    }
}
