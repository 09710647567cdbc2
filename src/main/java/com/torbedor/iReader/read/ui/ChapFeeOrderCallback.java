package com.torbedor.iReader.read.ui;

import android.os.Message;

import task.TaskListener;
import task.TaskResult;

/**
 * The chapter fee task of message 413 ended: success goes on as a finished fee task (920001,
 * arg1 1: the chapter is told it arrived), failure as a failed one (920005 with the reason).
 */
class ChapFeeOrderCallback implements TaskListener {
    final BookBrowserFragment fragment;

    ChapFeeOrderCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        if (fragment.getHandler() == null) {
            return;
        }
        Message msg = Message.obtain();
        if (success) {
            msg.what = 920001;
            msg.arg1 = 1;
        } else {
            msg.what = 920005;
            msg.obj = data;
        }
        fragment.getHandler().sendMessage(msg);
    }
}
