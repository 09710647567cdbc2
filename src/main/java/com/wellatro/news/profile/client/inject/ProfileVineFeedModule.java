/*
 * Wires the refresh and load-more flow of the profile activity feed. provideMyProfileRepository
 * builds a MyProfileRepository, both use cases take it together with the IO and UI schedulers, and
 * getRefreshPresenter combines the two use cases into a RefreshPresenter. Every @Provides method
 * here is @RefreshScope, so one repository, one pair of use cases and one presenter exist per
 * scope instance, and refresh and load-more share the same repository.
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
import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public class ProfileVineFeedModule {

    @RefreshScope
    @Provides

    public RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>
    getRefreshPresenter(RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>
                                refreshUseCase,
                        LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>
                                loadMoreUseCase){
        // Receives the scoped use cases, so the presenter's refresh and load-more act on the same
        // repository.
        return new RefreshPresenter<>(null, refreshUseCase, loadMoreUseCase, null, null);
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>
    getRefreshUseCase(MyProfileRepository myProfileRepository,
                      @IO Scheduler ioScheduler,
                      @UI Scheduler uiScheduler){
        // The IO scheduler is passed before the UI scheduler; LoadMoreUseCase below takes them in
        // the same order.
        return new RefreshUseCase<>(myProfileRepository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>
    getLoadMoreUseCase(MyProfileRepository myProfileRepository,
                       @IO Scheduler ioScheduler,
                       @UI Scheduler uiScheduler){
        return new LoadMoreUseCase<>(myProfileRepository, ioScheduler, uiScheduler);
    }

    /**
     * Provide my profile repository.
     *
     * @param moduleData the module data
     * @param factory the factory that sets up the repository for the profile
     * @return the my profile repository
     */
    @RefreshScope
    @Provides
    public MyProfileRepository provideMyProfileRepository(ProfileFeedModuleData moduleData,
                                                          VineProfileRepositoryFactory factory){
        // A new MyProfileDataSource is created for each repository rather than injected.
        MyProfileRepository repository = new MyProfileRepository(new MyProfileDataSource());
        // Runs after construction and before the repository is returned, so whatever the factory
        // sets up for this profile id is in place before any use case receives the repository. Its
        // return value is not kept.
        factory.create(moduleData.profileId, repository);
        return repository;
    }



    @Module
    interface Declaration {
        /**
         * Lets code that asks for ICProfileFeedPresenter receive CProfileFeedPresenter.
         */
        @Binds
        ICProfileFeedPresenter bindProfileFeedPresenter(CProfileFeedPresenter presenter);
    }

}
