/*
 * Supplies the objects behind the friend-activities feed for the
 * OtherActivitiesRequest/OtherActivitiesResponse types: a refresh use case and a load-more use
 * case, a presenter built from the two, a timeline-count task and a following-fetch task. Every
 * @Provides method is @RefreshScope. Within one subcomponent, the two use cases and the count task
 * therefore share the same OthersProfileFeedRepository, and the presenter reuses those same use
 * case instances. The repository itself is not provided in this module.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.follow.domain.comsumer.FetchFollowingTaskTransformer;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.profile.client.ICProfileFeedPresenter;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;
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
public class MyFriendActivitiesModule {
    @RefreshScope
    @Provides
    public RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> getRefreshPresenter(RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> refreshUseCase, LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> loadMoreUseCase) {
        // Only the two use cases are supplied; the other constructor arguments are null.
        return new RefreshPresenter<>(null, refreshUseCase, loadMoreUseCase, null, null);
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> getRefreshUseCase(OthersProfileFeedRepository repository, @IO Scheduler ioScheduler, @UI Scheduler mainScheduler) {
        return new RefreshUseCase<>(repository, ioScheduler, mainScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse> getLoadMoreUseCase(OthersProfileFeedRepository repository, @IO Scheduler ioScheduler, @UI Scheduler mainScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, mainScheduler);
    }

    @RefreshScope
    @Provides
    public GetFriendFeedTimeLineCountTask getFriendFeedTimeLineCountTask(OthersProfileFeedRepository repository, @IO Scheduler ioScheduler, @UI Scheduler mainScheduler) {
        // Shares the scoped repository with the use cases, so the count query and feed paging go
        // through one repository instance per scope.
        return new GetFriendFeedTimeLineCountTask(repository, ioScheduler, mainScheduler);
    }

    @RefreshScope
    @Provides
    public FetchFollowingTask getFetchFollowingTask(@IO Scheduler ioScheduler, @UI Scheduler mainScheduler, ProfileFeedModuleData module) {
        // The task is built with only the schedulers; the profile-specific transformer is attached
        // afterwards through setTransformer.
        FetchFollowingTask task = new FetchFollowingTask(ioScheduler, mainScheduler);
        // Reads profileId when the task is created, so a later reassignment of that field does not
        // reach this transformer.
        FetchFollowingTaskTransformer transformer = new FetchFollowingTaskTransformer(module.profileId);
        task.setTransformer(transformer);
        return task;
    }

    @dagger.Module
    interface Declaration {
        /**
         * ICProfileFeedPresenter resolves to MyFriendActivitiesFeedPresenter in this component,
         * but to CProfileFeedPresenter in IndividualProfileFeedComponent.
         */
        @Binds
        ICProfileFeedPresenter bindProfileFeedPresenter(MyFriendActivitiesFeedPresenter presenter);

    }
}
