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
 * 1. Set following state is changed to true.
 * 2. Save the response of delete following data to the file.
 */
public class DeleteFollowingTaskTransformer implements ObservableTransformer<List<UserFriend>, List<UserFriend>> {

    @Override
    public ObservableSource<List<UserFriend>> apply(Observable<List<UserFriend>> upstream) {
        // There is no tip popup and no error mapping, so a raw ApiException reaches the
        // subscriber. The changed flag is set before the list is saved.
        return upstream
                .compose(new UserFollowingChangedTransformer<List<UserFriend>>())
                .compose(new SaveFollowingListToLocalTransformer<List<UserFriend>>());
    }
}
