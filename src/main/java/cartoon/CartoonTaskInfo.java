package cartoon;

import android.graphics.Bitmap;

import downloader.BookStatInfo;

/**
 * What the cartoon screens hear about one chapter or page of a cartoon book (messages 910003 to
 * 910016): whose it is, the page's bitmap once decoded, the download's state, and the DRM answer
 * (result type, VIP code, status) when the page could not be opened.
 */
public class CartoonTaskInfo {

    public String bookId;
    public int chapterId;
    public int pageIndex;
    public Bitmap bitmap;
    public BookStatInfo downloadInfo;
    public int resultType;
    public String resultVipCode;
    public int drmStatus;

    public CartoonTaskInfo(String bookId, int chapterId, int pageIndex) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    public CartoonTaskInfo(String bookId, int chapterId, BookStatInfo downloadInfo) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.downloadInfo = downloadInfo;
    }
}
