/*
 * Callback that receives the channel list after it has been modified.
 */
package com.wellatro.news.ui.interestsplash;

import com.wellatro.news.data.Channel;

import java.util.List;

public interface OnChannelModifyListener {
    void onModify(List<Channel> data);
}
