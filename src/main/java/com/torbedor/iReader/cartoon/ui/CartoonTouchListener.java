package com.torbedor.iReader.cartoon.ui;

import android.view.MotionEvent;
import android.view.View;

class CartoonTouchListener implements View.OnTouchListener {
    final ActivityCartoon activity;

    CartoonTouchListener(ActivityCartoon activityCartoon) {
        this.activity = activityCartoon;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A further pointer going down disables pager touch; up, cancel and pointer up re-enable
        // it. false is always returned, so the event passes on.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                activity.pager.setTouchEnabled(true);
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.pager.setTouchEnabled(false);
                return false;
            default:
                return false;
        }
    }
}
