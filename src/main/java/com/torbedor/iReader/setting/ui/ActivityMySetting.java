package com.torbedor.iReader.setting.ui;

import android.app.Fragment;
import android.view.View;

import com.chaozh.iReaderFree.R;

/**
 * The reader's settings screen (FragmentSetting).
 */
public class ActivityMySetting extends ActivityReaderSetting {

    @Override
    protected int getTitleId() {
        return R.string.settings;
    }

    @Override
    protected View.OnClickListener createCloseListener() {
        return new MySettingCloseListener(this);
    }

    @Override
    protected Fragment createFragment() {
        return new FragmentSetting();
    }

    /** Night mode was switched in the settings: the screen is drawn again in the new mode. */
    public void onNightModeChanged(boolean isNight) {
        getWindow().getDecorView().invalidate();
        recreate();
    }
}
