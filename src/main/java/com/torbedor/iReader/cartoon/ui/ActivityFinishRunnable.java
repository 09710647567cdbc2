/*
 * Wraps a call to finish on the given cartoon activity so it can be run later as a Runnable.
 */
package com.torbedor.iReader.cartoon.ui;

class ActivityFinishRunnable implements Runnable {
    final ActivityCartoon activity;

    ActivityFinishRunnable(ActivityCartoon activityCartoon) {
        this.activity = activityCartoon;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
