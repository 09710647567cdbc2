package app.cloudsync;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;

/**
 * The books the user may read without ads (the ad-free kind of free, beside the time-limited free
 * books of FreeLimitManager): their ids are kept in SPHelper under "ad_free_book_ids", comma
 * separated.
 */
public class FreeBookChecker {

    static final String KEY_FREE_IDS = "ad_free_book_ids";

    private static volatile FreeBookChecker sInstance;

    private FreeBookChecker() {
    }

    public static FreeBookChecker getInstance() {
        if (sInstance == null) {
            synchronized (FreeBookChecker.class) {
                if (sInstance == null) {
                    sInstance = new FreeBookChecker();
                }
            }
        }
        return sInstance;
    }

    public boolean isFree(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        String ids = SPHelper.getInstance().getString(KEY_FREE_IDS, "");
        return ("," + ids + ",").contains("," + bookId + ",");
    }
}
