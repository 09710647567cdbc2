package com.wellatro.news.ui.offline;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.SettingsUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Offline download, started from the settings: the user's groups with their channels to tick,
 * and a button that has OfflineDownloadService fetch the ticked channels for reading without a
 * network (the same button stops a download that runs). Progress comes back through the
 * service's callback.
 */
public class OfflineDownloadActivity extends HipuBaseAppCompatActivity implements OfflineDownloadService.Callback,
        OfflineDownloadItemAdapter.ServiceStatus {

    private OfflineDownloadItemAdapter mAdapter;
    private TextView mActionButton;
    private TextView mProgressText;
    private OfflineDownloadService mService;

    private final ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((OfflineDownloadService.LocalBinder) service).getService();
            mService.setCallback(OfflineDownloadActivity.this);
            OfflineSetting.getInstance().setService(mService);
            if (mService.isRunning()) {
                mService.reportLastProgress(true);
            }
            refresh();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ExpandableListView list = new ExpandableListView(this);
        mAdapter = new OfflineDownloadItemAdapter(this);
        mAdapter.setInflater(getLayoutInflater(), this);
        mAdapter.generateData();
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mProgressText = new TextView(this);
        mProgressText.setGravity(Gravity.CENTER);
        root.addView(mProgressText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mActionButton = new TextView(this);
        mActionButton.setGravity(Gravity.CENTER);
        mActionButton.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        mActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClicked();
            }
        });
        root.addView(mActionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        refresh();
        bindService(new Intent(this, OfflineDownloadService.class), mServiceConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (mService != null) {
            mService.setCallback(null);
        }
        unbindService(mServiceConn);
        super.onDestroy();
    }

    private void onActionClicked() {
        if (mService == null) {
            return;
        }
        if (mService.isRunning()) {
            mService.cancelFetchContentForChannels();
            refresh();
            return;
        }
        LinkedHashMap<String, ArrayList<String>> choice = mAdapter.getUserChoice();
        if (choice.isEmpty()) {
            CustomizedToastUtil.showPrompt("请选择要离线的频道", false);
            return;
        }
        OfflineSetting.getInstance().setUserChoice(choice);
        OfflineSetting.getInstance().saveToCacheFile();
        boolean downloadImages = SettingsUtil.readBoolean("offline_with_image2", true);
        mService.fetchContentForChannels(new OfflineDownloadService.Parameters(downloadImages, choice, false));
        refresh();
    }

    private void refresh() {
        mActionButton.setText(isServiceRunning() ? "停止下载" : "开始下载");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isServiceRunning() {
        return mService != null && mService.isRunning();
    }

    // ---- OfflineDownloadService.Callback

    @Override
    public boolean needTotalProgress() {
        return true;
    }

    @Override
    public void onOperationProgress(String group, String channel, int progress) {
        mProgressText.setText(channel == null ? progress + "%" : channel + " " + progress + "%");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompleted() {
        mProgressText.setText("离线下载完成");
        refresh();
    }

    @Override
    public void onError(int errorCode, String message) {
        mProgressText.setText(message);
        refresh();
    }
}
