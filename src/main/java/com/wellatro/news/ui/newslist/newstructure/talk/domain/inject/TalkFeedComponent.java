/*
 * Dagger subcomponent in the refresh scope. It assembles the talk feed screen from the talk
 * module, its presenter bindings, the transformer and scheduler modules and the list declarations,
 * and injects the result into a TalkFeedFragment. Bindings marked with the same scope are shared
 * within one component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        TalkFeedModule.class,
        TalkFeedModule.PresenterDeclaration.class,
        TalkFeedTransformerModule.class,
        SchedulerModule.class,
        TalkFeedNewsListDeclarations.class
})
public interface TalkFeedComponent {
    void inject(TalkFeedFragment fragment);

}
