/*
 * Writes one book's auto-buy switch change to the persisted settings and to the shared in-memory
 * state, then saves the settings.
 */
package com.torbedor.iReader.setting.ui;

import android.widget.CompoundButton;

import com.torbedor.iReader.read.ui.AutoBuyState;

import autobuy.AutoBuySettings;

class AutoBuyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AutoBuyAdapter adapter;

    AutoBuyCheckedListener(AutoBuyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the Integer book id set in AutoBuyAdapter.getView; the cast needs exactly
        // that.
        int bookId = (Integer) (buttonView.getTag());
        AutoBuySettings.setAutoBuy(bookId, isChecked);
        AutoBuyState.getInstance().setAutoBuy(bookId, isChecked);
        AutoBuySettings.getInstance().save();
    }
}
