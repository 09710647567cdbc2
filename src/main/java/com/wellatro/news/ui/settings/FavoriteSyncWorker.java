/*
 * Runnable that syncs the user's favorites for one display type from the server into the local
 * favorites database. It pulls pages of 100 starting from a per-type timestamp stored in
 * UserConfig, and reports onStart, onStop or onCancel to a listener on the UI thread. After paging
 * ends, each type is validated once by comparing server and database counts. If the server holds
 * more than 5 extra, the timestamp is cleared and the whole sync restarts from zero, which wipes
 * that kind of local favorites before the first page is saved. Any fetch failure, an unsuccessful
 * result or setCancel ends paging as a cancel.
 */
package com.wellatro.news.ui.settings;

import android.util.SparseBooleanArray;

import com.wellatro.news.api.newslist.CountLikeApi;
import com.wellatro.news.api.newslist.GetLikeListApi;
import com.wellatro.news.data.FavoriteNews;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.tasks.TaskException;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.Log;

import java.util.Collection;
import java.util.LinkedList;

public class FavoriteSyncWorker implements Runnable {
    /**
     * Page size requested on each fetch.
     */
    private static final int FETCH_COUNT = 100;
    /**
     * Supplied by the caller and written by this worker. True for a type means that type has
     * already been validated.
     */
    private final SparseBooleanArray mValidationArray;
    private final int mDisplayType;
    private final SyncStatusListener mListener;
	/**
	 * Touched only by the thread running run().
	 */
	private boolean mHasMore = true;
    /**
     * Volatile because setCancel is called from another thread while run() loops.
     */
    private volatile boolean mShouldCancel;


    public static long getLastTimeStamp(int displayType) {
        return UserConfig.getInstance().getFavouriteSyncStamp(displayType);
    }

    public static void saveLastTimeStamp(long stamp, int displayType) {
        UserConfig.getInstance().setFavouriteSyncStamp(stamp, displayType);
    }

    /**
     * A zero stamp makes the next fetch start from the beginning and clear the local favorites
     * first.
     */
    public static void clearLastTimeStamp(int displayType) {
        saveLastTimeStamp(0, displayType);
    }

    public FavoriteSyncWorker(SyncStatusListener listener, int displayType, SparseBooleanArray validationArray) {
        mListener = listener;
        mDisplayType = displayType;
        mValidationArray = validationArray;
    }

    public void setCancel() {
        mShouldCancel = true;
    }

    private void resetStates() {
        mHasMore = true;
        mShouldCancel = false;
    }

    @Override
    public void run() {
        if (mListener != null) {
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    mListener.onStart();
                }
            });
        }

        do {
            // Pulls pages until an empty page clears mHasMore or a cancel is requested.
            while (mHasMore && !mShouldCancel) {
                fetchOnce();
            }

            if (mListener != null) {
                // One of onCancel or onStop is posted, depending on whether paging ended by
                // cancellation.
                ThreadUtils.post2UI(mShouldCancel ? new Runnable() {
                    @Override
                    public void run() {
                        mListener.onCancel();
                    }
                } : new Runnable() {
                    public void run() {
                        mListener.onStop();
                    }
                });
            }

            // Validation runs at most once per type, since validateFavoriteCollection marks the
            // type before its query, even when the query fails.
            if (!mShouldCancel && !hasCheckedCollection(mDisplayType)) {
                boolean isValid = validateFavoriteCollection(mDisplayType);
                if (!isValid) {
                    // Resets the paging flags and reports a new start; the outer loop then
                    // refetches everything from the cleared stamp.
                    resetStates();
                    if (mListener != null) {
                        ThreadUtils.post2UI(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onStart();
                            }
                        });
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        } while (true);
    }

    private boolean hasCheckedCollection(int type) {
        return mValidationArray.get(type, false);
    }

	/**
	 * If the server holds more than 5 docs beyond the count in db, the data is
	 * considered not valid, the sync stamp is cleared and it should be fetched again.
	 * {@link FavoriteSyncWorker#mValidationArray} records the types already checked,
	 * so each type is corrected only once.
	 * @param type : display type
	 * @return true if data is valid
	 */
    private boolean validateFavoriteCollection(int type) {
        boolean valid = true;
        mValidationArray.append(type, true);
        CountLikeApi api = new CountLikeApi(null);
        try {
            api.setQueryParameters(type);
            api.execute();
            int countInServer = api.getTotalCount();
            int countInDb = FavoriteDBUtil.countDocs(type);
            int allowedErrorCount = 5;
            // Example: with 20 on the server and 14 locally, 20 - 5 = 15 > 14 so the data is
            // invalid. With 15 locally it passes.
            if (countInServer - allowedErrorCount > countInDb) {
                valid = false; // error threshold is 5 doc
                clearLastTimeStamp(type);
            } else {
                Log.i("Favorite","Favorite count in server: " + countInServer + ", count in db: " + countInDb);
            }
        } catch (TaskException e) {
            // A failed count query counts as valid, and the type stays marked, so this array never
            // rechecks it.
            valid = true;// don't check when network error occurs
            e.printStackTrace();
        }
        return valid;
    }

    private void fetchOnce() {
        GetLikeListApi api = new GetLikeListApi(null);
        // Asks for up to FETCH_COUNT "news" favorites of this display type changed after the
        // stored stamp.
        api.setQueryParameters(getLastTimeStamp(mDisplayType), FETCH_COUNT, "news", false, mDisplayType);

        try {
            api.execute();
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown error ends paging through the cancel path, so the listener gets onCancel.
            mShouldCancel = true;
            return;
        }

        if (api.getAPIResult().isSuccessful()) {
            // A zero stamp means a full resync, so the joke or normal favorites are cleared before
            // the first page is written.
            if (getLastTimeStamp(mDisplayType) == 0) {
                if (Card.isJoke(mDisplayType)) {
                    FavoriteDBUtil.clearAllJokeFavoriteDocs();
                } else {
                    FavoriteDBUtil.clearAllNormalFavoriteDocs();
                }
            }
            // The stamp is saved before the page is checked, so the next fetch continues after
            // this one; the first empty page stops the loop.
            saveLastTimeStamp(api.getResultTimeStmp(), mDisplayType);
            Collection<FavoriteNews> resultList = api.getResultList();
            if (resultList == null || resultList.isEmpty()) {
                mHasMore = false;
                return;
            }
            LinkedList<FavoriteNews> saveList = new LinkedList<FavoriteNews>();
            for (FavoriteNews fn : resultList) {
                // An entry with a deleteTime is a removal. It is deleted from the joke store when
                // the display type or the entry is a joke, and from the normal store otherwise.
                if (fn.deleteTime != null) {
                    boolean isJoke = Card.isJoke(mDisplayType) || fn.isJoke();
                    FavoriteDBUtil.removeFavoriteDoc(fn.id, isJoke);
                } else {
                    saveList.add(fn);
                }
            }
            FavoriteDBUtil.saveFavoriteNewsList(saveList);
        } else {
            // A response marked unsuccessful ends paging like a failure.
            mShouldCancel = true;
        }
    }

    public interface SyncStatusListener {
        void onStart();

        void onStop();

        void onCancel();
    }
}
