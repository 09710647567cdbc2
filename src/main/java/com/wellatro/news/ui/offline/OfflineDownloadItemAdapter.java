/*
 * Builds an expandable list of the user's groups and the channels in them that can be downloaded
 * offline, with a checkmark on each channel row and on each group row. generateData fills two
 * parallel lists: a group item, and at the same index that group's list of channel items. It must
 * run, after setInflater, before the list asks for views. getGroupView and getChildView read those
 * lists, and their click handlers flip selection flags and then call notifyDataSetChanged to
 * redraw. While the injected ServiceStatus reports running, clicks are ignored and rebuilt items
 * start unselected. getUserChoice walks both lists in order to report the selected channel ids for
 * each group.
 */
package com.wellatro.news.ui.offline;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class OfflineDownloadItemAdapter extends BaseExpandableListAdapter {
    /**
     * Checked on every click and on every channel during generateData; a running service freezes
     * the selection.
     */
    private final ServiceStatus mServiceStatusDetector;

    /**
     * Must be called before any row is drawn, since both view methods inflate their layouts
     * through mInflater.
     */
    public void setInflater(LayoutInflater infl, Activity activity) {
        mInflater = infl;
    }

    public interface ServiceStatus {
        boolean isServiceRunning();
    }

    public OfflineDownloadItemAdapter(ServiceStatus detector) {
        this.mServiceStatusDetector = detector;
    }


    /**
     * allChannelsSelected drives the group checkmark; it starts false and only the two click
     * handlers change it.
     */
    private class GroupItem {
        String groupName;
        String imageUrl;
        boolean allChannelsSelected;


        public GroupItem(String groupName, String imageUrl) {
            this.groupName = groupName;
            this.imageUrl = imageUrl;
            this.allChannelsSelected = false;
        }
    }

    /**
     * Index i here pairs with index i of mChannelSetList, so both lists must always grow and clear
     * together.
     */
    private final List<GroupItem> mGroupsList = new ArrayList<GroupItem>();
    /**
     * Holds ArrayList instances of channel items typed as Object, so every read casts back to a
     * list.
     */
    private final ArrayList<Object> mChannelSetList = new ArrayList<Object>();
    /**
     * Scratch fields overwritten by each getChildView call; they carry no state between calls.
     */
    private List<OfflineSetting.OfflineChnItem> mChannelSet;
    private OfflineSetting.OfflineChnItem mOfflineChnItem;
    private LayoutInflater mInflater;

    /**
     * LinkedHashMap keeps group display order, and groups with nothing selected are left out. For
     * example, group A with c1 selected and c2 not, plus group B with nothing selected, gives {A:
     * [c1]}. Keys are group names, so a later group with the same name replaces an earlier entry.
     */
    public LinkedHashMap<String, ArrayList<String>> getUserChoice() {
        LinkedHashMap<String, ArrayList<String>> result = new LinkedHashMap<String, ArrayList<String>>();
        for (int i = 0; i < mGroupsList.size(); i++) {
            GroupItem group = mGroupsList.get(i);
            ArrayList<String> groupChnList = new ArrayList<String>();
            ArrayList<OfflineSetting.OfflineChnItem> chnList = (ArrayList<OfflineSetting.OfflineChnItem>) mChannelSetList
                    .get(i);
            for (OfflineSetting.OfflineChnItem chnItem : chnList) {
                if (chnItem.selected) {
                    groupChnList.add(chnItem.chnId);
                }
            }
            if (!groupChnList.isEmpty()) {
                result.put(group.groupName, groupChnList);
            }
        }
        return result;
    }


    /**
     * Rebuilds both lists from scratch, so earlier selections are discarded.
     */
    public void generateData() {
        mGroupsList.clear();
        mChannelSetList.clear();
        Iterable<Group> groups = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups();
        // The first user group by position is the preselection target, even if the filter below
        // skips it.
        Group group = GlobalDataCache.getInstance().getDefaultUserData().getUserGroups().get(0);
        // Counts preselected channels, not groups, because it rises once per matching channel. If
        // the first group has eligible channels x, y and z, then x and y are selected (count 1,
        // then 2) and z hits the == 2 branch and stays unselected.
        int selectedGroupNum = 0;
        for (Group g : groups) {
            // A skipped group adds nothing to either list, which keeps the two lists aligned.
            if (!supportOfflineDownloadGroup(g)) {
                continue;
            }

            mGroupsList.add(new GroupItem(g.name, g.image));
            List<Channel> gChannels = GroupDataManager.getInstance().getGroupChannelList(g.id);
            List<OfflineSetting.OfflineChnItem> gSet = new ArrayList<OfflineSetting.OfflineChnItem>();
            for (Channel channel : gChannels) {
                // Ineligible channels are dropped, so a group can end up with an empty child list
                // and still be shown.
                if (!supportOfflineDownload(channel)) {
                    continue;
                }
                OfflineSetting.OfflineChnItem item;
                if (mServiceStatusDetector.isServiceRunning()) {
                    item = new OfflineSetting.OfflineChnItem(channel.id, channel.name, false);
                } else if (selectedGroupNum == 2) {
                    item = new OfflineSetting.OfflineChnItem(channel.id, channel.name, false);
                } else {
                    boolean selected = false;
                    if (TextUtils.equals(group.name,
                            g.name)) { // Preselect channels of the first user group
                        selected = true;
                        ++selectedGroupNum;
                    }
                    item = new OfflineSetting.OfflineChnItem(channel.id, channel.name, selected);
                }
                gSet.add(item);
            }
            // Added at the same index as the GroupItem added above.
            mChannelSetList.add(gSet);
        }
    }

    /**
     * Lookups by position return placeholders; the views read the parallel lists directly.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.offline_download_group_item_common, null);
        }
        final GroupItem groupItem = mGroupsList.get(groupPosition);
        YdNetworkImageView iconImage = convertView.findViewById(R.id.titleImage);
        // Loads the group icon from the URL stored by generateData.
        iconImage.setImageUrl(groupItem.imageUrl, 8, true);
        YdImageView expandIcon = convertView.findViewById(R.id.expand_icon);
        expandIcon.setVisibility(View.VISIBLE);
        TextView channelNameTextView = convertView.findViewById(R.id.txtTitle);
        channelNameTextView.setText(groupItem.groupName);
        ImageView groupChooseImageView = convertView.findViewById(R.id.btnChoose);
        if (groupItem.allChannelsSelected) {
            groupChooseImageView.setImageDrawable(ImageUtil.getIconSelectDrawable());
        } else {
            groupChooseImageView.setImageResource(R.drawable.check);
        }
        expandIcon.setImageResource(isExpanded ? R.drawable.up : R.drawable.down);
        // A new listener is attached on every bind, capturing this row's GroupItem and position,
        // so recycled views never act on a stale group.
        groupChooseImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mServiceStatusDetector.isServiceRunning()) {
                    return;
                }
                // Toggling the group forces every channel in it to the new state, then redraws
                // both group and child rows.
                groupItem.allChannelsSelected = !groupItem.allChannelsSelected;
                List<OfflineSetting.OfflineChnItem> chnList = (List<OfflineSetting.OfflineChnItem>) mChannelSetList
                        .get(groupPosition);
                for (OfflineSetting.OfflineChnItem item : chnList) {
                    item.selected = groupItem.allChannelsSelected;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        mChannelSet = (List<OfflineSetting.OfflineChnItem>) mChannelSetList.get(groupPosition);
        mOfflineChnItem = mChannelSet.get(childPosition);
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.offline_download_channel_item_common, null);
        TextView channelNameTextView = (TextView) convertView.findViewById(R.id.txtTitle);
        channelNameTextView.setText(mOfflineChnItem.chnName);
        ImageView chooseImageView = (ImageView) convertView.findViewById(R.id.btnChoose);
        // Progress widgets are reset only for unselected rows; a selected row keeps whatever
        // progress the recycled view already showed.
        if (mOfflineChnItem.selected) {
            chooseImageView.setImageDrawable(ImageUtil.getIconSelectDrawable());
        } else {
            chooseImageView.setImageResource(R.drawable.check);
            ((TextView) convertView.findViewById(R.id.txtProgress)).setText("");
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);
            TextView progressTextView = (TextView) convertView.findViewById(R.id.progressTxt);
            progressTextView.setText("");
            progressTextView.setVisibility(View.INVISIBLE);
        }
        // One shared listener serves all child rows and finds its target through the position tags
        // set below.
        convertView.setOnClickListener(mClickListener);
        View itemLine = convertView.findViewById(R.id.itemLine);

        float density = DensityUtil.getDensity();
        // The first child line is indented 27 dp and the rest 49 dp; at density 2 that is 98 px
        // for a later child, with a 40 px right margin.
        int left = (int) ((childPosition == 0 ? 27 : 49) * density);
        int right = (int) (20 * density);
        OfflineDownloadItemAdapter.setMargins(itemLine, left, 0, right, 0);
        // tag_first and tag_second are read back by mClickListener; the group name and item tags
        // are not read in this class.
        convertView.setTag(R.id.tag_first, groupPosition);
        convertView.setTag(R.id.tag_second, childPosition);
        String groupName = mGroupsList.get(groupPosition).groupName;
        OfflineSetting.OfflineChnItem chnItem = ((ArrayList<OfflineSetting.OfflineChnItem>) mChannelSetList
                .get(groupPosition)).get(childPosition);
        convertView.setTag(R.id.tag_third, groupName);
        convertView.setTag(R.id.tag_fourth, chnItem);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Equals the number of eligible channels kept for that group by generateData.
        return ((Collection<OfflineSetting.OfflineChnItem>) mChannelSetList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return mGroupsList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means taps on child rows reach only the row's own click listener.
        return false;
    }

    /**
     * Toggles one channel and resets its progress to 0 either way. The group flag then becomes
     * true only if every channel in the group is now selected. With 3 channels and 2 already
     * selected, selecting the third checks the group, and deselecting any channel unchecks it.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mServiceStatusDetector.isServiceRunning()) {
                return;
            }
            Integer groupPosition = (Integer) v.getTag(R.id.tag_first);
            Integer childPosition = (Integer) v.getTag(R.id.tag_second);
            GroupItem groupItem = mGroupsList.get(groupPosition);
            OfflineSetting.OfflineChnItem chnItem = ((ArrayList<OfflineSetting.OfflineChnItem>) mChannelSetList
                    .get(groupPosition)).get(childPosition);
            if (chnItem.selected) {
                chnItem.selected = false;
                chnItem.progress = 0;
            } else {
                chnItem.selected = true;
                chnItem.progress = 0;
            }
            if (chnItem.selected) {
                groupItem.allChannelsSelected = true;
                boolean isNotAllSelected = false;
                ArrayList<OfflineSetting.OfflineChnItem> chnSet = (ArrayList<OfflineSetting.OfflineChnItem>) mChannelSetList
                        .get(groupPosition);
                for (OfflineSetting.OfflineChnItem item : chnSet) {
                    if (!item.selected) {
                        isNotAllSelected = true;
                        break;
                    }
                }
                if (isNotAllSelected) {
                    groupItem.allChannelsSelected = false;
                }
            } else {
                groupItem.allChannelsSelected = false;
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Does nothing unless the view's layout params support margins; requestLayout makes the new
     * margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Picture, joke, video, audio, url, media and stock channels, as well as channels
     * named "视频", cannot be downloaded offline.
     */
    private boolean supportOfflineDownload(Channel channel) {
        // Each check calls equalsIgnoreCase on the literal, so a null type or name gives false and
        // moves on to the next check.
        if ("picture".equalsIgnoreCase(channel.type)) {
            return false;
        } else if ("joke".equalsIgnoreCase(channel.type)) {
            return false;
        } else if ("video".equalsIgnoreCase(channel.type)) {
            return false;
        } else if ("audio".equalsIgnoreCase(channel.type)) {
            return false;
        } else if ("url_channel".equalsIgnoreCase(channel.type)) {
            return false;
        } else if ("media".equalsIgnoreCase(channel.type)) {
            return false;
        } else if (Channel.isStockChannel(channel)) {
            return false;
        } else if ("视频".equalsIgnoreCase(channel.name)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Excludes groups by type first: three types match case-sensitively and two ignore case. It
     * then excludes three groups by fromId. Comparing from the literal means a null grouptype or
     * fromId does not exclude the group.
     */
    private boolean supportOfflineDownloadGroup(Group group) {
        if ("groupext3".equals(group.grouptype)) {
            return false;
        } else if ("groupext4".equals(group.grouptype)) {
            return false;
        } else if ("groupext5".equals(group.grouptype)) {
            return false;
        } else if ("groupurl".equalsIgnoreCase(group.grouptype)) {
            return false;
        } else if ("group_fake".equalsIgnoreCase(group.grouptype)) {
            return false;
        } else {
            if ("g203".equalsIgnoreCase(group.fromId)) {
                return false;
            } else if ("g216".equalsIgnoreCase(group.fromId)) {
                return false;
            } else if ("g184".equalsIgnoreCase(group.fromId)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
