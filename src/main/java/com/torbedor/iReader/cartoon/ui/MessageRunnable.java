package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;

import com.chaozh.iReaderFree.R;

/** The more menu's share, once the menu has closed: the book and where the reader is, to another app. */
class MessageRunnable implements Runnable {

    final MenuBarListener listener;

    MessageRunnable(MenuBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ActivityCartoon activity = listener.activity;
        if (activity.isFinishing() || activity.presenter == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.presenter.getBookName() + " " + activity.presenter.getReadInfo());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.read_more_share)));
    }
}
