/*
 * Stream step that fails the chain when a Migu channel response has a null classify list, by
 * throwing NullDataException, which doOnNext turns into an error. An empty but non-null list and
 * other response types pass through.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.apidatasource.api.channel.response.MiguChannelResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.functions.Consumer;

public class CheckMiguServerListIsEmpty<ChannelNewsListResponse extends INewsListResponse>
        implements Consumer<ChannelNewsListResponse> {
    @Override
    public void accept(ChannelNewsListResponse channelApi) throws Exception {
        if ((channelApi instanceof MiguChannelResponse)) {
            MiguChannelResponse pluginTvChannelApi = (MiguChannelResponse)channelApi;
            if (pluginTvChannelApi.miguClassifyList == null) {
                throw new NullDataException("");
            }
        }
    }
}
