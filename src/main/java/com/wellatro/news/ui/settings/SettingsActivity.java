/*
 * Hosts SettingsFragment in the content frame and passes the optional sourcename extra to it as a
 * fragment argument. The activity registers on the default EventBus in onCreate and unregisters in
 * onDestroy. It forwards each activity result to both the fragment and QrUtils.
 */
package com.wellatro.news.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends HipuBaseAppCompatActivity {
    SettingsFragment mSettings;
    String source;
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_setting_wrapper_layout);
        setToolbarTitleText(getString(R.string.settings));

        EventBus.getDefault().register(this);
        source = getIntent().getStringExtra("sourcename");

        mSettings = new SettingsFragment();
        // A missing or empty sourcename leaves the fragment with no arguments bundle at all.
        if (!TextUtils.isEmpty(source)) {
            Bundle bundle = new Bundle();
            bundle.putString("sourcename", source);
            mSettings.setArguments(bundle);
        }

        // commitNowAllowingStateLoss attaches the fragment synchronously, so it is in place when
        // onCreate returns, and it does not throw if state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                mSettings).commitNowAllowingStateLoss();
    }

    @Override
    public int getPageEnumId() {
        return 2;
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // This guard skips forwarding to QrUtils too, not only to the fragment.
        if (mSettings == null) {
            return;
        }
        mSettings.onActivityResult(requestCode, resultCode, data);
        QrUtils.onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        source = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
    }

}
