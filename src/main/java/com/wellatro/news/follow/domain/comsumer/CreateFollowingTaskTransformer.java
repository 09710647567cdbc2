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
 * 1. Save the response of create following data to the file.
 * 2. Show following tips popup.
 * 3. Set following state is changed to true.
 * 4. Map API errors to following exceptions.
 */
public class CreateFollowingTaskTransformer implements ObservableTransformer<List<UserFriend>, List<UserFriend>> {

    @Override
    public ObservableSource<List<UserFriend>> apply(Observable<List<UserFriend>> upstream) {
        // Order matters. Saving, the tip and the changed flag run only for emitted items. The
        // error mapping comes last so it rewrites ApiExceptions from the whole chain above it.
        return upstream
                .compose(new SaveFollowingListToLocalTransformer<List<UserFriend>>())
                .compose(new ShowNewFollowingTipsTransformer<List<UserFriend>>())
                .compose(new UserFollowingChangedTransformer<List<UserFriend>>())
                .compose(new FollowingTaskErrorTipsTransformer<List<UserFriend>>());
    }
}
