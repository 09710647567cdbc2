/*
 * Holds the list screen's display state: the loading flag, the favourites count and the search
 * text with its empty-result flag. It reads batch edit mode from the presenter and guest status
 * from the active account, and it hands two error codes to FavoriteFailedProcessor.
 */
package com.wellatro.news.favorite.perspectives.favoritesList;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.failedcases.FavoriteFailedProcessor;

public class FavoritesListVM {
    private final Context mContext;
    private final FavoritesListContract.Presenter mPresenter;

    private boolean mIsLoading;
    private int mFavoritesCount;
    private String userInputString;
    /**
     * Starts true, so any typed text counts as an empty search until a result sets it false.
     */
    boolean mIsSearchResultEmpty = true;


    public FavoritesListVM(Context context, FavoritesListContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoadingStatus(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public boolean isEmpty() {
        return mFavoritesCount == 0;
    }

    public boolean isBatchEdit() {
        return mPresenter.isEditMode();
    }

    /**
     * The login tip is shown only to a guest account, and never in batch edit.
     */
    public boolean isLoginTipNeeded() {
        if (isBatchEdit()) {//in Batch Edit mode.
            return false;
        }
        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        boolean isGuest = acc.isGuestAccount();
        return isGuest;
    }

    public void setFavoritesCount(int count) {
        // Negative counts are ignored and the previous value is kept.
        if (count >= 0) {
            this.mFavoritesCount = count;
        }
    }

    public boolean errorOccured(int errorCode) {
        // Only codes 257 and 256 go to FavoriteFailedProcessor; true tells the caller the error
        // was handled here.
        if (errorCode == 257 || errorCode == 256) {
            FavoriteFailedProcessor.failed(mContext, errorCode);
            return true;
        }
        return false;
    }

    public void setUserInputString(String str) {
        this.userInputString = str;
    }

    public boolean isSearchResultEmpty() {
        // An empty search needs both non-empty input and the empty flag, so clearing the text
        // hides it.
        return (!TextUtils.isEmpty(userInputString) && mIsSearchResultEmpty);
    }

    public void setSearchResultEmpty(boolean isEmpty) {
        this.mIsSearchResultEmpty = isEmpty;
    }

}
