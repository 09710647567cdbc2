/*
 * Declares the bindings shared by profile feed screens, each marked RefreshScope. The nested
 * declarations bind the adapter and list interfaces to concrete classes and offer two layout
 * setups: a linear list with no decoration and no animator, or a three-column grid with a spacing
 * decoration. The outer module builds the follow, unfollow and accuse-user tasks on the IO and UI
 * schedulers, plus an ad feedback listener. A component should include only one layout
 * declaration, since both bind LayoutManager and ItemDecoration and Dagger reports duplicate
 * bindings as an error.
 */
package com.wellatro.news.profile.client.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.follow.domain.comsumer.CreateFollowingTaskTransformer;
import com.wellatro.news.follow.domain.comsumer.DeleteFollowingTaskTransformer;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.profile.client.ProfileFeedAdapter;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.viewholder.VideoGridItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class ProfileFeedCommonModule {
    @dagger.Module
    public abstract static class ListAndAdapterDeclaration {
        @RefreshScope
        @Binds
        public abstract IRefreshAdapter bindAdapter(ProfileFeedAdapter adapter);

        @RefreshScope
        @Binds
        public abstract IRefreshList bindNewsRecyclerView(ProfileFeedRefreshListView list);
    }

    @Provides
    @RefreshScope
    public AccuseUserTask getAccuseUserUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new AccuseUserTask(ioScheduler, uiScheduler);
    }

    @dagger.Module
    public static class LinearLayoutManagerDeclaration {
        @RefreshScope
        @Provides
        public RecyclerView.LayoutManager provideLayoutManager(Context context) {
            return new LinearLayoutManager(context);
        }

        @Nullable
        @RefreshScope
        @Provides
        public RecyclerView.ItemDecoration provideItemDecoration() {
            return null;
        }

        @Nullable
        @RefreshScope
        @Provides
        public RecyclerView.ItemAnimator provideItemAnimator() {
            return null;
        }
    }

    @dagger.Module
    public static class GridLayoutManagerDeclaration {
        @RefreshScope
        @Provides
        public RecyclerView.LayoutManager provideLayoutManager(Context context) {
            // The grid shows 3 spans per row.
            return new GridLayoutManager(context, 3);
        }

        @RefreshScope
        @Provides
        public RecyclerView.ItemDecoration provideItemDecoration() {
            return new VideoGridItemDecoration(3, 3, 3);
        }
    }

    @RefreshScope
    @Provides
    public CreateFollowingTask getCreateFollowingUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        // The transformer is set before the task is returned, so no injected task is ever without
        // one.
        CreateFollowingTask createFollowingTask = new CreateFollowingTask(ioScheduler, uiScheduler);
        createFollowingTask.setTransformer(new CreateFollowingTaskTransformer());
        return createFollowingTask;
    }

    @RefreshScope
    @Provides
    public DeleteFollowingTask getDeleteFollowingUseCase(@IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        // Mirrors the follow task: built on the same schedulers and given its transformer before
        // anything can use it.
        DeleteFollowingTask deleteFollowingTask = new DeleteFollowingTask(ioScheduler, uiScheduler);
        deleteFollowingTask.setTransformer(new DeleteFollowingTaskTransformer());
        return deleteFollowingTask;
    }

    @RefreshScope
    @Provides
    public AdFeedBackListenerImpl getAdFeedbackListenerImpl(Context context) {
        // The listener receives the injected context and null for its second argument.
        return new AdFeedBackListenerImpl(context, null);
    }

}
