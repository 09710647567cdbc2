/*
 * Supplies the profile page's use-case tasks, each built from the IO and UI schedulers bound under
 * @IO and @UI. Every binding is @RefreshScope, so one component instance builds each task once and
 * reuses it. User-info and recommendation tasks also take MyProfileRepository, which must be bound
 * in the graph that reaches this module. The follow-create, follow-delete and recommendation tasks
 * get a transformer attached before they are returned, so injected instances already carry it.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.follow.domain.comsumer.CreateFollowingTaskTransformer;
import com.wellatro.news.follow.domain.comsumer.DeleteFollowingTaskTransformer;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.domain.interactor.AddUserToBlackListUseCase;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.profile.domain.interactor.GetUserInfoTask;
import com.wellatro.news.profile.domain.interactor.RemoveUserFromBlackListUseCase;
import com.wellatro.news.profile.domain.transformer.GetRecommendedWemediaTransformer;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class ProfilePageModule {

	@RefreshScope
	@Provides
	public AccuseUserTask getAccuseUserUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
		return new AccuseUserTask(ioScheduler, uiScheduler);
	}

	@RefreshScope
	@Provides
	public CreateFollowingTask getCreateFollowingUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
		CreateFollowingTask task = new CreateFollowingTask(ioScheduler, uiScheduler);
		// The transformer is set before return so every injected CreateFollowingTask has it from
		// the start; nothing in this module sets it later.
		task.setTransformer(new CreateFollowingTaskTransformer());
		return task;
	}

	@RefreshScope
	@Provides
	public DeleteFollowingTask getDeleteFollowingUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
		DeleteFollowingTask task = new DeleteFollowingTask(ioScheduler, uiScheduler);
		// The delete task gets its own DeleteFollowingTaskTransformer, not the create one, even
		// though both tasks are built the same way.
		task.setTransformer(new DeleteFollowingTaskTransformer());
		return task;
	}

	@RefreshScope
	@Provides
	public GetFollowingStateTask getGetFollowingStatusUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
		// Returned without a transformer, unlike the create and delete follow tasks.
		return new GetFollowingStateTask(ioScheduler, uiScheduler);
	}

	@RefreshScope
	@Provides
	public AddUserToBlackListUseCase getAddUserToBlackListUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
		return new AddUserToBlackListUseCase(ioScheduler, uiScheduler);
	}

	@RefreshScope
	@Provides
	public RemoveUserFromBlackListUseCase getRemoveUserFromBlackListUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
		return new RemoveUserFromBlackListUseCase(ioScheduler, uiScheduler);
	}

	@RefreshScope
	@Provides
	public GetUserInfoTask getUserInfoUseCase(MyProfileRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
		return new GetUserInfoTask(repository, ioScheduler, uiScheduler);
	}

    @RefreshScope
    @Provides
    public GetRecommendedWemediaTask getRecommendedWemediaTask(MyProfileRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        GetRecommendedWemediaTask task = new GetRecommendedWemediaTask(repository, ioScheduler, uiScheduler);
        // The transformer is attached to each new recommendation task before it leaves the module.
        task.setTransformer(new GetRecommendedWemediaTransformer());
        return task;
    }

}
