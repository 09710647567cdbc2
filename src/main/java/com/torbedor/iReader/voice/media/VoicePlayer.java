package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * The listening player as the reader drives it: what plays, in which state (0 stopped, 3 playing,
 * 4 paused, 5 fetching the chapter's fee), and play / pause / stop.
 */
public interface VoicePlayer {

    ChapterBean getCurrentChapter();

    int getPlayState();

    void play(int bookId, int chapterId, int type);

    void pause();

    void stop();
}
