package com.torbedor.iReader.ui.activity;

import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.PlayerListener;

/** Hears the player for ClubPlayerActivity and brings its screen up to date, on the UI thread. */
class ClubPlayerListener implements PlayerListener {
    final ClubPlayerActivity activity;
    /** 1: the player gives it a weight of its own (a listener of a weight already held is not added). */
    private int weight = 1;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (!activity.isFinishing()) {
                activity.refresh();
            }
        }
    };

    ClubPlayerListener(ClubPlayerActivity activity) {
        this.activity = activity;
    }

    private void update() {
        activity.runOnUiThread(refresh);
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public void onMediaError(int type, int progress, Exception e) {
        update();
    }

    @Override
    public void loadPlayTasker(int chapterId, int bufferProgress) {
    }

    @Override
    public void cancel(int bookId, int chapterId) {
        update();
    }

    @Override
    public void loadPlayTaskerFinish(ChapterBean chapter, String bookName) {
        update();
    }

    @Override
    public void loadFeeTasker(ChapterBean chapter) {
    }

    @Override
    public void loadFeeTaskerFinish(ChapterBean chapter) {
    }

    @Override
    public void onBufferingProgressChanged(ChapterBean chapter, int progress) {
    }

    @Override
    public void onMediaParepared(ChapterBean chapter, int mediaType) {
        update();
    }

    @Override
    public void onPlayerStateChanged(ChapterBean chapter, String bookName, int state) {
        update();
    }

    @Override
    public void onPlayPositionChanged(ChapterBean chapter, int position) {
        update();
    }

    @Override
    public void onCompletion(ChapterBean chapter) {
        update();
    }
}
