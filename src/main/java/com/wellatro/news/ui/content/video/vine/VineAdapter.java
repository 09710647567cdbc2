/*
 * Feeds the vine RecyclerView from a list of VideoLiveCard, AdvertisementCard and Integer entries.
 * setDataList replaces the list through a DiffUtil pass. getItemViewType maps each entry to a
 * type, which onCreateViewHolder turns into a VineBaseHolder wired to the shared view and
 * presenter, and onBindViewHolder passes the raw entry to that holder. Attach and detach are
 * forwarded to holders, and an attach near the end asks the presenter for more. The adapter also
 * listens on the default EventBus, patching thumb counts and removing deleted cards in its list.
 */
package com.wellatro.news.ui.content.video.vine;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.doc.DeleteDocEvent;
import com.wellatro.news.event.doc.ThumbDocEvent;
import com.wellatro.news.ui.content.video.vine.holder.VineAdHolder112;
import com.wellatro.news.ui.content.video.vine.holder.VineBaseHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineErrorHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineHotEventNoMoreViewHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineInfoHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineInfoNoMoreHolder;
import com.wellatro.news.ui.content.video.vine.holder.VineNullHolder;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VineAdapter extends RecyclerView.Adapter {
    /**
     * View-type ids; CARD and ERROR are public, and Integer entries in the list are compared
     * against these same values in getItemViewType.
     */
    public static final int CARD = 0;
    private static final int INFO = 1;
    private static final int NO_MORE = 2;
    private static final int INFO_NO_MORE = 3;
    public static final int ERROR = 4;
    private static final int AD_CARD = 5;
    private static final int HOT_EVENT_INFO_NO_MORE = 6;
    /**
     * Distance from the end of the list at which an attached holder triggers loadMore; lists
     * shorter than this trigger on every attach.
     */
    private static final int COUNT_TO_LOAD_MORE = 3;

    private VineContract.Presenter mPresenter;
    private VineContract.View mView;
    /**
     * The adapter's own copy of the displayed entries; swapItems replaces its contents in place,
     * so DiffCallBack receives this same list object.
     */
    private final List<Object> mDataList = new ArrayList<>();

    VineAdapter(VineContract.View view, VineContract.Presenter presenter) {
        setView(view);
        setPresenter(presenter);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mDataList.get(position);
        // Integer entries become marker rows: 1 gives the no-more row, 3 info-no-more, 0 at
        // position 0 the error row, 4 the hot-event row, and any other Integer, such as 2 or a 0
        // further down, the info row.
        if (object instanceof Integer) {
            if (object.equals(INFO)) {
                return NO_MORE;
            }
            if (object.equals(INFO_NO_MORE)) {
                return INFO_NO_MORE;
            }
            if (object.equals(CARD) && position == 0) {
                return ERROR;
            }
            if (object.equals(4)) {
                return HOT_EVENT_INFO_NO_MORE;

            }
            return INFO;
        } else if (object instanceof VideoLiveCard) {
            return CARD;
        } else if (object instanceof AdvertisementCard) {
            return AD_CARD;
        }
        // Entries of any other class map to -1, which onCreateViewHolder answers with a
        // VineNullHolder through its default branch.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        VineBaseHolder result;
        switch (viewType) {
            case CARD:
                View itemView = inflater.inflate(R.layout.layout_vine_item, parent, false);
                result = new VineHolder(itemView);
                break;
            case INFO:
                result = new VineInfoHolder(new TextView(parent.getContext()));
                break;
            case NO_MORE:
                View noMoreView = inflater.inflate(R.layout.layout_vine_no_more_item, parent, false);
                result = new VineNoMoreHolder(noMoreView);
                break;
            case INFO_NO_MORE:
                result = new VineInfoNoMoreHolder(new TextView(parent.getContext()));
                break;
            case ERROR:
                View errorView = inflater.inflate(R.layout.layout_vine_error_item, parent, false);
                result = new VineErrorHolder(errorView);
                break;
            case AD_CARD:
                View adView = inflater.inflate(R.layout.layout_vine_ad_item, parent, false);
                result = new VineAdHolder112(adView);
                break;
            case HOT_EVENT_INFO_NO_MORE:
                View hotEventNoMoreView = inflater.inflate(R.layout.layout_vine_hot_event_no_more_item, parent, false);
                result = new VineHotEventNoMoreViewHolder(hotEventNoMoreView);
                break;
            default:
                result = new VineNullHolder(parent.getContext());
                break;
        }
        // Every holder, whatever its type, gets the adapter's presenter and view before
        // RecyclerView can bind it.
        result.setPresenter(mPresenter);
        result.setView(mView);
        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mDataList == null || position < 0) {
            return;
        }
        // Positions outside the list return without binding, so the holder keeps whatever data it
        // had.
        if (position >= mDataList.size()) {
            return;
        }
        if (holder instanceof VineBaseHolder) {
            VineBaseHolder baseHolder = (VineBaseHolder) holder;
            // The raw list entry, card or Integer, is passed as is.
            baseHolder.setData(mDataList.get(position));

        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof VineBaseHolder) {
            ((VineBaseHolder) holder).onAttach();
        }
        //如果还有下一页的话加载更多
        if (!mDataList.isEmpty()) {
            // The last entry's type gates paging: when it maps to INFO, for example a trailing
            // Integer 2, no further loads are requested.
            int type = getItemViewType(mDataList.size() - 1);
            if (type != INFO) {
                int curPosition = holder.getAdapterPosition();
                int count = getItemCount();
                // With 10 items, attaching position 7 gives 10 - 7 = 3 and calls loadMore; with 2
                // items, any attach calls it. Scrolling back to the same spot calls it again.
                if (count - curPosition == COUNT_TO_LOAD_MORE || count < COUNT_TO_LOAD_MORE) {
                    mPresenter.loadMore();
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof VineBaseHolder) {
            ((VineBaseHolder) holder).onDetach();
        }
    }

    private void setView(VineContract.View view) {
        mView = view;
    }
    private void setPresenter(VineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setDataList(List<Object> dataList) {
        swapItems(dataList);
    }

    private void swapItems(List<Object> remoteList) {
        // The diff runs on the old contents before they are cleared; DiffCallBack holds mDataList
        // itself, so swapping these steps would compare the new list with itself. remoteList must
        // be non-null because its size is read.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(mDataList, remoteList), true);
        mDataList.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not reach it until the next setDataList.
        mDataList.addAll(remoteList);
        // Updates are dispatched only after mDataList holds the new entries, so RecyclerView sees
        // counts that match the notifications.
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                if (mView != null) {
                    // Removals are also reported to the view, before the adapter's own
                    // notification.
                    mView.notifyItemRangeRemoved(position, count);
                }
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                notifyItemRangeChanged(position, count, mDataList);
            }
        });
    }

    private static class DiffCallBack extends DiffUtil.Callback {

        private final List<Object> oldList;
        private final List<Object> newList;

        DiffCallBack(List<Object> oldList, List<Object> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);
            // Rows match by plain equals, so an entry with no equal in the old list shows up as an
            // insert, and an old entry with no equal in the new list shows up as a removal.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents match whenever items match, so this diff never reports a change, only
            // inserts, removes and moves.
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }
    }


    public void onDestroy() {
        // Must be called when the adapter is discarded, since the constructor registered it with
        // the default bus, which holds it until then.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThumbDocEvent thumbDocEvent) {
        if (thumbDocEvent == null) return;
        // Only the first VideoLiveCard whose id equals the event's doc id is patched in place;
        // this handler makes no notify call.
        if (mDataList == null || mDataList.isEmpty()) return;
        int maxIndex = mDataList.size() - 1;
        for (int i = 0; i <= maxIndex; i++) {
            Object obj = mDataList.get(i);
            if (obj instanceof VideoLiveCard) {
                Card card = (Card) obj;
                if (card.id.equals(thumbDocEvent.getDocId())) {
                    card.up = thumbDocEvent.getUpCount();
                    card.isUp = thumbDocEvent.isThumbUp();
                    break;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteDocEvent deleteDocEvent) {
        if (deleteDocEvent == null) return;
        if (mDataList == null || mDataList.isEmpty()) return;
        int maxIndex = mDataList.size() - 1;
        int index = -1;
        for (int i = 0; i <= maxIndex; i++) {
            Object obj = mDataList.get(i);
            if (obj instanceof VideoLiveCard) {
                if (((Card) obj).id.equals(deleteDocEvent.getDocId())) {
                    index = i;
                    break;
                }
            }
        }
        // Only the first matching VideoLiveCard is removed; unlike swapItems, mView is not told,
        // only RecyclerView through notifyItemRemoved.
        if (index > -1) {
            mDataList.remove(index);
            notifyItemRemoved(index);
        }
    }
}
