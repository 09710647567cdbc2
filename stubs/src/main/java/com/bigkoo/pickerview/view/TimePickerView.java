// Stand-in for Android-PickerView's TimePickerView: a date/time picker shown inside a decor view, one
// Android NumberPicker wheel for each field the builder's type enables (year, month, day, hour,
// minute, second), kept within the builder's date range. returnData() hands the chosen date to the
// listener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final ViewGroup decorView;
    private final View rootView;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private boolean keyBackCancelable = true;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        decorView = builder.decorView != null ? builder.decorView
                : (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        if (builder.date != null) {
            current.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clampToRange();

        LinearLayout wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        wheelsLayout.setBackgroundColor(builder.bgColor);
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            final int index = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(index, newVal);
                }
            });
            wheels[i] = wheel;
            wheelsLayout.addView(wheel);
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            label.setTextSize(builder.contentTextSize);
            label.setTextColor(builder.textColorCenter);
            wheelsLayout.addView(label);
        }
        refreshWheels();

        View custom = null;
        if (builder.layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(builder.layoutRes, null, false);
        }
        if (custom instanceof ViewGroup) {
            ((ViewGroup) custom).addView(wheelsLayout);
            rootView = custom;
        } else {
            rootView = wheelsLayout;
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(rootView);
        }
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                    if (keyBackCancelable) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setKeyBackCancelable(boolean cancelable) {
        this.keyBackCancelable = cancelable;
    }

    public void show() {
        if (!isShowing()) {
            decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            rootView.requestFocus();
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(rootView);
        }
    }

    /** Hands the chosen date to the listener. */
    public void returnData() {
        if (builder.listener != null) {
            builder.listener.onTimeSelect(current.getTime(), rootView);
        }
    }

    private void setField(int index, int wheelValue) {
        int value = index == 1 ? wheelValue - 1 : wheelValue;
        if (index == 2) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(value, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampToRange();
        refreshWheels();
    }

    private void clampToRange() {
        if (builder.startDate != null && current.before(builder.startDate)) {
            current.setTimeInMillis(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null && current.after(builder.endDate)) {
            current.setTimeInMillis(builder.endDate.getTimeInMillis());
        }
    }

    /** Each wheel's range follows the range dates for the fields above it. */
    private void refreshWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = current.getActualMinimum(field);
            int max = current.getActualMaximum(field);
            if (atStart && builder.startDate != null) {
                min = Math.max(min, builder.startDate.get(field));
            }
            if (atEnd && builder.endDate != null) {
                max = Math.min(max, builder.endDate.get(field));
            }
            int value = current.get(field);
            atStart &= builder.startDate != null && value == builder.startDate.get(field);
            atEnd &= builder.endDate != null && value == builder.endDate.get(field);
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                int offset = i == 1 ? 1 : 0;
                wheel.setMinValue(0);
                wheel.setMaxValue(max + offset);
                wheel.setMinValue(min + offset);
                wheel.setValue(value + offset);
            }
        }
    }
}
