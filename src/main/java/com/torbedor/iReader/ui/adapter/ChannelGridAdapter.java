/*
 * Supplies grid cells for a list of Channel objects: each cell shows the channel's name on a fixed
 * background, plus a tag image that is visible only when the channel's showNewIcon flag is set.
 * The list is held by reference from the constructor and may be null, in which case the count is
 * zero. addChannel and removeChannel create an empty list when none is set and then change it in
 * place.
 */
package com.torbedor.iReader.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookLibrary.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelGridAdapter extends BaseAdapter
{
	private List<Channel> channels;

	public ChannelGridAdapter(List<Channel> items)
	{
		this.channels = items;
	}

	@Override
	public int getCount()
	{
		if (channels == null)
		{
			return 0;
		}

		return channels.size();
	}

	/**
	 * Only the upper bound is tested: a position at or past the size, or a missing list, gives
	 * null.
	 */
	public Channel getChannel(int position)
	{
		if (channels != null && position < channels.size())
		{
			return channels.get(position);
		}

		return null;
	}

	@Override
	public Object getItem(int position)
	{
		return getChannel(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift when channels are added or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new cell is inflated on every call; convertView is not reused.
		View layout = LayoutInflater.from(APP.getAppContext()).inflate(R.layout.booklibrary_item_grid_channel, null);
		TextView tv_channel = (TextView) layout.findViewById(R.id.tv_channel);
		ImageView iv_tag = (ImageView) layout.findViewById(R.id.iv_tag);
		Channel channel = getChannel(position);

		tv_channel.setText(channel.name);
		tv_channel.setBackgroundResource(R.drawable.booklibrary_channel_manager_grid_item_background);

		iv_tag.setVisibility(channel.showNewIcon ? View.VISIBLE : View.INVISIBLE);

		return layout;
	}

	public void addChannel(Channel channel)
	{
		if (channels == null)
		{
			channels = new ArrayList<Channel>();
		}

		channels.add(channel);
	}

	public void removeChannel(int position)
	{
		if (channels == null)
		{
			channels = new ArrayList<Channel>();
		}

		// An out-of-range position is ignored rather than thrown.
		if (position >= 0 && position < getCount())
		{
			channels.remove(position);
		}
	}
}
