/*
 * Backs a list for choosing the channels of one channel group. The constructor builds copies of
 * the booked channels, with unselected ones first and the group's current members, pre-selected,
 * at the end, all under one header row. It then asynchronously appends recommended channels that
 * are not booked, under a second header. Header rows carry the tag "fake", use view type 1 and
 * ignore toggling. mSelectList holds the chosen channels and shares the pre-selected objects with
 * mChannelList. It may also hold channels added through addUnListChannel that have no row.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.RecommendChannelQueryRequest;
import com.wellatro.apidatasource.api.channel.response.RecommendChannelResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.ChannelGroup;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateChannelAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Rows as displayed, header rows included; grows when recommendations arrive.
     */
    private final List<Channel> mChannelList;
    /**
     * Channels currently chosen; getSelectedChannels returns this same list, so callers see later
     * changes.
     */
    private final List<Channel> mSelectList;
    /**
     * Chosen channels that came from addUnListChannel rather than from a row.
     */
    private final List<Channel> mUnListChannel = new ArrayList<>();
    /**
     * Recommended rows including their header; null until a non-empty filtered response arrives.
     */
    private List<Channel> mRecommendList;

    public CreateChannelAdapter(Context context, String groupId) {
        mInflater = LayoutInflater.from(context);
        List<Channel> orgList = GroupDataManager.getInstance().getFullChnList(groupId);
        mChannelList = new ArrayList<>(orgList.size());
        mSelectList = new ArrayList<>();
        // Plain channels other than types "picture" and "url_channel" are copied unselected,
        // skipping any already present by Channel equality. Among the remaining entries only the
        // one whose id equals groupId is used, and its members are copied as selected.
        for (Channel ch : orgList) {
            if (!(ch instanceof ChannelGroup) && !"picture".equals(ch.type) && !"url_channel".equals(ch.type)) {
                Channel temp = new Channel();
                temp.id = ch.id;
                temp.name = ch.name;
                temp.type = ch.type;
                temp.bSelected = false;
                if (!mChannelList.contains(temp)) {
                    mChannelList.add(temp);
                }
            } else {
                if (ch.id.equals(groupId)) {
                    ChannelGroup g = (ChannelGroup) ch;
                    List<Channel> tempList = g.channels;
                    if (tempList != null) {
                        for (Channel c2 : tempList) {
                            Channel temp = new Channel();
                            temp.id = c2.id;
                            temp.name = c2.name;
                            temp.type = c2.type;
                            temp.bSelected = true;
                            mSelectList.add(temp);
                        }
                    }
                }
            }
        }

        // Removing and then re-appending moves the group's members to the end. Since the removal
        // relies on Channel equality, it also drops an unselected copy of a member that appeared
        // as a plain channel, leaving one selected row.
        for (Channel c : mSelectList) {
            mChannelList.remove(c);
        }

        if (!mSelectList.isEmpty()) {
            mChannelList.addAll(mSelectList);
        }

        // The header is added only when there are rows under it, so an empty list stays empty
        // until recommendations arrive.
        if (!mChannelList.isEmpty()) {
            Channel c = new Channel();
            c.tag = "fake";
            c.name = context.getString(R.string.select_from_booked_channel);
            mChannelList.add(0, c);
        }

        fetchRecommendChannels(groupId);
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
     * For a shown row, flips bSelected and adds it to or removes it from mSelectList to match.
     * Pre-selected rows are the same objects as in mSelectList, so deselecting one removes it
     * there. A channel found only in mSelectList, added by addUnListChannel, is instead dropped
     * from both selection lists.
     */
    public void toggleSelection(Channel channel) {
        if ("fake".equals(channel.tag))
            return;

        if (mChannelList.contains(channel)) {
            if (channel.bSelected) {
                mSelectList.remove(channel);
            } else {
                mSelectList.add(channel);
            }
            channel.bSelected = !channel.bSelected;
        } else if (mSelectList.contains(channel)) {
            mSelectList.remove(channel);
            mUnListChannel.remove(channel);
        }
    }

    /**
     * Channels already chosen, by Channel equality, are ignored, so the unlisted count rises only
     * for new selections.
     */
    public void addUnListChannel(Channel channel) {
        if (!mSelectList.contains(channel)) {
            mSelectList.add(channel);
            mUnListChannel.add(channel);
        }
    }

    public int getUnListChannelNumber() {
        return mUnListChannel.size();
    }

    public List<Channel> getSelectedChannels() {
        return mSelectList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Channel c = getItem(position);
        // The "fake" tag marks a header row, view type 1; every other row is type 0.
        return "fake".equals(c.tag) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        Channel c = getItem(position);

        if (itemViewType == 0) {
            if (convertView == null) {
                // Night mode is read only when a row is inflated, so recycled rows keep the layout
                // they were created with.
                if (NightModeConfig.getInstance().getNightMode()) {
                    convertView = mInflater.inflate(R.layout.channel_group_item_nt, parent, false);
                } else {
                    convertView = mInflater.inflate(R.layout.channel_group_item, parent, false);
                }
            }

            TextView txvName = (TextView) convertView.findViewById(R.id.txtTitle);
            ImageView addBtn = (ImageView) convertView.findViewById(R.id.btnChoose);

            txvName.setText(c.name);
            if (c.bSelected) {
                // Both branches set the icon, so a recycled row never keeps the previous row's
                // check state.
                addBtn.setImageDrawable(ImageUtil.getIconSelectDrawable());
            } else {
                addBtn.setImageResource(R.drawable.group_blank);
            }

            return convertView;
        } else if (itemViewType == 1) {
            if (convertView == null) {
                convertView = new TextView(mInflater.getContext());
                // Header rows are built in code: 33dp high with 20dp left padding, scaled by
                // density, e.g. 33 * 2.0 = 66 px at density 2.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
                float density = DensityUtil.getDensity();
                lp.height = (int) (33 * density);
                convertView.setLayoutParams(lp);
                convertView.setPadding((int) (20 * density), 0, 0, 0);

                if (NightModeConfig.getInstance().getNightMode()) {
                    convertView.setBackgroundResource(R.color.navi_bar_bg_nt);
                    ((TextView) convertView).setTextColor(mInflater.getContext().getResources().getColor(R.color.content_other_text_nt));
                } else {
                    convertView.setBackgroundResource(R.color.navi_bar_bg);
                    ((TextView) convertView).setTextColor(mInflater.getContext().getResources().getColor(R.color.content_other_text));
                }
                ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            ((TextView) convertView).setText(c.name);
        }

        return convertView;
    }

    private void fetchRecommendChannels(String groupId) {
        // Requests up to 100 recommended channels for this group and parses the JSON in map. Only
        // onSuccess is overridden, so a failed request leaves the rows as the constructor built
        // them.
        ApiGenerator.createApi(ChannelApi.class)
                .getRecommendChannel(RecommendChannelQueryRequest.newInstance()
                        .position("group")
                        .group_id(groupId)
                        .num(100))
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .map(new Function<JSONObject, RecommendChannelResponse>() {
                    @Override
                    public RecommendChannelResponse apply(JSONObject jsonObject) throws Exception {
                        return new RecommendChannelResponse().parseFromJson(jsonObject);
                    }
                })
                .subscribe(new ApiListenerWrapper<RecommendChannelResponse>() {
                    @Override
                    public void onSuccess(RecommendChannelResponse response) {
                        handleGetChannelListResponse(response);
                    }
                });
    }

    private void handleGetChannelListResponse(RecommendChannelResponse response) {
        // A missing or empty result changes nothing.
        final List<Channel> resultList = response.channels;
        if (resultList == null || resultList.isEmpty()) {
            return;
        }

        List<Channel> filteredList = new ArrayList<>();
        for (Channel channel : resultList) {
            // Channels the user has already booked are left out, and the rest are reset to
            // unselected before being shown.
            if (!GroupDataManager.getInstance().isChannelBooked(channel)) {
                channel.bSelected = false;
                filteredList.add(channel);
            }
        }

        if (!filteredList.isEmpty()) {
            Channel fakeChannel = new Channel();
            fakeChannel.tag = "fake";
            fakeChannel.name = mInflater.getContext().getString(R.string.select_from_recommend_channel);
            filteredList.add(0, fakeChannel);
            // Appended after the existing rows, header first, then the list is refreshed.
            // mRecommendList keeps the same objects, so getSelectedRecommendNumber sees toggles
            // made on those rows.
            mChannelList.addAll(filteredList);
            notifyDataSetChanged();
            mRecommendList = filteredList;
        }
    }

    public int getSelectedRecommendNumber() {
        int result = 0;
        if (mRecommendList != null) {
            for (Channel channel : mRecommendList) {
                if (channel.bSelected) {
                    result ++;
                }
            }
        }
        return result;
    }

    /**
     * Counts chosen channels that GroupDataManager reports as booked at the time of the call.
     */
    public int getUserBookedNumber() {
        int result = 0;
        for (Channel channel : mSelectList) {
            if (GroupDataManager.getInstance().isChannelBooked(channel)) {
                result ++;
            }
        }
        return result;
    }
}
