/*
 * Shows recommended channels one batch at a time: up to mMax channels starting at mStart, wrapping
 * around the end of mChannels. When there are more than mMax channels, one extra cell switches to
 * the next batch. getItem returns null for that extra cell, and getView draws any null item as the
 * switch cell. changeChannels advances mStart by mMax, and accept removes a channel that was
 * picked elsewhere. add and clearAll change only the data, so the caller must refresh the view.
 */
package com.wellatro.news.ui.navibar.channelsedit;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ChannelDotHelper;
import com.wellatro.nightmode.preference.NightModeConfig;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

//点击换一换后切换到下一批推荐频道，每批最多mMax个
public class RecommendChannelAdapter extends BaseAdapter implements Consumer<Channel> {

    private int mMax;
    private int mStart;
    private int mEnd;
    private final Context mContext;
    private final List<Channel> mChannels = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    public RecommendChannelAdapter(Context context, int max) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mMax = max;
        mStart = 0;
        mEnd = mMax - 1;
    }

    @Override
    public int getCount() {
        int size = mChannels.size();
        // For example, with 10 channels and mMax 8 the grid shows 9 cells, the last being the
        // switch cell; with 8 or fewer channels there is no switch cell.
        if (size > mMax) {
            return mMax + 1;
        } else {
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        int size = mChannels.size();
        int end = (size >= mMax) ? mMax : size;

        if (mChannels.isEmpty()) {
            return null;
        } else if (position >= end) {
            return null;
        }
        // The modulo wraps the batch around the list: with 10 channels, mMax 8 and mStart 8,
        // positions 0 to 7 read indexes 8, 9, 0, 1, 2, 3, 4, 5.
        return mChannels.get((position + mStart) % size);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.channel_item_add, parent, false);
            holder = new ChannelViewHolder();
            holder.textWithImageView = (TextWithImageView) convertView.findViewById(R.id.channelName);
            holder.reddot = convertView.findViewById(R.id.redDot);
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        Channel channel = (Channel) getItem(position);

        if (channel != null) {
            holder.textWithImageView.setText(channel.name);

            TextWithImageView textWithImageView = holder.textWithImageView;
            textWithImageView.setTextColor(NightModeConfig.getInstance().getNightMode() ? mContext.getResources().getColor(R.color.title_text_nt) : mContext.getResources().getColor(R.color.title_text));
            textWithImageView.setImageDrawable(NightModeConfig.getInstance().getNightMode() ? mContext.getResources().getDrawable(R.drawable.channels_edit_add_nt) : mContext.getResources().getDrawable(R.drawable.channels_edit_add));

            if (ChannelDotHelper.canShowDot(channel, "square")) {
                holder.reddot.setVisibility(View.VISIBLE);
            } else {
                holder.reddot.setVisibility(View.GONE);
            }
        } else {
            // A null item is the switch cell, drawn in the skin's secondary color without a dot.
            holder.textWithImageView.setText("换一换");
            holder.textWithImageView.setTextColor(SkinLoaderProvider.getInstance().getSecondaryColor());
            holder.reddot.setVisibility(View.GONE);
        }

        // 当文字在4字符或以上时，减小字号
        TextView textView = holder.textWithImageView.getTextView();
        textView.setTextSize((TextUtils.isEmpty(textView.getText())|| (textView.getText().length()<4))?14:11);

        return convertView;
    }

    public void add(LinkedList data) {
        mChannels.addAll(data);
    }

    public void clearAll() {
        mChannels.clear();
    }

    @Override
    public void accept(Channel channel) throws Exception {
        boolean needRefresh = false;
        for (Channel itemChannel : mChannels) {
            // TextUtils.equals treats two null fromIds as equal. The loop stops right after the
            // removal, so the for-each iterator does not continue over the changed list.
            if (TextUtils.equals(channel.fromId, itemChannel.fromId)) {
                mChannels.remove(itemChannel);
                needRefresh = true;
                break;
            }
        }
        if (needRefresh) {
            // Once the list fits in one batch, the window restarts at 0. Otherwise mStart is kept,
            // and the modulo in getItem keeps indexes in range.
            mStart = (mMax < mChannels.size()) ? mStart : 0;
            notifyDataSetChanged();
        }
    }

    public void changeChannels() {
        int len = mChannels.size();
        // When the list holds no more than one batch there is nothing to page, so the view is not
        // refreshed.
        if (mMax >= len) {
            mStart = 0;
            return;
        }
        mStart += mMax;
        // Wraps past the end: with 10 channels and mMax 8, mStart goes 0, then 8, then 16 - 10 =
        // 6, then 4.
        if (mStart >= len) {
            mStart -= len;
        }
        notifyDataSetChanged();
    }

    public static class ChannelViewHolder {
        public View reddot;
        public TextWithImageView textWithImageView;
    }
}
