/*
 * Carries playback results for a book and its chapters, and converts them to and from an Android
 * Bundle under fixed key names.
 */
package app.fee;

import android.os.Bundle;

import java.util.ArrayList;

public class PlaybackParams2 {

    public String mediaUrl;
    public int bookId;
    public ArrayList<Integer> chapterIds;
    public String token;
    public String type;
    public String authKey;
    public Exception error;

    public boolean download;
    public boolean bought;
    public boolean cacheAsset;
    public int status;
    public int progress;
    public int retryCount;

    /**
     * Returns the first chapter id, or -1 when the list is null or empty.
     */
    public int getFirstChapterId() {
        if (chapterIds != null && chapterIds.size() > 0) return chapterIds.get(0);
        return -1;
    }

    /**
     * Returns null for null input. mChapterId is derived from the list: for example, [42, 43]
     * stores 42 and an empty list stores -1. error is stored as a Serializable.
     */
    public static Bundle toBundle(PlaybackParams2 o) {
        if (o == null) return null;
        Bundle b = new Bundle();
        b.putInt("mBookId", o.bookId);
        b.putIntegerArrayList("mChapterIds", o.chapterIds);
        b.putInt("mChapterId", o.getFirstChapterId());
        b.putString("mMediaUrl", o.mediaUrl);
        b.putString("mToken", o.token);
        b.putString("mType", o.type);
        b.putSerializable("mError", o.error);
        b.putBoolean("mIsDownload", o.download);
        b.putBoolean("mIsBuy", o.bought);
        b.putBoolean("mIsCacheAsset", o.cacheAsset);
        b.putInt("mStatus", o.status);
        return b;
    }

    /**
     * Returns null for null input. Restores the book id, chapter list, URL, token, error, and the
     * download and bought flags; other fields keep their defaults.
     */
    public static PlaybackParams2 fromBundle(Bundle b) {
        if (b == null) return null;
        PlaybackParams2 o = new PlaybackParams2();
        o.bookId = b.getInt("mBookId");
        o.chapterIds = b.getIntegerArrayList("mChapterIds");
        o.mediaUrl = b.getString("mMediaUrl");
        o.token = b.getString("mToken");
        if (b.getSerializable("mError") != null)
            o.error = (Exception) b.getSerializable("mError");
        o.download = b.getBoolean("mIsDownload");
        o.bought = b.getBoolean("mIsBuy");
        return o;
    }

}
