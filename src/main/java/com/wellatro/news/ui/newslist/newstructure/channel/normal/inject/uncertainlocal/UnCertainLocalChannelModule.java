/*
 * Supplies the switch-location use case from a repository plus the IO and UI schedulers, which the
 * component resolves through the qualifiers on the parameters.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.uncertainlocal;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class UnCertainLocalChannelModule {
    /**
     * RefreshScope means one use case per component instance; the component keeps it in a
     * DoubleCheck provider.
     */
    @Provides
    @RefreshScope
    public SwitchLocationUseCase provideSwitchLocationUseCase(LocationRepository repository,
                                                              @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new SwitchLocationUseCase(repository, ioScheduler, uiScheduler);
    }
}
