package com.wellatro.news.ui.comment.data;

/**
 * Divider row above a channel's items: its title and icon.
 */
public class ChannelDivider extends Divider {

    public ChannelDivider(String title, int iconId, int colorId) {
        super(title, iconId, colorId);
    }
}
