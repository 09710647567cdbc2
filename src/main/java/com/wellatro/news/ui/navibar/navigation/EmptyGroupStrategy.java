/*
 * Supplies the default-channel strategy for an empty group id; it returns null, so
 * ChannelEnterImpl keeps its cached default unchanged.
 */
package com.wellatro.news.ui.navibar.navigation;

public class EmptyGroupStrategy implements ChannelEnterImpl.IGroupStrategy {

    @Override
    public String getDefaultChannelId(String currentGroupFromId) {
        return null;
    }
}
