/*
 * Holds the editable member list of a channel group next to a snapshot of its starting members,
 * and compares the two to report added and removed channels. setGroupId loads both lists.
 * addNewChannels and removeChannel change only the working list. The generate methods diff the
 * working list against the snapshot.
 */
package com.wellatro.news.ui.navibar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;

import java.util.ArrayList;
import java.util.List;

public class CreateChannelSelectedAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Channel> mOriginalList;
	private final List<Channel> mChannelList;
	private final LayoutInflater mInflater;
	private Channel mFakeSearchChannel;

    public CreateChannelSelectedAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mChannelList = new ArrayList<>();
        mOriginalList = new ArrayList<>();
    }

    public List<Channel> getOriginalList() {
    	return mOriginalList;
    }

    public List<Channel> getSelectedList() {
        return mChannelList;
    }

    /**
     * Replaces the working list without calling notifyDataSetChanged; the snapshot is left as it
     * was.
     */
    public void setSelectedList(List<Channel> list) {
        mChannelList.clear();
        mChannelList.addAll(list);
    }

    public void setGroupId(String groupId) {
        Group group = GroupDataManager.getInstance().findGroup(groupId);
		if (group != null && group.channels != null) {
			mChannelList.clear();
			mOriginalList.clear();
			// The group's first entry is skipped in both lists, so a channels list of A, B, C
			// loads B and C.
			List<Channel> subList = group.channels.subList(1, group.channels.size());
			mChannelList.addAll(subList);
			mOriginalList.addAll(subList);
		}
	}

	public void addNewChannels(List<Channel> newChannels) {
		if (newChannels != null) {
			// New channels are placed at the top of the list, ahead of existing ones.
			mChannelList.addAll(0, newChannels);
		}
		notifyDataSetChanged();
	}
	
	public void removeChannel(Channel c) {
		if (mChannelList.contains(c)) {
			mChannelList.remove(c);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mChannelList.size();
	}

	@Override
	public Channel getItem(int position) {
		return mChannelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    Channel channel = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_channel_item, parent, false);
        }

        TextView txvName = (TextView) convertView.findViewById(R.id.channelName);
        txvName.setText(channel.name);

		return convertView;
	}

	/**
	 * A working channel counts as existing when its non-empty fromId equals an original's fromId.
	 * When its fromId is empty, it counts as existing if an original of type "user_channel" has
	 * the same name. E.g. a working "Tech" with no fromId matches an original user_channel "Tech"
	 * and is not reported.
	 */
	public List<Channel> generateAddedChannelList() {
		List<Channel> addedList = new ArrayList<>();
		for (Channel newChn : mChannelList) {
			boolean bFound = false;
			for (Channel oldChn : mOriginalList) {
				if (!TextUtils.isEmpty(newChn.fromId) && TextUtils.equals(newChn.fromId, oldChn.fromId)) {
					bFound = true;
					break;
				} else if (TextUtils.isEmpty(newChn.fromId) && TextUtils.equals(newChn.name, oldChn.name)
						&& "user_channel".equals(oldChn.type)) {
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				addedList.add(newChn);
			}
		}

		return addedList;
	}

	/**
	 * Mirrors generateAddedChannelList: an original is reported as removed unless a working
	 * channel matches it by fromId or, for a "user_channel" original, by name with an empty
	 * working fromId.
	 */
	public List<Channel> generateRemovedChannelList() {
		List<Channel> removedList = new ArrayList<>();
		for (Channel oldChn : mOriginalList) {
			boolean bFound = false;
			for (Channel newChn : mChannelList) {
			    // special for user channel
				if ("user_channel".equals(oldChn.type) && TextUtils.isEmpty(newChn.fromId)
						&& TextUtils.equals(newChn.name, oldChn.name)) {
					bFound = true;
					break;
				} else if (!TextUtils.isEmpty(newChn.fromId) && TextUtils.equals(newChn.fromId, oldChn.fromId)) {
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				removedList.add(oldChn);
			}
		}

		return removedList;
	}
}
