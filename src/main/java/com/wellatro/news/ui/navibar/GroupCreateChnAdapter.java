/*
 * Builds the rows for picking channels when creating a group and tracks which ones are picked. The
 * constructor copies the group's channels from GroupDataManager as unselected entries, skipping
 * special and plugin types and duplicates. getView draws each entry with a checked or blank icon,
 * or as a plain text header when its tag is "fake". toggleSelection flips an entry's flag and
 * keeps mSelectList in step, newest first, while addUnListChannel(s) put channels that have no row
 * straight into the selection and record them in mUnListChannel; callers read the result through
 * getSelectedChannels and the counting methods.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.ArrayList;
import java.util.List;

/***
 * 创建分组的 adapter , 包含了待选区和已选区
 */
public class GroupCreateChnAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final String mGroupId;    // category id

    // current category's all channel
    private final List<Channel> mChannelList;   // channel 列表

    // channel selected by user
    private final List<Channel> mSelectList;

    // add UnList channel
    private final List<Channel> mUnListChannel = new ArrayList<>();

    /**
     * Stays null unless assigned, in which case getSelectedRecommendNumber returns 0.
     */
    private List<Channel> mRecommendList;

    /**
     * An empty groupId, or a null list from GroupDataManager, leaves the adapter with no rows.
     */
    public GroupCreateChnAdapter(Context context, String groupId, String groupFromId) {
        mInflater = LayoutInflater.from(context);
        mGroupId = groupId;

        List<Channel> orgList = null;
        if (!TextUtils.isEmpty(mGroupId))
            orgList = GroupDataManager.getInstance().getCategoryGroupChnList(mGroupId);
        if (orgList == null)
            orgList = new ArrayList<>();

        mChannelList = new ArrayList<>(orgList.size());
        mSelectList = new ArrayList<>();

        for (Channel channel : orgList) {
            // type = special/plugin 忽略
            if ("special".equals(channel.type) || "plugin".equals(channel.type)) {
                continue;
            }
            // A fresh copy is made so that flipping bSelected later never touches the manager's
            // own Channel objects.
            Channel tempChannel = new Channel();
            tempChannel.id = channel.id;
            tempChannel.name = channel.name;
            tempChannel.type = channel.type;
            tempChannel.fromId = channel.fromId;
            /*
             * Not select by default
             */
            tempChannel.bSelected = false;

            // contains relies on Channel.equals, so the first of two equal entries is kept and
            // later ones are dropped.
            if (mChannelList.contains(tempChannel))
                continue;

            mChannelList.add(tempChannel);
        }

        if (!mSelectList.isEmpty())
            mChannelList.addAll(mSelectList);
    }

    @Override
    public int getCount() {
        return mChannelList.size();
    }

    @Override
    public Channel getItem(int position) {
        return mChannelList.get(position);
    }

    /**
     * 更改 channel 的选择状态。
     */
    public void toggleSelection(Channel channel) {
        // Membership is tested with equals, but the flag is flipped on the object passed in, so
        // pass the instance from getItem for getView to show the change. For example, an
        // unselected row goes to index 0 of mSelectList with bSelected true, and a second call
        // removes it and sets the flag back to false.
        if (mChannelList.contains(channel)) {
            if (channel.bSelected) {
                // 取消选择，并从选择列表中移除
                mSelectList.remove(channel);
            } else {
                // 添加到列表头部
                mSelectList.add(0, channel);
            }
            channel.bSelected = !channel.bSelected;
        } else {
            // A channel with no row, added through addUnListChannel, can only be removed here, and
            // its bSelected flag is left as it is.
            if (mSelectList.contains(channel)) {
                mSelectList.remove(channel);
                mUnListChannel.remove(channel);
            }
        }
    }

    /**
     * 添加一个 channel 到 UnList 中
     */
    public void addUnListChannel(Channel channel) {
        // Only the selection grows here: mChannelList is untouched, so getCount stays the same and
        // no row appears; a channel already selected (by equals) is ignored.
        if (!mSelectList.contains(channel)) {
            mSelectList.add(0, channel);
            mUnListChannel.add(channel);
        }
    }

    /**
     * 添加多个 channel 到 UnList 中
     */
    public void addUnListChannels(List<Channel> channels) {
        // Each channel is inserted at index 0 in turn, so a list [a, b] ends up with b ahead of a.
        for (Channel channel : channels) {
            if (!mSelectList.contains(channel)) {
                mSelectList.add(0, channel);
                mUnListChannel.add(channel);
            }
        }
    }

    public int getUnListChannelNumber() {
        return mUnListChannel.size();
    }

    /**
     * @return 当前选择的所有 Channel
     */
    public List<Channel> getSelectedChannels() {
        // Returns the adapter's own list, so any change a caller makes alters the selection state.
        return mSelectList;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle header and channel rows separately, which keeps the
        // TextView casts in getView valid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Channel channel = getItem(position);
        if ("fake".equals(channel.tag)) {
            // 作为分隔！
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Channel channel = getItem(position);

        if (viewType == 0) {
            // channel item
            if (convertView == null) {
                // Night mode is checked only at inflation, so a recycled row keeps the theme it
                // was created with.
                if (NightModeConfig.getInstance().getNightMode()) {
                    convertView = mInflater.inflate(R.layout.channel_group_item_nt, parent, false);
                } else {
                    convertView = mInflater.inflate(R.layout.channel_group_item, parent, false);
                }
            }

            TextView title = (TextView) convertView.findViewById(R.id.txtTitle);
            ImageView choseBtn = (ImageView) convertView.findViewById(R.id.btnChoose);

            // Text size and title are refreshed on every bind, including for recycled rows.
            float fontsize = FontUtil.getAdjustedFontSize(15);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
            title.setText(channel.name);

            if (channel.bSelected) {
                choseBtn.setImageDrawable(ImageUtil.getIconSelectDrawable());
            } else {
                choseBtn.setImageResource(R.drawable.group_blank);
            }
        } else if (viewType == 1) {
            // 分隔标题
            if (convertView == null) {
                // Layout, colours and gravity are set only when the header is created; only its
                // text is set on each bind.
                convertView = new TextView(mInflater.getContext());
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0);
                float density = DensityUtil.getDensity();
                // With a density of 2.0, the header is 66 px high and gets 40 px of left padding.
                params.height = (int) (33 * density);
                convertView.setLayoutParams(params);
                ((TextView) convertView).setPadding((int) (20 * density), 0, 0, 0);
                if (NightModeConfig.getInstance().getNightMode()) {
                    convertView.setBackgroundResource(R.color.navi_bar_bg_nt);
                    ((TextView) convertView).setTextColor(mInflater.getContext().getResources().getColor(R.color.content_other_text_nt));
                } else {
                    convertView.setBackgroundResource(R.color.navi_bar_bg);
                    ((TextView) convertView).setTextColor(mInflater.getContext().getResources().getColor(R.color.content_other_text));
                }

                ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                float fontsize = FontUtil.getAdjustedFontSize(14);
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize);
            }
            ((TextView) convertView).setText(channel.name);
        }

        return convertView;
    }

    /**
     * 已选择的推荐频道
     */
    public int getSelectedRecommendNumber() {
        int total = 0;
        if (mRecommendList != null) {
            for (Channel channel : mRecommendList) {
                if (channel.bSelected) {
                    total++;
                }
            }
        }
        return total;
    }

    /**
     * 用户预定 channel 数量
     */
    public int getUserBookedNumber() {
        int total = 0;
        // Counts every selected channel, including those without a row, that GroupDataManager
        // reports as booked.
        for (Channel mChannel : mSelectList) {
            if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
                total++;
            }
        }
        return total;
    }
}
