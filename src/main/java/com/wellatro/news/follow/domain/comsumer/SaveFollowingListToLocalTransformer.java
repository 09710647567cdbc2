package com.wellatro.news.follow.domain.comsumer;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implementation of the {@link ObservableTransformer} to transform {@link List} of {@link UserFriend}
 * to the {@link List} of {@link UserFriend}.
 * <p>
 * During this transformation, following actions will happen.
 * 1. Save the response of following data to the file when it belongs to the current account
 */
public class SaveFollowingListToLocalTransformer<Response> implements ObservableTransformer<Response, Response> {

    /**
     * Fixed at construction. A later account switch does not change it, and with no active account
     * it is false.
     */
    public boolean isCurrentAccount;

    public SaveFollowingListToLocalTransformer(final String utk) {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        isCurrentAccount = account != null && TextUtils.equals(utk, account.utk);
    }

    /**
     * The no-argument form skips the account check and always writes.
     */
    public SaveFollowingListToLocalTransformer() {
        isCurrentAccount = true;
    }

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) {
                // Only the save is skipped. doOnNext never filters, so the item still flows on.
                if (!isCurrentAccount) {
                    // Still return response to current observable
                    return;
                }

                if (response instanceof List) {
                    List list = (List) response;
                    // An empty list is accepted and replaces the cache with an empty one. A
                    // non-empty list is accepted only if its first element is a UserFriend.
                    // Anything else is not saved.
                    if (list.isEmpty() || (list.get(0) instanceof UserFriend)) {
                        // Set update flag
                        GlobalDataCache.getInstance().mbFollowingFriendsChanged = true;
                        // The refresh time is stamped after the list is replaced. It uses the same
                        // operation LocalDataSource checks, so the new list counts as fresh there.
                        // The list is then persisted to file.
                        GlobalDataCache.getInstance().mFollowingFriends = list;
                        // Save last update time for following data
                        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.REFRESH_USER_FOLLOWING);
                        GlobalDataCache.getInstance().saveUserFollowingFriendsToFile();
                    }

                }
            }
        });
    }
}
