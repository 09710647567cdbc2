package com.torbedor.iReader.voice.entity;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.voice.down.DownloadStatus;

/**
 * One chapter of an audio book as the player and the download list hold it: which book and
 * chapter, where it plays from (its file or media url with its token), how long it is and where
 * playback stands (mPosition, percent), and its download state.
 */
public class ChapterBean extends DownloadData<ChapterBean> {

    public int mBookId;
    public String mBookName;
    public int mChapterId;
    public String mChapterName;
    public int mType;
    public int mNextId;
    /** Length and position, in ms. */
    public int mDuration;
    public int mPosition;
    public int mBufferingProgress;
    /** Where playback stands as a fraction (0..1); -1 to start where it was left. */
    public float percent;
    /** How far (ms) to move from mPosition when playback starts. */
    public int seekBy;
    /** The free preview's length (ms) of a chapter that must be bought. */
    public int preAudioDuration;
    public boolean isPreview;
    public String preAudioUrl;
    /** 1 when bought, or when free. */
    public int isBuy;
    public int isFree;
    /** Play without asking to buy, and check the network before playing. */
    public boolean playFree;
    public boolean checkNet;
    public String mFilePath;
    public String mMediaUrl;
    public String mToken;
    public int mQuality;
    public String mPicUrl;
    public DownloadStatus mStatus;
    public int downloadStatus;
    public float mProgress;

    public boolean isDownloaded() {
        return isFinished() || mStatus == DownloadStatus.FINISH;
    }

    /** Where listening stands, as the shelf keeps it: "chapter#position#duration". */
    public String getReadPosition() {
        return mChapterId + "#" + mPosition + "#" + mDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChapterBean)) {
            return false;
        }
        ChapterBean other = (ChapterBean) o;
        return mBookId == other.mBookId && mChapterId == other.mChapterId && mType == other.mType;
    }

    @Override
    public int hashCode() {
        return (mBookId * 31 + mChapterId) * 31 + mType;
    }

    @Override
    public String getBookId() {
        return String.valueOf(mBookId);
    }

    @Override
    public String getBookName() {
        return mBookName;
    }

    @Override
    public int getChapterId() {
        return mChapterId;
    }

    @Override
    public String getChapterName() {
        return mChapterName;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public boolean checkEquals(ChapterBean bean) {
        return bean != null && checkEquals(bean.mBookId, bean.mChapterId);
    }

    @Override
    public boolean checkEquals(String bookId, int chapterId) {
        return String.valueOf(mBookId).equals(bookId) && mChapterId == chapterId;
    }

    public boolean checkEquals(int bookId, int chapterId) {
        return mBookId == bookId && mChapterId == chapterId;
    }
}
