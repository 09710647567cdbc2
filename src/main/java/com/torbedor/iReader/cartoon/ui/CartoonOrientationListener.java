/*
 * Watches device tilt and switches the cartoon activity's pending orientation between 1 and 2,
 * calling updateLayout each time the value changes.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.view.OrientationEventListener;

class CartoonOrientationListener extends OrientationEventListener {
    final ActivityCartoon activity;

    CartoonOrientationListener(ActivityCartoon activityCartoon, Context context, int rate) {
        super(context, rate);
        this.activity = activityCartoon;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // A tilt from 261 to 314 sets 1, but only when the activity reports orientation 1 and the
        // pending value is 2 or -1. A tilt from 81 to 134 sets 2, but only when the activity
        // reports 3 and the pending value is 1 or -1. Any other angle, including -1, changes
        // nothing.
        int angle = orientation % 360;
        if (angle > 260 && angle < 315) {
            if ((activity.pendingOrientation == 2 || activity.pendingOrientation == -1) && activity.getOrientation() == 1) {
                activity.pendingOrientation = 1;
                activity.updateLayout();
            }
        } else if (angle > 80 && angle < 135 && (activity.pendingOrientation == 1 || activity.pendingOrientation == -1) && activity.getOrientation() == 3) {
            activity.pendingOrientation = 2;
            activity.updateLayout();
        }
    }
}
