package com.wellatro.news.ui.widgets.video.infrastructure;

import com.wellatro.news.data.Channel;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Channel subscribe interface.
 *
 */

public interface ChannelSubscribeInterface {
    /**
     * Confirm if the channel is subscribed.
     *
     * @param channel Channel for confirming.
     * @return True if subscribed.
     */
    boolean isChannelSubscribed(Channel channel);

    /**
     * Subscribe channel.
     *
     * @param channel Channel subscribed.
     * @return True if succeed, otherwise false.
     */
    Single<Boolean> subScribeChannel(Channel channel);

    /**
     * UnSubscribe channel.
     *
     * @param channel Channel to be unSubscribed.
     * @return True if success, otherwise false.
     */
    Single<Boolean> unSubscribeChannel(Channel channel);

    /**
     * Query chanel by fromId, if the returned object is not null , means that the channel is subscribed.
     *
     * @param fromID FromId of a channel.(Unique)
     * @return Channel or null.
     */
    Channel queryUserChannelByFromId(String fromID);

    /**
     * Need to know the channel subscribed before request for recommended wellatro-hao channels.
     *
     * @param fromID We need to know what officialId curr channel having.
     * @return A list of {@link Channel}s.
     */
    Observable<List<Channel>> getRecommendList(String fromID);
}
