/*
 * Toggles the do-not-remind checkbox and stores the opposite value as the net alert setting, so
 * selected turns alerts off.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonHelper;

final class ReminderCheckListener implements View.OnClickListener {
    ReminderCheckListener() {
    }

    @Override
    public void onClick(View view) {
        view.setSelected(!view.isSelected());
        CartoonHelper.setCartoonNetAlert(!view.isSelected());
    }

}
