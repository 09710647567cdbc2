package com.torbedor.iReader.core.download.logic;

import app.fee.FeeManager;
import app.fee.PlaybackParams2;
import callback.ResultCallback;

import java.util.ArrayList;

/**
 * Asks the store what a download of chapters of one book (of one type) costs and where to fetch
 * them: the answer (address and token, or a cancel / failure) comes back through the callback.
 * The audio types go through app.fee.FeeManager; other types extend this class.
 */
public class FeeRequester {
    /** The book type (26 audio books, 27 paid courses, 28 cartoons). */
    protected final int type;
    protected final int bookId;

    public FeeRequester(int type, int bookId) {
        this.type = type;
        this.bookId = bookId;
    }

    public DownloadPathProvider getPathProvider() {
        return DownloadManager2.getInstance().getPathProviderByType(type);
    }

    /** The fee of one chapter; batch asks for it as part of a batch order, status is the fee's kind (5 manual, 6 automatic). */
    public void requestChapterFee(boolean batch, int chapterId, String fromType, int status, ResultCallback<PlaybackParams2> callback) {
        ArrayList<Integer> chapters = new ArrayList<Integer>();
        chapters.add(chapterId);
        requestChaptersFee(batch, chapters, fromType, status, callback);
    }

    public void requestChaptersFee(boolean batch, ArrayList<Integer> chapters, String fromType, int status,
                                   ResultCallback<PlaybackParams2> callback) {
        FeeManager.getInstance().requestFee(type, bookId, chapters, fromType, status, batch, 0, callback);
    }

    /** Whether a fee flow of the store still runs for the book (an order, a login to finish). */
    public boolean isFeeAvailable(int bookId, int bookType) {
        return FeeManager.getInstance().hasHandler(bookId);
    }

    /** Ends the fee flow of the task's fee (feeTag) as failed, with msg. */
    public void notifyFeeFailed(int bookId, String feeTag, int bookType, String msg) {
        FeeManager.getInstance().onFeeError(feeTag, new Exception(msg));
    }
}
