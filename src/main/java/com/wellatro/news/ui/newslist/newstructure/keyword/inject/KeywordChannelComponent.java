/*
 * Declares the Dagger component that injects a KeywordChannelFragment. It is assembled from the
 * keyword module, the schedulers, the keyword and common bindings, the transformers and the shared
 * news-list declarations, and is marked with RefreshScope.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@Component(
        modules = {
                KeywordChannelModule.class,
                SchedulerModule.class,
                KeywordChannelModule.KeywordDeclarations.class,
                KeywordChannelModule.CommonDeclarations.class,
                KeywordChannelTransformerModule.class,
                NewsListDeclarations.class,
        }
)
@RefreshScope
public interface KeywordChannelComponent {
  // Fills the fragment's injected members. Bindings scoped with RefreshScope are created once per
  // component instance and shared across this call.
  void inject(KeywordChannelFragment fragment);
}
