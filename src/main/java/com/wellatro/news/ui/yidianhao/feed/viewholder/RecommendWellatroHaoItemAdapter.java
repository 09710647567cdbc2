/*
 * Adapts a recommendation card's channel list to a RecyclerView of we-media items, capped at 15
 * rows. setCard copies the channels into mCurrentChannelList and refreshes the view; each created
 * holder gets its own action helper that forwards profile, follow, unfollow and follow-state
 * actions to the shared presenter. The helper learns its row position on every bind, and book
 * results are broadcast as UpdateFollowStateEvent on the default EventBus.
 */
package com.wellatro.news.ui.yidianhao.feed.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaRecommendCard;
import com.wellatro.news.ui.yidianhao.recommend.IRecommendWeMediaItemActionHelper;
import com.wellatro.news.ui.yidianhao.recommend.WeMediaItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendWellatroHaoItemAdapter extends RecyclerView.Adapter<WeMediaItemViewHolder> {
    /**
     * Initial capacity matches the 15-row cap applied in loadData.
     */
    private final List<Channel> mCurrentChannelList = new ArrayList<>(15);
    private final LayoutInflater mInflater;
    private WeMediaCardContract.Presenter mPresenter;
    private RefreshData refreshData;
    private Card parentCard;
    private WeMediaRecommendCard mCard;

    public RecommendWellatroHaoItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Call this before holders are created: each helper captures the presenter when its holder is
     * built, so a later call does not reach existing helpers.
     */
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setRefreshData(RefreshData refreshData, Card parentCard) {
        this.refreshData = refreshData;
        this.parentCard = parentCard;
    }

    public void setCard(Card card) {
        // Cards of any other type are ignored and leave the current rows unchanged.
        if (card instanceof WeMediaRecommendCard) {
            mCard = (WeMediaRecommendCard) card;
            loadData();
        }
    }

    private void loadData() {
        mCurrentChannelList.clear();
        if (mCard.getChannelList() == null) {
            return;
        }

        // For example, 20 channels keep indices 0 to 14; the sublist's elements are copied into
        // this adapter's own list.
        if (mCard.getChannelList().size() > 15) {
            mCurrentChannelList.addAll(mCard.getChannelList().subList(0, 15));
        } else {
            mCurrentChannelList.addAll(mCard.getChannelList());
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so any holder can be recycled for any channel.
        return 0;
    }

    @Override
    public WeMediaItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IRecommendWeMediaItemActionHelper<Channel> helper = new FeedRecommendWemediaItemActionHelper(mPresenter);
        return new WeMediaItemViewHolder(parent, helper);

    }

    @Override
    public void onBindViewHolder(WeMediaItemViewHolder holder, int position) {
        // Holders are recycled, so the helper's position is reset on every bind; without this,
        // actions would report the row the holder was first bound to.
        holder.onBind(mCurrentChannelList.get(position));
        ((FeedRecommendWemediaItemActionHelper)holder.getActionHelper()).bindPosition(position);
    }

    @Override
    public int getItemCount() {
        return mCurrentChannelList.size();
    }

    private static class FeedRecommendWemediaItemActionHelper implements IRecommendWeMediaItemActionHelper<Channel> {
        private WeMediaCardContract.Presenter mPresenter;
        private int adapterPos;

        /**
         * Shared by all actions of this helper; each book result is posted as an event keyed by
         * fromId rather than updating this row directly.
         */
        private WeMediaCardContract.Presenter.OnItemUIChangeListener uiCallback = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
            @Override
            public void onBookStatusChanged(String fromId, boolean isBooked, boolean isSuccess) {
                EventBus.getDefault().post(new UpdateFollowStateEvent(fromId, isBooked, isSuccess));
            }
        };

        public FeedRecommendWemediaItemActionHelper(WeMediaCardContract.Presenter presenter) {
            this.mPresenter = presenter;
        }

        public void bindPosition(int adapterPos) {
            this.adapterPos = adapterPos;
        }

        @Override
        public void launchProfile(Context context, Channel channel) {
            // Each action hands the channel to the presenter first, because the presenter calls
            // that follow receive only a position or the callback, not the channel.
            mPresenter.setData(channel);
            mPresenter.showWellatroHaoProfile(adapterPos);
        }

        @Override
        public void subscribe(Channel channel) {
            mPresenter.setData(channel);
            mPresenter.bookWellatroHao(adapterPos, uiCallback);
        }

        @Override
        public void unSubscribe(Channel channel) {
            mPresenter.setData(channel);
            mPresenter.unBookWellatroHao(adapterPos, uiCallback);
        }

        @Override
        public void requestFollowState(Channel channel) {
            mPresenter.setData(channel);
            mPresenter.checkBookStatus(uiCallback);
        }

        @Override
        public Channel getWemediaChannel(Channel channel) {
            return channel;
        }
    }

}
