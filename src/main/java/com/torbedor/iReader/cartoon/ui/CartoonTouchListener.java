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
        // Masking with 255 keeps the action code. 5, a further pointer going down, disables pager
        // touch; 1, 3 and 6 (up, cancel, pointer up) re-enable it. false is always returned, so
        // the event passes on.
        switch (motionEvent.getAction() & 255) {
            case 1:
            case 3:
            case 6:
                activity.pager.setTouchEnabled(true);
                return false;
            case 5:
                activity.pager.setTouchEnabled(false);
                return false;
            default:
                return false;
        }
    }
}
