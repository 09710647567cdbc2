/*
 * Stream step that prunes a response's category list in place. For a Migu channel response it
 * walks the classify list and removes each long-video category when the plugin check reports a low
 * version. Other response types and a null list pass through untouched, and entries that are not
 * MiguClassify are kept.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.apidatasource.api.channel.response.MiguChannelResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.ui.migu.MiguClassify;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

/**
 * 直播插件版本过低时，从分类列表中移除该插件版本不支持的分类类型。
 */
public class CheckMiguInValidCategory<ChannelNewsListResponse extends INewsListResponse>
        implements Consumer<ChannelNewsListResponse> {
    @Override
    public void accept(ChannelNewsListResponse channelApi) throws Exception {
        if (!(channelApi instanceof MiguChannelResponse)) {
            return ;
        }
        MiguChannelResponse pluginTvChannelApi = (MiguChannelResponse)channelApi;
        if (pluginTvChannelApi.miguClassifyList == null) {
            return;
        }
        // Entries are removed through the iterator, so the list can shrink during the walk without
        // a ConcurrentModificationException.
        Iterator<Card> iterator = pluginTvChannelApi.miguClassifyList.iterator();
        while (iterator.hasNext()) {
            Card card = iterator.next();
            if (card instanceof MiguClassify) {
                if (canFilterInValidCategory((MiguClassify) card)) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Both conditions must hold, and short-circuit evaluation means the plugin version is only
     * checked for long-video entries.
     */
    private boolean canFilterInValidCategory(MiguClassify card) {
        return card.isLongVideoType() && YdPluginManager.isLowVersion("zhiboplug",
                140,
                false);
    }

}
