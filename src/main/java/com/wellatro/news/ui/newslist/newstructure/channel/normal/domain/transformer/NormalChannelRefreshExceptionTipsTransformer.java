/*
 * Adjusts the error tips on failed channel fetches by overriding two hooks of the generic
 * refresh-exception transformer. Whether the channel is a Yidianhao channel and whether it is
 * unbooked are both worked out once, in the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.domain.exception.FetchDataFailException;

public class NormalChannelRefreshExceptionTipsTransformer extends GenericRefreshExceptionTipsTransformer<ChannelResponse> {

    private final boolean isYidianhaoChannel;
    private final boolean isUnbookChannel;

    public NormalChannelRefreshExceptionTipsTransformer(Channel channel) {
        isYidianhaoChannel = Channel.isYidianhaoChannel(channel);
        // Booking state is captured at construction, so an instance keeps this value even if the
        // channel is booked later.
        isUnbookChannel = !GroupDataManager.getInstance().isChannelBooked(channel);
    }

    @Override
    protected FetchDataFailException changeApiErrorMessage(int errno, FetchDataFailException e) {
        // Only error code 46 on a Yidianhao channel has both tips replaced by the follow_more
        // string, and every other case returns the exception unchanged.
        if (errno == 46 && isYidianhaoChannel) {
            e.setRefreshTip(ResourceUtil.getString(com.wellatro.news.R.string.follow_more));
            e.setContentTip(ResourceUtil.getString(com.wellatro.news.R.string.follow_more));
        }
        return e;
    }

    @Override
    protected void changeAllMessage(BaseFetchDataFailException e) {
        if (isUnbookChannel) {
            // No refresh tip for channels the user has not booked
            e.setRefreshTip("");
        }
    }

}
