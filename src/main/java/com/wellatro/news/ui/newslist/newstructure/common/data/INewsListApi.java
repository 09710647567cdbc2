/*
 * Adds a getter for the underlying BaseAPITask to the news-list response interface.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.api.BaseAPITask;

public interface INewsListApi<Item> extends INewsListResponse<Item> {
    BaseAPITask getBaseApiTask();
}
