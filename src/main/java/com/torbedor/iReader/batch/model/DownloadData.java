package com.torbedor.iReader.batch.model;

/**
 * An item of a batch download list (an audio album, a comic chapter, ...). mCheckStatus is its
 * box in the list: 0 not chosen, 1 chosen, 2 downloaded or already queued (not choosable).
 */
public abstract class DownloadData<T> {

    public static final int UN_CHECK = 0;
    public static final int CHECK = 1;

    public int mCheckStatus;
    private boolean downloaded;
    private boolean asset;

    public int getCheckedStatus() {
        return mCheckStatus;
    }

    public void setCheckStatus(int status) {
        mCheckStatus = status;
    }

    public abstract String getBookId();

    public abstract String getBookName();

    public abstract int getChapterId();

    public abstract String getChapterName();

    public abstract int getType();

    public abstract boolean checkEquals(T bean);

    public abstract boolean checkEquals(String bookId, int chapterId);

    /** The same item as the one of book bookId, chapter chapterId. */
    public boolean checkEquals(int bookId, int chapterId) {
        return String.valueOf(bookId).equals(getBookId()) && chapterId == getChapterId();
    }

    /** The size to download, in bytes, as text; null when unknown. */
    public String getFileSize() {
        return null;
    }

    /** Part of the app's own assets, so it needs no download. */
    public boolean isAsset() {
        return asset;
    }

    public void setAsset(boolean asset) {
        this.asset = asset;
    }

    public void setDownloaded() {
        downloaded = true;
    }

    public void setNeedsDownload() {
        downloaded = false;
    }

    public boolean isFinished() {
        return downloaded;
    }
}
