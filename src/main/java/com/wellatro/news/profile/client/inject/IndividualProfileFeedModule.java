/*
 * Supplies the paging objects for the MyActivitiesRequest/MyActivitiesResponse feed. A repository
 * backs both a refresh use case and a load-more use case, each of which also receives an IO and a
 * UI scheduler, and a presenter holds both use cases. Every @Provides method is @RefreshScope, so
 * within one subcomponent both use cases share one repository and the presenter receives those
 * same use case instances. The nested Declaration binds the feed presenter interface to
 * CProfileFeedPresenter.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.client.CProfileFeedPresenter;
import com.wellatro.news.profile.client.ICProfileFeedPresenter;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.profile.data.source.MyProfileDataSource;
import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class IndividualProfileFeedModule {
    @RefreshScope
    @Provides
    public RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> getRefreshPresenter(RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> refreshUseCase, LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> loadMoreUseCase) {
        // Only the refresh and load-more use cases are supplied; the remaining constructor
        // arguments are passed as null.
        return new RefreshPresenter<>(null, refreshUseCase, loadMoreUseCase, null, null);
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> getRefreshUseCase(MyProfileRepository repository, @IO Scheduler ioScheduler, @UI Scheduler mainScheduler) {
        return new RefreshUseCase<>(repository, ioScheduler, mainScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> getLoadMoreUseCase(MyProfileRepository repository, @IO Scheduler ioScheduler, @UI Scheduler mainScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, mainScheduler);
    }

    @dagger.Module
    interface Declaration {
        @Binds
        ICProfileFeedPresenter bindProfileFeedPresenter(CProfileFeedPresenter presenter);
    }

    @RefreshScope
    @Provides
    public MyProfileRepository provideMyProfileRepository(ProfileFeedModuleData profileModuleData) {
        // Builds the repository over a MyProfileDataSource created inline; under @RefreshScope
        // this single repository backs both use cases of the scope.
        final MyProfileRepository repository = new MyProfileRepository(new MyProfileDataSource());
        return repository;
    }
}
