/*
 * Builds a GetFriendFeedTimeLineCountTask by hand, without injection, passing a new repository
 * together with the IO scheduler and the Android main-thread scheduler.
 */
package com.wellatro.news.profile.domain;

import com.wellatro.news.profile.data.source.OtherActivitiesFeedDataSource;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileTaskProvider {

    public static GetFriendFeedTimeLineCountTask provideGetFriendFeedTimeLineCountTask() {
        // Each call builds its own data source and repository, so no cached list or cursor is
        // shared between tasks.
        OtherActivitiesFeedDataSource dataSource = new OtherActivitiesFeedDataSource();

        return new GetFriendFeedTimeLineCountTask(new OthersProfileFeedRepository(dataSource),
                Schedulers.io(), AndroidSchedulers.mainThread());
    }
}
