/*
 * Adds to we-media info a flag saying whether the book button shows.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import com.wellatro.news.ui.newslist.data.IWeMediaInfo;

public interface WeMediaHeader extends IWeMediaInfo {
    boolean showBookButtuon();
}
