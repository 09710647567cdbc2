/*
 * Holds the outcome of a channel creation request as a single list response: created channels
 * serve as the result list, while failed channels, an exception flag and the raw response JSON are
 * kept alongside for the caller.
 */
package com.wellatro.apidatasource.api.channel.response;

import com.wellatro.news.data.Channel;

import java.util.List;

import org.json.JSONObject;

public class CreateChannelResponse implements INewsListResponse<Channel> {
    public List<Channel> created_channels;
    public List<Channel> failed_channels;
    public boolean isChannelException;
    public JSONObject createChannelResponseJson;

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public List<Channel> getResultList() {
        return created_channels;
    }

    public List<Channel> getFailedList() {
        return failed_channels;
    }

    public boolean isChannelException() {
        return isChannelException;
    }

    @Override
    public int getRefreshCount() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
