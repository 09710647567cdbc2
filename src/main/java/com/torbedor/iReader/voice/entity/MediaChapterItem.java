package com.torbedor.iReader.voice.entity;

/**
 * One chapter of an audio book's chapter list (evsafen.ChapterListParser): id, title, size and
 * play length, the sizes of each quality (mp3 32/128 kbps, aac 16/64 kbps) and whether it is
 * free.
 */
public class MediaChapterItem {

    public int mChapterId;
    public String mChapterName;
    public long mSize;
    public boolean mIsFree;
    public long size_32;
    public long size_128;
    public long acc_size_16;
    public long acc_size_64;
    /** The play length in milliseconds. */
    public int mDuration;

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
