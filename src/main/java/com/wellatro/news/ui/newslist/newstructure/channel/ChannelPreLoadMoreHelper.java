/*
 * Scroll listener that asks the presenter to load more once the list end comes near.
 */
package com.wellatro.news.ui.newslist.newstructure.channel;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;

public class ChannelPreLoadMoreHelper implements INewsListV2.OnScrollListener {

    /**
     * Starts at 0 and changes only when the last visible index moves.
     */
    private int lastVisiblePos;
    private BaseChannelPresenter presenter;

    public ChannelPreLoadMoreHelper(BaseChannelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(INewsListV2 list, int newState) {
    }

    @Override
    public void onScroll(INewsListV2 list, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {
        int currentLastVisiblePos = firstVisibleItem + visibleItemCount - 1;
        if (currentLastVisiblePos != lastVisiblePos) {
            int previousLastVisiblePos = lastVisiblePos;
            lastVisiblePos = currentLastVisiblePos;
            // 最后一个可见的是倒数第4项是的时候预加载item
            if (previousLastVisiblePos + 4 < totalItemCount && currentLastVisiblePos + 4 >= totalItemCount) {
                if (presenter != null) {
                    presenter.onLoadMore();
                }
            }
        }
    }
}
