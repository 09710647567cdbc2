package com.wellatro.news.ui.newslist.newstructure.channel.common.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

/**
 * A repository to provides read & refresh data for channels.
 *
 */

public interface IChannelRepository<Request extends RefreshRequest> extends IRefreshListRepository<Card, Request,
        ChannelResponse>, IReadCacheRepository<Card> {
}
