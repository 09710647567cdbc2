// Stand-in for Android-PickerView's OnTimeSelectListener: receives the date the time picker hands back.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
