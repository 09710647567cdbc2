/*
 * Hosts the popular channel list. On view creation it builds a ChannelModule from its arguments,
 * injects itself through the popular-channel component from RefreshComponentManager, and links the
 * presenter back to itself. When an experiment flag is on, it also adds a scroll listener that
 * starts one video card once scrolling stops. Instances come from newInstance, so the arguments
 * carry the ChannelData that getDataFromArgs reads back. It supplies no refresh header view of its
 * own.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HomepageSilentPlayExperiment;
import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveBaseCardView;
import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveBaseViewHolder;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.presentation.IRefreshHeaderPresenter;

public class PopularChannelFragment extends BaseChannelFragment {

    /**
     * Use this instead of the constructor, because onCreateView builds its module from the
     * arguments packed here.
     */
    public static Fragment newInstance(ChannelData channelData) {
        Fragment fragment = new PopularChannelFragment();
        fragment.setArguments(BaseChannelFragment.createArgus(channelData));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to run first because it sets the presenter, news list view and adapter
        // fields, and setView and initScrollAutoPlay use them. super.onCreateView runs last so the
        // base class sees the fields already filled.
        ChannelModule offlineChannelModule = new ChannelModule(getContext(), getDataFromArgs());
        RefreshComponentManager.getInstance().plusPopularChannelComponent(offlineChannelModule)
                .inject(this);
        ((PopularChannelPresenter) presenter).setView(this);
        initScrollAutoPlay(newsListView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public IRefreshHeaderPresenter.IRefreshHeaderView createRefreshHeader() {
        // Null means this channel provides no custom refresh header view.
        return null;
    }

    private void initScrollAutoPlay(INewsListV2 newsListV2) {
        // The experiment is read once per view creation. When it is off, no listener is added and
        // no video starts from scrolling in this list.
        boolean homepageSilentPlay = ExperimentManager.getInstance().getExperiment(HomepageSilentPlayExperiment.class).homepageSilentPlay();
        if (homepageSilentPlay) {
            newsListV2.addOnScrollListener(new INewsListV2.OnScrollListener() {
                @Override
                public void onScrollStateChanged(INewsListV2 newsList, int newState) {
                    // Acts only when scrolling stops. Children are scanned in layout order, and
                    // the first video that qualifies is played before the method returns, so at
                    // most one video starts per idle event.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        for (int i = 0; i < newsList.getChildCount(); i++) {
                            View childAt = newsList.getChildAt(i);
                            if (childAt instanceof VideoLiveBaseCardView) {
                                // A child qualifies when less than half its height is clipped at
                                // either edge. Example: height 400 gives a limit of 200; top -150
                                // gives 150 < 200, and bottom 900 in an 800-pixel list gives 100 <
                                // 200, so it plays. Top -250 fails because 250 is not below 200.
                                int height = childAt.getHeight() / 2;
                                boolean autoPlay = 0 - childAt.getTop() < height
                                        && childAt.getBottom() - newsListV2.getView().getHeight() < height;
                                if (autoPlay) {
                                    ((VideoLiveBaseCardView) childAt).autoPlay();
                                    return;
                                }
                            } else if (newsList instanceof RecyclerView) {
                                if (((RecyclerView) newsList).getChildViewHolder(childAt) instanceof VideoLiveBaseViewHolder) {
                                    VideoLiveBaseViewHolder viewHolder = (VideoLiveBaseViewHolder) ((RecyclerView) newsList).getChildViewHolder(childAt);
                                    int height = childAt.getHeight() / 2;
                                    boolean autoPlay = 0 - childAt.getTop() < height
                                            && childAt.getBottom() - newsListV2.getView().getHeight() < height;
                                    if (autoPlay) {
                                        viewHolder.autoPlay();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                // Nothing is done while scrolling; only the idle state matters.
                @Override
                public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {

                }
            });
        }
    }
}
