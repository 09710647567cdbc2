/*
 * List adapter for a sticky-header list of the channels in a Group, where consecutive rows whose
 * indexName starts with the same character share a header. Each row has a status button that adds
 * or removes its channel from the activity's mSelectedChannels list, matching by fromId. Adding a
 * channel also submits a report. The booked state of a row is held as a Boolean tag on the status
 * view. The SectionIndexer arrays are built only by updateMetaData, which runs once in the
 * constructor after indexing has been switched off, so they start empty.
 */
package com.wellatro.news.ui.explore;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.CenterIconTextView;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.Report;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AppGroupAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer, OnSelectionChangedListener {
    private final LayoutInflater mInflater;
    private final Group mFullContentList;
    private int[] mSectionIndices;
    private String[] mSectionLetters;
    private boolean mbEnableSectionIndicate = true;
    private final EditAppGroupActivity mActivity;

    public AppGroupAdapter(EditAppGroupActivity context, Group channels) {
        mActivity = context;
        mInflater = LayoutInflater.from(context);
        mFullContentList = channels;

        // Turned off before updateMetaData, so the section arrays built in the constructor are
        // empty.
        mbEnableSectionIndicate = false;

        updateMetaData();
    }

    @Override
    public void onSelected(Channel channel) {
    }

    @Override
    public void onDeleted(Channel channel) {
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // 复用 holder 和 convertView
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.app_group_category_header, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.title);
            holder.container = convertView;
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header shows the full indexName of the row it is bound for, while getHeaderId groups
        // rows by its first character only.
        holder.textView.setText(mFullContentList.channels.get(position).indexName);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        String nameIndex = mFullContentList.channels.get(position).indexName;
        if (TextUtils.isEmpty(nameIndex)) {
            return 0;
        } else {
            // The id is the char code, e.g. "A..." gives 65, so rows starting with the same
            // character fall under one header; an empty indexName gives 0.
            return nameIndex.charAt(0);
        }
    }

    @Override
    public int getCount() {
        return mFullContentList.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return mFullContentList.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    static class ViewHolder {
        View divider;
        TextView textView;
        TextView decriptionView;
        YdNetworkImageView imgView;
        CenterIconTextView statusView;
        int position;
    }

    static class HeaderViewHolder {
        TextView textView;
        View container;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Channel item = mFullContentList.channels.get(position);
        if (convertView == null) {
            ViewHolder newHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.app_group_channel_item, parent, false);
            newHolder.divider = convertView.findViewById(R.id.divider);
            newHolder.textView = (TextView) convertView.findViewById(R.id.title);
            newHolder.textView.setTextSize(FontUtil.getAdjustFixedFontSize(16));
            newHolder.decriptionView = (TextView) convertView.findViewById(R.id.summary);
            newHolder.imgView = (YdNetworkImageView) convertView.findViewById(R.id.image);
            newHolder.statusView = (CenterIconTextView) convertView.findViewById(R.id.status);
            newHolder.statusView.setTextSize(FontUtil.getAdjustFixedFontSize(12));
            convertView.setTag(newHolder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // The booked state is recomputed from the selection list on every bind, so a recycled view
        // does not keep the previous row's state.
        holder.statusView.setTag(Boolean.valueOf(hasSameFromIdChannel(item.fromId)));
        holder.imgView.setDefaultImageResId(R.drawable.star_image_big_error);
        if (!TextUtils.isEmpty(item.image)) {
            holder.imgView.setImageUrl(item.image, 4, false);
        }

        // Reads back the tag just set above and styles the button for it.
        boolean status = (boolean) holder.statusView.getTag();
        if (!status) {
            updateBookedStatus(holder.statusView, false);
        } else {
            updateBookedStatus(holder.statusView, true);
        }

        holder.textView.setTextSize(FontUtil.getAdjustFixedFontSize(15));

        String name = item.name;
        // Names longer than 5 characters are cut: "Technology" becomes "Techn ...".
        if (name.length() > 5) {
            name = item.name.substring(0, 5) + " ...";
        }
        holder.textView.setText(name);
        holder.decriptionView.setText(item.bookedInfo);

        holder.position = position;

        // A new listener is set on every bind, so it always refers to the channel now bound to
        // this view.
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the current tag: unbooked adds the channel and reports, booked
                // removes it; the tag and style are updated to match in both cases.
                boolean status = (boolean) holder.statusView.getTag();
                if (!status) {
                    addChannelByFromid(item);
                    holder.statusView.setTag(true);
                    updateBookedStatus(holder.statusView, true);
                    new Report.Builder(3051).page(110)
                            .channelFromId(item.fromId)
                            .channelName(item.name)
                            .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                            .groupId(CommonBusinessModule.getInstance().currentGroupId)
                            .submit();
                } else {
                    removeByFromId(item);
                    holder.statusView.setTag(false);
                    updateBookedStatus(holder.statusView, false);
                }
            }
        });
        return convertView;
    }

    private void updateBookedStatus(CenterIconTextView statusView, boolean isBooked) {
        int res;
        if (isBooked) {
            statusView.setText(R.string.booked);
            statusView.setTextColor(mActivity.getResources().getColor(R.color.subscribed_text_color));
            res = R.drawable.shape_stroke1_radius12_subscribed_text_color;
        } else {
            statusView.setText(R.string.book);
            statusView.setTextColor(mActivity.getResources().getColor(R.color.unsubscribe_text_color));
            // The unbooked background comes from the current skin, while the booked background is
            // a fixed drawable.
            res = SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg();
        }
        statusView.setBackgroundResource(res);
    }

    private boolean removeByFromId(Channel channel) {
        String fromId = channel.fromId;
        // Removes only the first channel with a matching fromId and returns true; returns false if
        // there is none.
        for (int i = 0; i < mActivity.mSelectedChannels.size(); i++) {
            final Channel c = mActivity.mSelectedChannels.get(i);
            if (c.fromId.equals(fromId)) {
                mActivity.mSelectedChannels.remove(c);
                return true;
            }
        }
        return false;
    }

    private boolean addChannelByFromid(Channel channel) {
        String fromId = channel.fromId;
        // Adds nothing and returns false if a channel with the same fromId is already selected, so
        // the list holds no fromId twice through this path.
        for (int i = 0; i < mActivity.mSelectedChannels.size(); i++) {
            final Channel c = mActivity.mSelectedChannels.get(i);
            if (c.fromId.equals(fromId)) {
                return false;
            }
        }
        mActivity.mSelectedChannels.add(channel);
        return true;
    }

    /**
     * Linear scan of the selection list, run once per bound row.
     */
    private boolean hasSameFromIdChannel(String fromId) {
        for (int i = 0; i < mActivity.mSelectedChannels.size(); i++) {
            final Channel c = mActivity.mSelectedChannels.get(i);
            if (c.fromId.equals(fromId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * SectionIndexer
     */
    private final String[] EMPTY_OBJECT = new String[]{};

    @Override
    public Object[] getSections() {
        // Returns an empty array while indexing is disabled; enabling it later returns the letters
        // built in the constructor.
        return !mbEnableSectionIndicate ? EMPTY_OBJECT : mSectionLetters;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped. With indices [0, 3, 7], section 5 becomes 2 and gives
        // 7, and section -1 gives 0.
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first start greater than the position. With [0, 3, 7],
        // position 4 gives 1 and position 9 gives 2; with no sections the result is -1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    /**
     * Returns the start row of each run of the same first character. An empty indexName counts as
     * a space, so the names A, A, B, "", C give [0, 2, 3, 4].
     */
    private int[] getSectionIndices() {
        if (mFullContentList.channels.size() < 1) {
            return new int[0];
        }

        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        {
            char lastFirstChar = ' ';
            String nameIdx = mFullContentList.channels.get(0).indexName;
            if (!nameIdx.isEmpty()) {
                lastFirstChar = nameIdx.charAt(0);
            }
            sectionIndices.add(0);

            for (int i = 1; i < mFullContentList.channels.size(); i++) {
                char c = ' ';
                String nIdx = mFullContentList.channels.get(i).indexName;
                if (!nIdx.isEmpty()) {
                    c = nIdx.charAt(0);
                }

                if (c != lastFirstChar) {
                    lastFirstChar = c;
                    sectionIndices.add(i);
                }
            }
        }

        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }

        return sections;
    }

    private String[] getSectionLetters() {

        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            String nameIndex = mFullContentList.channels.get(mSectionIndices[i]).indexName;
            // A section whose start row has an empty indexName is left null in the array.
            if (!nameIndex.isEmpty()) {
                letters[i] = String.valueOf(nameIndex.charAt(0));
            }
        }

        return letters;
    }

    /**
     * Only stores the flag; the section arrays are not rebuilt here.
     */
    public void setSectionIndicate(boolean enabled) {
        mbEnableSectionIndicate = enabled;
    }

    private void updateMetaData() {
        if (mbEnableSectionIndicate) {
            mSectionIndices = getSectionIndices();
            mSectionLetters = getSectionLetters();
        } else {
            mSectionIndices = new int[0];
            mSectionLetters = new String[0];
        }
    }

}
