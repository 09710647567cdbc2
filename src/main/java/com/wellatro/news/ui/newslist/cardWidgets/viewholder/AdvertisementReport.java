/*
 * Scroll listener that drives ad exposure reporting for a news list. Each scroll event passes the
 * list view and the reporter's visible and disappeared item maps to ItemExposeUtil.onScroll, then
 * asks the reporter to act on those maps; scroll state changes are ignored.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.util.ItemExposeUtil;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class AdvertisementReport implements
        INewsListV2.OnScrollListener {
    private final AdvertisementScrollReporter reporter = new AdvertisementScrollReporter();

    @Inject
    AdvertisementReport() {
    }

    @Override
    public void onScrollStateChanged(INewsListV2 newsList, int scrollState) {
        // do nothing
    }

    @Override
    public void onScroll(INewsListV2 newsList, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount, int dx, int dy) {
        ItemExposeUtil.onScroll(newsList.getView(), reporter.getVisibleItems(), reporter.getDisappearItems(), 0d);
        // Runs after the expose pass, so the report reads the maps as that pass left them.
        reporter.doScrollReport();
    }
}
