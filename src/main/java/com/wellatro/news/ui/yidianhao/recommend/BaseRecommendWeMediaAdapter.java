/*
 * Shows at most MAX_DISPLAY_COUNT (15) items from the given list in a RecyclerView and keeps any
 * further items as a reserve. When a ChannelBookedEvent arrives on the main thread for a shown
 * item, that item is swapped in place for the next reserve item. The constructor registers the
 * adapter on the default EventBus, so onDestory must be called to release it. Subclasses supply
 * per-item binding extras and the rule that matches an item to an event's fromId.
 */
package com.wellatro.news.ui.yidianhao.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.wellatro.news.event.channel.ChannelBookedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The two lists hold disjoint items: showingList is what the RecyclerView displays, and
 * originalList is the reserve of items waiting to replace shown ones.
 */
public abstract class BaseRecommendWeMediaAdapter<T> extends RecyclerView.Adapter<WeMediaItemViewHolder> {
    private List<T> originalList = new ArrayList<>();
    private List<T> showingList = new ArrayList<>();

    public BaseRecommendWeMediaAdapter(List<T> list) {
        originalList.clear();
        originalList.addAll(list);
        showingList.clear();
        trimOriginalList();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * For 20 items, the first 15 are copied into showingList and originalList keeps the last 5.
     * removeAll works by equals, so a reserve item equal to any shown item is dropped too.
     */
    private void trimOriginalList(){
        showingList.addAll(originalList.size() > RecommendWeMediaConstants.MAX_DISPLAY_COUNT ?
                originalList.subList(0, RecommendWeMediaConstants.MAX_DISPLAY_COUNT) : originalList);
        originalList.removeAll(showingList);
    }

    protected abstract void onUserBindViewHolder(@NonNull WeMediaItemViewHolder weMediaItemViewHolder, int position);

    @Override
    public void onBindViewHolder(@NonNull WeMediaItemViewHolder holder, int position) {
        T data = showingList.get(position);
        holder.onBind(data);
        onUserBindViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Equal items give equal ids, because the id comes straight from the element's hashCode.
        return showingList.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return showingList.size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onUpdateFollowStateEvent(ChannelBookedEvent event) {
        // With an empty reserve the event is ignored and the followed item stays visible. The scan
        // runs from the end, and only the first match it finds is replaced.
        if (!originalList.isEmpty() && event != null && !TextUtils.isEmpty(event.fromId())) {
            for (int i = showingList.size() - 1; i >= 0; i--) {
                T data = showingList.get(i);
                if (isSameChannel(data, event.fromId())) {
                    showingList.remove(data);
                    showingList.add(i, originalList.get(0));
                    // The item count stays the same, so a change notification at index i is enough
                    // and no insert or remove is signalled.
                    notifyItemChanged(i);
                    originalList.remove(0);
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract boolean isSameChannel(T t, String fromId);

    /**
     * Must be called when the adapter is discarded; otherwise the default bus keeps a reference to
     * it and it goes on receiving events.
     */
    public void onDestory(){
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

}
