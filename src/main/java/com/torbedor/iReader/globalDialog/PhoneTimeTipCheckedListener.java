package com.torbedor.iReader.globalDialog;

import android.widget.CompoundButton;

import com.torbedor.iReader.DB.SPHelperTemp;

/** The "don't show again" box of the phone-time tip. */
class PhoneTimeTipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SPHelperTemp.getInstance().setBoolean(PhoneTimeTipDialog.NEVER_SHOW_KEY, isChecked);
    }
}
