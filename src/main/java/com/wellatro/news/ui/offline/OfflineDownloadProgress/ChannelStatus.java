/*
 * Tracks one channel's offline download and turns it into a percent from 0 to 100. A caller sets
 * the list and content flags and the image counts, then reads getProgress. The stages count only
 * in order, so content marked done without the list flag still reports 0. When images are needed,
 * they fill the span between the content share (25) and 100.
 */
package com.wellatro.news.ui.offline.OfflineDownloadProgress;

import com.wellatro.news.util.Log;

public class ChannelStatus {
    public static final int LIST_DONE_PROGRESS_WITH_IMAGE = 10;
    public static final int LIST_DONE_PROGRESS_WITHOUT_IMAGE = 40;
    public static final int CONTENT_DONE_PROGRESS_WITH_IMAGE = 25;
    public static final int CONTENT_DONE_PROGRESS_WITHOUT_IMAGE = 100;

    public boolean mListDownloaded;
    public boolean mContentDownloaded;
    public int mTotalImages;
    /**
     * Marked volatile so a count written on one thread is seen by a thread reading progress.
     */
    public volatile int mUnFinishedImages;
    public boolean mImagesNeeded;

    public ChannelStatus(boolean imagesNeeded) {
        mListDownloaded = false;
        mContentDownloaded = false;
        mImagesNeeded = imagesNeeded;
        if (mImagesNeeded) {
            // A nonzero total before the real count is set keeps getProgress on the ratio path;
            // with every image unfinished it reports 25.
            mTotalImages = 10000;
            mUnFinishedImages = mTotalImages;
        }
    }

    // Progress in percent: a fixed share once the list is done, then the content share plus downloaded images.
    public int getProgress() {
        int progress = 0;
        if (mListDownloaded) {
            if (mListDownloaded && !mContentDownloaded) {
                if (!mImagesNeeded) {
                    progress = LIST_DONE_PROGRESS_WITHOUT_IMAGE;
                } else {
                    progress = LIST_DONE_PROGRESS_WITH_IMAGE;
                }
            } else if (mContentDownloaded) {
                if (!mImagesNeeded) {
                    progress = CONTENT_DONE_PROGRESS_WITHOUT_IMAGE;
                } else {
                    // A channel with no images is complete as soon as its content is done.
                    if (mTotalImages == 0) {
                        progress = CONTENT_DONE_PROGRESS_WITHOUT_IMAGE;
                    } else {
                        Log.d("OfflineDebugger", "notD: " + mUnFinishedImages + ", all: " + mTotalImages);
                        // Example: total 10 and unfinished 4 gives 0.6, so progress is 25 +
                        // (int)(0.6 * 75) = 25 + 45 = 70.
                        float percent = (float) (mTotalImages - mUnFinishedImages) / mTotalImages;
                        progress = CONTENT_DONE_PROGRESS_WITH_IMAGE + (int) (percent * (CONTENT_DONE_PROGRESS_WITHOUT_IMAGE - CONTENT_DONE_PROGRESS_WITH_IMAGE));
                        // A negative unfinished count makes the ratio exceed 1, which would push
                        // the result past 100.
                        if (progress > 100) {
                            progress = 100;
                        }
                    }
                }
            }
        }
        return progress;
    }
}
