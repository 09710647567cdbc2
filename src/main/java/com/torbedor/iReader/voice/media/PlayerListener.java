package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Hears the listening player: the chapter being fetched and paid for, buffering, state and
 * position changes, errors. Listeners are told in the order of their weight.
 */
public interface PlayerListener {

    int getWeight();

    void setWeight(int weight);

    void onMediaError(int type, int progress, Exception e);

    void loadPlayTasker(int chapterId, int bufferProgress);

    void cancel(int bookId, int chapterId);

    void loadPlayTaskerFinish(ChapterBean chapter, String bookName);

    void loadFeeTasker(ChapterBean chapter);

    void loadFeeTaskerFinish(ChapterBean chapter);

    void onBufferingProgressChanged(ChapterBean chapter, int progress);

    void onMediaParepared(ChapterBean chapter, int mediaType);

    void onPlayerStateChanged(ChapterBean chapter, String bookName, int state);

    void onPlayPositionChanged(ChapterBean chapter, int position);

    void onCompletion(ChapterBean chapter);
}
