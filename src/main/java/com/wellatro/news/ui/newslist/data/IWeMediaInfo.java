/*
 * Marks an IAdmirable item that can return its WeMedia Channel.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.Channel;

public interface IWeMediaInfo extends IAdmirable{

    Channel getWeMediaChannel();
}
