package com.wellatro.news.follow.domain.comsumer;

import com.wellatro.news.ui.follow.UserFriend;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * Implementation of the {@link ObservableTransformer} to transform {@link List} of {@link UserFriend}
 * to the {@link List} of {@link UserFriend}.
 * <p>
 * During this transformation, following actions will happen.
 * 1. Save the response of following data to the file.
 */
public class FetchFollowingTaskTransformer implements ObservableTransformer<List<UserFriend>, List<UserFriend>> {

    private final String utk;

    /**
     * utk names whose following list is fetched. It is compared with the active account only when
     * apply runs.
     */
    public FetchFollowingTaskTransformer(final String utk) {
        this.utk = utk;
    }

    @Override
    public ObservableSource<List<UserFriend>> apply(Observable<List<UserFriend>> upstream) {
        // The account check is fixed when this is composed, not when items arrive.
        return upstream.compose(new SaveFollowingListToLocalTransformer<List<UserFriend>>(utk));
    }
}
