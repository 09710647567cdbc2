package com.torbedor.iReader.cartoon.ui;

class MenuToggleRunnable implements Runnable {

    final ActivityCartoon activity;


    MenuToggleRunnable(ActivityCartoon activity) {
        this.activity = activity;
    }

    // closes the menu window if it is open, otherwise opens it
    @Override
    public void run() {
        // Closing takes priority. If neither closing nor opening is allowed, nothing happens.
        if (activity.mControl.canCloseMenu()) {
            activity.mControl.dissmiss(900000000);
            return;
        }
        if (!activity.mControl.canOpenMenu()) {
            return;
        }
        activity.mControl.show(900000000, activity.menuWindow);
    }
}
