package com.torbedor.iReader.setting.ui;

import android.app.Fragment;
import android.view.View;

import com.chaozh.iReaderFree.R;

/**
 * The account safety settings (bound phone, password).
 */
public class ActivitySettingAccountSafety extends ActivityReaderSetting {

    @Override
    protected int getTitleId() {
        return R.string.setting_account_safety;
    }

    @Override
    protected View.OnClickListener createCloseListener() {
        return new AccountSafetyCloseListener(this);
    }

    @Override
    protected Fragment createFragment() {
        return new FragmentSettingAccountSafe();
    }
}
