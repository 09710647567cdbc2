package com.torbedor.iReader.voice.entity;

/**
 * A play record of the older format, one per book: VoicePlayerManager.loadChapter moves it into a
 * ChapterBean record and deletes the file.
 */
public class OldPlayTask {
    public int bookId;
    public int chapterId;
    public int duration;
    public int position;
    public String bookName;
    public String chapterName;
}
