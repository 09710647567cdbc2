/*
 * Backs an editable channel grid. Each cell shows the channel's name, and the selected position
 * gets the accent text color. While editing, editable channels show an edit marker and
 * non-editable ones are disabled. Add, remove and move change the shared list in place and set a
 * changed flag, which callers read with isChanged and clear with setChanged. Removal also shifts
 * selectedIndex so it keeps pointing at the same channel where it can. getView reads the editing
 * and selection fields on each call, so they must be set before the grid redraws.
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

public class EditableChannelAdapter extends BaseAdapter
{
	private List<Channel> channels;
	/**
	 * Position whose name gets the accent color; it starts at the first channel.
	 */
	private int selectedIndex = 0;
	private boolean changed = false;
	private boolean editing = false;

	public EditableChannelAdapter(List<Channel> items)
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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View layout = LayoutInflater.from(APP.getAppContext()).inflate(R.layout.booklibrary_item_grid_channel, null);
		TextView tv_channel = (TextView) layout.findViewById(R.id.tv_channel);
		ImageView iv_editing = (ImageView) layout.findViewById(R.id.iv_editing);
		Channel channel = getChannel(position);

		tv_channel.setText(channel.name);
		iv_editing.setVisibility((editing && channel.isEditable) ? View.VISIBLE : View.INVISIBLE);

		if (!channel.isEditable && editing)
		{
			// Inside this branch editing is already true, so the expression yields 0 and the
			// background of a non-editable channel is hidden.
			tv_channel.getBackground().setAlpha(editing ? 0 : 255);
			tv_channel.setEnabled(false);
		}
		else
		{
			tv_channel.setEnabled(true);
		}
		tv_channel.setTextColor(position == selectedIndex ? APP.getResources().getColor(R.color.color_common_text_accent) : APP.getResources().getColor(R.color.color_common_text_primary));

		return layout;
	}

	public void addChannel(Channel channel)
	{
		if (channels == null)
		{
			channels = new ArrayList<Channel>();
		}

		changed = true;
		channels.add(channel);
	}

	public void removeChannel(int position)
	{
		if (channels == null)
		{
			channels = new ArrayList<Channel>();
		}

		if (position >= 0 && position < getCount())
		{
			// 如果删除的为选中的TAB，则重置选中位置
			if (position == selectedIndex)
			{
				selectedIndex = 0;
			}
			else if (position < selectedIndex)
			{
				// Example: with selectedIndex 3, removing position 1 moves the selected channel to
				// index 2, and the index follows it.
				selectedIndex--;
			}

			changed = true;
			channels.remove(position);
		}
	}

	/**
	 * Inserts the reference a second time before removing the original, so indexes allow for the
	 * shift. Moving from 1 to 3 in [A,B,C,D,E] adds B at 4, giving [A,B,C,D,B,E], then removes
	 * index 1, giving [A,C,D,B,E]. Moving from 3 to 1 adds D at 1, which pushes the original to 4,
	 * and then removes it. When from equals to, the list ends unchanged. selectedIndex is not
	 * adjusted here.
	 */
	public void moveChannel(int from, int to)
	{
		Channel temp = getChannel(from);

		if (from < to)
		{
			channels.add(to + 1, temp);
			channels.remove(from);
		}
		else
		{
			channels.add(to, temp);
			channels.remove(from + 1);
		}

		changed = true;
	}

	public boolean isChanged()
	{
		return changed;
	}

	public void setChanged(boolean changed)
	{
		this.changed = changed;
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setEditing(boolean editing)
	{
		this.editing = editing;
	}

}
