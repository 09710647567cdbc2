package com.torbedor.iReader.cartoon.view;

/** Lays out further pages under the last one when they end above the list's bottom. */
class DelayedFillTask implements Runnable {
    final CartoonListView listView;
    final int uncoveredHeight;

    DelayedFillTask(CartoonListView listView, int uncoveredHeight) {
        this.listView = listView;
        this.uncoveredHeight = uncoveredHeight;
    }

    @Override
    public void run() {
        if (listView.getChildCount() > 0 && listView.getAdapter() != null) {
            listView.fillDown(listView.getHeight() - uncoveredHeight, 0);
        }
    }
}
