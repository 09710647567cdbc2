/*
 * Contract for album detail headers that redraw from the loaded data event.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;

public interface IXimaAlbumDetailheader {
    void refreshHeader(XimaAlbumDetailGetDataEvent event);
}
