/*
 * Moves the cartoon pager back to its first item and sets its page count to the number of children
 * in the page container.
 */
package com.torbedor.iReader.cartoon.ui;

class CartoonLayoutRunnable implements Runnable {
    final ActivityCartoon activity;

    CartoonLayoutRunnable(ActivityCartoon activityCartoon) {
        this.activity = activityCartoon;
    }

    @Override
    public void run() {
        activity.pager.setCurrentItem(0);
        activity.pager.setPageCount(activity.pageContainer.getChildCount());
    }
}
