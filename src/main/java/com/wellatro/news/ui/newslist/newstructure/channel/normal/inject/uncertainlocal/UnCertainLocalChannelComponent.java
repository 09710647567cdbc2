/*
 * Declares a RefreshScope component over UnCertainLocalChannelModule and SchedulerModule, whose
 * single method fills in a fragment's injectable fields.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.uncertainlocal;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal.UnCertainLocalChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {
        UnCertainLocalChannelModule.class,
        SchedulerModule.class
})
public interface UnCertainLocalChannelComponent {
    void inject(UnCertainLocalChannelFragment fragment);
}
