/*
 * Backs the drag-and-drop grid of the channels a user has in one group, with close buttons in edit
 * mode. The adapter registers itself with GroupDataManager in the constructor and stays registered
 * until destroy is called; it rebuilds its list whenever the manager reports a group change.
 * Channels that cannot move fill the head of the list, and mFixedPosition marks where added
 * channels go, whether they arrive through addChannel or through accept. Deletion runs in this
 * order: close-button click, zoom-out animation, removal, default-channel replacement, then the
 * remove listener. getDefaultChannelId reports the channel being viewed, or the replacement chosen
 * after that channel was deleted.
 */
package com.wellatro.news.ui.navibar.channelsedit;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.nightmode.preference.NightModeConfig;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.askerov.dynamicgrid.DynamicGridView;

public class GroupChnListEditAdapter extends BaseDynamicGridAdapter<Channel> implements GroupDataManager.GroupListChangeListener, Consumer<Channel> {

    final DynamicGridView mGridView;
    /**
     * Counts the fixed channels at the head of the list and is set by updateChannelList.
     * addChannel inserts at this index, so new channels land right after the fixed ones.
     */
    private int mFixedPosition;
    private final LayoutInflater mLayoutInflater;
    private final String mCurrentGrouId;
    private final String mCuurentGroupFromId;
    private OnChannelRemoveListener mChannelRemoveListener;
    //  当前正在看的频道
    private String mDefaultChannelId;
    /**
     * Used in place of mDefaultChannelId only while mHasDefaultChannelRemoved is true; adding the
     * original default back clears that flag.
     */
    private String mNewDefaultChannelId;
    private boolean mHasDefaultChannelRemoved;
    /**
     * The highlight color comes from the current skin, and the normal color is the day or night
     * title color.
     */
    private int mHightlightTextColor = -1;
    private int mDefaultTextColor = -1;
    private final boolean mbNightMode;

    public GroupChnListEditAdapter(DynamicGridView gridView, int columnCount, String currentGroupId,

                                   String currentGroupFromId) {
        super(gridView.getContext(), columnCount);
        mLayoutInflater = LayoutInflater.from(gridView.getContext());
        mGridView = gridView;
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        mCurrentGrouId = currentGroupId;
        mCuurentGroupFromId = currentGroupFromId;
        mHightlightTextColor = SkinLoaderProvider.getInstance().getPrimaryColor();
        // Night mode is read once here, so both colors stay fixed for the adapter's lifetime.
        mDefaultTextColor = mbNightMode ? mGridView.getResources().getColor(R.color.title_text_nt) : mGridView.getResources().getColor(R.color.title_text);
        GroupDataManager.getInstance().registerGroupListChangeLisener(this);
    }

    public void setDefaultChannel(String channelId) {
        mDefaultChannelId = channelId;
    }

    public String getDefaultChannelId() {
        return mHasDefaultChannelRemoved ? mNewDefaultChannelId : mDefaultChannelId;
    }

    public void updateChannelItemStyleForEditMode(final boolean editMode) {
        // Grid children are looked up by item index, and _updateChannelItemStyle skips any child
        // that does not exist.
        for (int i = 0; i < mItems.size(); i++) {
            if (!canChannelBeMoved(i) && editMode) {
                _updateChannelItemStyle(mGridView.getChildAt(i), true);
            } else {
                _updateChannelItemStyle(mGridView.getChildAt(i), false);
            }
        }
    }

    private void _updateChannelItemStyle(View channelItem, boolean forUnmovableItem) {
        if (channelItem == null) {
            return;
        }
        Resources res = mGridView.getResources();
        ChannelViewHolder viewHolder = (ChannelViewHolder) channelItem.getTag();
        ColorStateList colorStateList = viewHolder.textView.getTextColors();
        int color = colorStateList.getDefaultColor();
        // Only a view that is not showing the highlight color is reset to the plain title color,
        // so the current channel keeps its highlight.
        if (color != mHightlightTextColor) {
            viewHolder.textView.setTextColor(mbNightMode ? res.getColor(R.color.title_text_nt) : res.getColor(R.color.title_text));
        }
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        if (convertView == null) {
            holder = new ChannelViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.channel_item, parent, false);
            holder.button = convertView.findViewById(R.id.closeBtn);
            setDeleteBtnListener(holder.button);
            holder.reddot = convertView.findViewById(R.id.redDot);
            holder.textView = (TextView) convertView.findViewById(R.id.channelName);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // Close buttons show only in edit mode, and only for deletable channels.
        if (mGridView.isEditMode()) {
            setVisibilityOfDeleteButton(position, holder, View.VISIBLE);
        } else {
            setVisibilityOfDeleteButton(position, holder, View.GONE);
        }

        Channel channel = mItems.get(position);

        if (channel != null) {
            holder.textView.setText(channel.name);
        }

        // 去掉频道名上的所有图标
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The close button carries what its click handler needs: the channel under the channelName
        // key, the item view under the channel_item key, and the plain tag false, meaning no
        // deletion is running. Every rebind resets that plain tag to false.
        holder.button.setTag(R.id.channelName, channel);
        holder.button.setTag(R.id.channel_item, convertView);
        holder.button.setTag(false);
        holder.container = convertView;
        // The highlight compares against the id given to setDefaultChannel, not the replacement.
        // setDefaultChannel must be called before the first getView, because mDefaultChannelId is
        // dereferenced here.
        highlightCurrentChannel(channel, holder, convertView);
        if (!canChannelBeDeleted(position) || !canChannelBeMoved(position)) {
            _updateChannelItemStyle(convertView, mGridView.isEditMode());
        }
        return convertView;
    }

    private void setDeleteBtnListener(View button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 标签为true表示删除正在进行中
                if (!mGridView.isEditMode() || (Boolean) v.getTag()) {
                    return;
                }
                v.setTag(Boolean.TRUE);
                final View channelItem = (View) v.getTag(R.id.channel_item);
                Channel channel = (Channel) v.getTag(R.id.channelName);
                performDeleteAnimation(channel, channelItem, v);
            }
        });
    }

    final void performDeleteAnimation(final Channel channel, final View channelItem, final View v) {
        // The position is read from the items when the animation ends, both for the
        // replacement default channel and for the remove listener.
        Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.zoom_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // indexOf is taken before performDelete removes the channel, so the listener and
                // the replacement logic receive the position the channel held.
                performDelete(channel, getItems().indexOf(channel), v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        channelItem.startAnimation(anim);
    }

    private void performDelete(Channel channel, int position, View v) {
        remove(channel);
        if (!TextUtils.isEmpty(channel.id) && channel.id.equals(getDefaultChannelId())) {
            // 如果删除的是当前正在查看的频道，新的默认频道指向被删除频道的后一位
            int index = position;
            // For example, with 5 items, deleting position 4 leaves 4 items, so index becomes 3,
            // the new last item. Deleting position 2 keeps index 2, which now holds the channel
            // that followed the deleted one.
            if (position >= getCount()) {
                index = getCount() - 1;
            }
            mHasDefaultChannelRemoved = true;
            Channel currChannel = getItem(index);
            mNewDefaultChannelId = currChannel.id;
        }
        if (mChannelRemoveListener != null) {
            mChannelRemoveListener.onChannelRemove(channel, position);
        }
        // Clearing the tag lets this button start another deletion.
        v.setTag(false);
        notifyDataSetChanged();
    }

    private void highlightCurrentChannel(Channel channel, ChannelViewHolder holder, View channelItem) {
        if (mDefaultChannelId.equals(channel.id)) {
            holder.textView.setTextColor(mHightlightTextColor);
        } else {
            holder.textView.setTextColor(mDefaultTextColor);
        }
    }

    public void setVisibilityOfDeleteButton(int position, final ChannelViewHolder holder, int visibility) {
        Channel channel = getItem(position);
        // Channels that cannot be deleted never show the close button. Their red dot shows only
        // outside edit mode, and only when GroupDataManager flags the channel as newly synced.
        if (!canChannelBeDeleted(position)) {
            holder.button.setVisibility(View.GONE);
            if (channel != null && GroupDataManager.getInstance().isChannelNewSyncOutSide(channel.id) && !mGridView.isEditMode()) {
                holder.reddot.setVisibility(View.VISIBLE);
            } else {
                holder.reddot.setVisibility(View.GONE);
            }
            return;
        }
        // The red dot takes the opposite visibility of the close button: GONE or INVISIBLE for the
        // button gives VISIBLE for the dot, and VISIBLE gives GONE. The dot is changed only for
        // flagged channels.
        int newVisibility = (visibility == View.INVISIBLE || visibility == View.GONE) ? View.VISIBLE : View.GONE;
        holder.button.setVisibility(visibility);
        if (channel != null && GroupDataManager.getInstance().isChannelNewSyncOutSide(channel.id)) {
            holder.reddot.setVisibility(newVisibility);
        }
    }

    public boolean canChannelBeDeleted(int index) {
        // Returns false for -1, the value indexOf gives for a miss, and for indexes past the end,
        // instead of reading out of range.
        if (index == -1) {
            return false;
        } else if (index > mItems.size() - 1) {
            return false;
        }
        return mItems.get(index).canBeDeleted();
    }

    /**
     * Uses the same bounds rules as canChannelBeDeleted, but answers from canBeMoved.
     */
    public boolean canChannelBeMoved(int index) {
        if (index == -1) {
            return false;
        } else if (index > mItems.size() - 1) {
            return false;
        }
        return mItems.get(index).canBeMoved();
    }

    public void addChannel(final Channel item) {
        add(mFixedPosition, item);
    }

    public void setChannelRemoveListener(OnChannelRemoveListener channelRemoveListener) {
        mChannelRemoveListener = channelRemoveListener;
    }

    @Override
    public void onGroupListChanged() {
        // With no group id there is nothing to load, so change notifications are ignored.
        if (TextUtils.isEmpty(mCurrentGrouId)) {
            return;
        }
        updateChannelList();
    }


    /**
     * 从分组数据重建频道列表，去掉没有名称的频道并统计固定频道的个数
     */
    public void updateChannelList() {
        // mFixedPosition is recounted from zero along with the cleared items.
        clear();
        mFixedPosition = 0;
        List<Channel> channels = GroupDataManager.getInstance().getCategoryGroupChnList(mCurrentGrouId);
        if (channels != null) {
            // For the g181 source, every channel that cannot be moved counts as fixed. Channels
            // with an empty name are removed in place from the returned list, and i is stepped
            // back so the element shifted into slot i is also checked; for example, names [A, "",
            // B] become [A, B], and B is still checked at index 1.
            if (TextUtils.equals(mCuurentGroupFromId, "g181")) {
                for (int i = 0; i < channels.size(); i++) {
                    if (TextUtils.isEmpty(channels.get(i).name)) {
                        channels.remove(i);
                        i--;
                        continue;
                    }
                    if (!channels.get(i).canBeMoved()) {
                        mFixedPosition++;
                    }
                }
            } else {
                for (int i = 0; i < channels.size(); i++) {
                    if (TextUtils.isEmpty(channels.get(i).name)) {
                        channels.remove(i);
                        i--;
                    }
                }
                // For other sources only the first channel counts as fixed:
                // setCanBeMovedAndDeleted is called on it and mFixedPosition becomes 1.
                if (!channels.isEmpty()) {
                    channels.get(0).setCanBeMovedAndDeleted();
                    mFixedPosition++;
                }
            }
            add(channels);
            notifyDataSetChanged();
        }
    }

    public boolean contains(Channel channel) {
        if (channel != null) {
            for (int i = 0; i < mItems.size(); i++) {
                Channel curChn = mItems.get(i);
                // Matches on either name or id, so a channel with the same name but a different id
                // still counts as present.
                if (((channel.name != null) && channel.name.equals(curChn.name)) || ((channel.id != null) && channel.id.equals(curChn.id))) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void add(Channel item) {
        // Both add overloads clear mHasDefaultChannelRemoved when the original default comes back,
        // so getDefaultChannelId returns it again.
        if (!TextUtils.isEmpty(item.id) && item.id.equals(mDefaultChannelId)) {
            // 原默认频道被重新加回，恢复使用原默认频道
            mHasDefaultChannelRemoved = false;
        }
        super.add(item);
    }

    @Override
    public void add(int index, Channel item) {
        if (!TextUtils.isEmpty(item.id) && item.id.equals(mDefaultChannelId)) {
            // 原默认频道被重新加回，恢复使用原默认频道
            mHasDefaultChannelRemoved = false;
        }
        super.add(index, item);
    }

    public void addAll(int pos, ArrayList<Channel> channels) {
        ArrayList<Channel> newChannels = new ArrayList<>();
        for (Channel channel : channels) {
            // Channels already in the grid, as judged by equals, are skipped. Stable ids are
            // registered before the new items are inserted at pos.
            if (!getItems().contains(channel)) {
                if (!TextUtils.isEmpty(channel.id) && channel.id.equals(mDefaultChannelId)) {
                    mHasDefaultChannelRemoved = false;
                }
                newChannels.add(channel);
            }
        }
        addAllStableId(newChannels);
        getItems().addAll(pos, newChannels);
        notifyDataSetChanged();
    }

    public static class ChannelViewHolder {
        public View reddot;
        public TextView textView;
        public View button;
        public View container;
    }


    public void destroy() {
        GroupDataManager.getInstance().unRegisterGroupListChangeListener(this);
    }

    @Override
    public void accept(Channel channel) throws Exception {
        // The channel id is recorded with GroupDataManager first; then the channel is inserted
        // after the fixed ones and the grid is refreshed.
        GroupDataManager.getInstance().addNewChannel(channel.id);
        addChannel(channel);
        notifyDataSetChanged();

    }

    public interface OnChannelRemoveListener {
        void onChannelRemove(Channel channel, int position);
    }
}
