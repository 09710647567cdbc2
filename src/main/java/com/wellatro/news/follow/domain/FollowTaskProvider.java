/*
 * Builds the follow-related tasks, each with the io scheduler and the Android main-thread
 * scheduler. Tasks that load or change the following list also get a transformer. Fetch saves the
 * list only when userToken belongs to the active account. Create saves it, shows the tips popup,
 * flags the change and maps API errors, while delete flags the change and saves without any error
 * mapping. The follower, following-state and accuse tasks get no transformer.
 */
package com.wellatro.news.follow.domain;

import com.wellatro.news.follow.domain.comsumer.CreateFollowingTaskTransformer;
import com.wellatro.news.follow.domain.comsumer.DeleteFollowingTaskTransformer;
import com.wellatro.news.follow.domain.comsumer.FetchFollowingTaskTransformer;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowerTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The provider for getting different task.
 * 1. FetchFollowingTask
 * 2. FetchFollowerTask
 * 3. DeleteFollowingTask
 * 4. CreateFollowingTask
 * 5. GetFollowingStateTask
 * 6. AccuseUserTask
 */
public class FollowTaskProvider {
    /**
     * userToken travels to SaveFollowingListToLocalTransformer, which compares it with the active
     * account when the transformer is applied; for another user's list, nothing is written to the
     * cache.
     */
    public static FetchFollowingTask provideFetchFollowingTask(final String userToken) {
        FetchFollowingTask task = new FetchFollowingTask(Schedulers.io(), AndroidSchedulers.mainThread());
        task.setTransformer(new FetchFollowingTaskTransformer(userToken));
        return task;
    }

    public static FetchFollowerTask provideFetchFollowerTask() {
        return new FetchFollowerTask(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static CreateFollowingTask provideCreatingFollowerTask() {
        CreateFollowingTask task = new CreateFollowingTask(Schedulers.io(), AndroidSchedulers.mainThread());
        task.setTransformer(new CreateFollowingTaskTransformer());
        return task;
    }

    public static DeleteFollowingTask provideDeleteFollowingTask() {
        DeleteFollowingTask task = new DeleteFollowingTask(Schedulers.io(), AndroidSchedulers.mainThread());
        // Delete has no FollowingTaskErrorTipsTransformer, so its failures reach subscribers as
        // the raw ApiException.
        task.setTransformer(new DeleteFollowingTaskTransformer());
        return task;
    }

    public static GetFollowingStateTask provideGetFollowingStateTask() {
        return new GetFollowingStateTask(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static AccuseUserTask provideAccuseUserTask() {
        return new AccuseUserTask(Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
