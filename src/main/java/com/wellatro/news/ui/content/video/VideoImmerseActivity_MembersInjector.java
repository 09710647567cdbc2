/*
 * A Dagger MembersInjector that fills VideoImmerseActivity's mPresenter field with a value taken
 * from the Provider supplied at creation.
 */
package com.wellatro.news.ui.content.video;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoImmerseActivity_MembersInjector implements MembersInjector<VideoImmerseActivity> {
    private final Provider<VideoImmerseContract.Presenter> mPresenterProvider;

    public VideoImmerseActivity_MembersInjector(Provider<VideoImmerseContract.Presenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<VideoImmerseActivity> create(Provider<VideoImmerseContract.Presenter> mPresenterProvider) {
        return new VideoImmerseActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(VideoImmerseActivity instance) {
        // Calls the provider on every injection, so each injectMembers call stores whatever
        // presenter the provider returns at that moment.
        injectMPresenter(instance, this.mPresenterProvider.get());
    }

    public static void injectMPresenter(VideoImmerseActivity instance, VideoImmerseContract.Presenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
