/*
 * Root Dagger component for the Migu TV channel screen, with its bindings held under MiGuScope,
 * including the helper from MiGuTvChannelModule.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListItemComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject.MiguTvChannelListModule;

import dagger.Component;

@MiGuScope
@Component(modules = {MiGuTvChannelModule.class})
public interface MiGuTvChannelComponent {

    // Takes the item module built with runtime values and returns a child component that injects
    // the channel fragment.
    MiguTvChannelItemComponent plusMiguTvChannelItemComponent(MiguTvChannelItemModule module);

    MiguTvChannelListItemComponent plusMiguTvChannelListItemComponent(MiguTvChannelListModule module);

}
