/*
 * On click, clears the activity's chapter list and starts a new ChapterListThread for the book
 * with options true and false. The callback is set before start so the thread has it from the
 * beginning.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.cartoon.ChapterListThread;

class ChaptersDownloadClickListener implements View.OnClickListener {
    final ActivityCartoonChapters activity;

    ChaptersDownloadClickListener(ActivityCartoonChapters activityCartoonChapters) {
        this.activity = activityCartoonChapters;
    }

    @Override
    public void onClick(View view) {
        activity.resetChapterList();
        ChapterListThread chapterListThread = new ChapterListThread(new ChapterListThread.ChapterListOptions(true, false, activity.bookId));
        chapterListThread.setCallback(activity.chapterCallback);
        chapterListThread.start();
    }
}
