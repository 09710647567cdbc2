/*
 * Builds the JSON body for channel/delete: a list of channel IDs copied from the varargs passed to
 * newBuilder.
 */
package com.wellatro.apidatasource.api.channel.request;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class DeleteChannelRequest {

    public List<String> deleted_channels;

    private DeleteChannelRequest(Builder builder) {
        this.deleted_channels = builder.deleted_channels;
    }

    public static Builder newBuilder(String... channelIds) {
        return new Builder(channelIds);
    }

    public static final class Builder {

        private List<String> deleted_channels = new ArrayList<>();

        private Builder(String... channelIds) {
            // A null array gives an empty list. Null elements inside the array are kept, and
            // calling newBuilder() with no arguments also gives an empty list.
            if (channelIds != null) {
                deleted_channels.addAll(Arrays.asList(channelIds));
            }
        }

        public DeleteChannelRequest build() {
            return new DeleteChannelRequest(this);
        }
    }
}
