/*
 * Shows the interest groups as a list headed by a fixed row for creating a new group. On each
 * resume, GroupDataManager splits its reverse interest groups into groups to display and ids to
 * delete. The adapter is refreshed with the first list and the second is deleted, with a sticky
 * InterestAllDeleteEvent posted afterwards when shouldAddFakeInterestFolder returns false. The
 * adapter offsets group rows by one behind the add row. Tapping the add row opens
 * GroupCreateActivity, tapping a group opens AppPreviewActivity, and each click also submits a
 * Report.
 */
package com.wellatro.news.interest;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.channel.InterestAllDeleteEvent;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.navibar.GroupCreateActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterestManageFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private InterestAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interest_manage_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // The fragment's activity is passed as the adapter context because the add-row click casts
        // that context to Activity.
        mAdapter = new InterestAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from group creation or preview rebuilds the list;
        // getReverseInterestGroups fills both out-lists, the groups to show and the ids of groups
        // to delete.
        super.onResume();
        List<Group> groupNeedShow = new ArrayList<>();
        List<String> groupNeedDelete = new ArrayList<>();
        GroupDataManager.getInstance().getReverseInterestGroups(groupNeedShow, groupNeedDelete);
        mAdapter.updateData(groupNeedShow);
        // Deletion runs only when at least one id came back; the ids are copied into an array
        // because deleteGroup takes String[].
        if (!groupNeedDelete.isEmpty()) {
            String[] ids = new String[groupNeedDelete.size()];
            groupNeedDelete.toArray(ids);
            GroupDataManager.getInstance().deleteGroup(ids, new GroupDataManager.OnGroupRemoveListener() {
                @Override
                public void onChannelGroupDelete(int errorCode, String group) {
                    // Inside the delete callback, a false result from shouldAddFakeInterestFolder
                    // posts the event as sticky, so EventBus subscribers that register later still
                    // receive it.
                    if (!GroupDataManager.getInstance().shouldAddFakeInterestFolder()) {
                        EventBus.getDefault().postSticky(new InterestAllDeleteEvent(true));
                    }
                }
            });
        }
    }

    /**
     * Row 0 is always the add row and rows 1..n map to mData at position - 1, so getItemCount is
     * mData.size() + 1 and an empty list still shows one row.
     */
    private static class InterestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int INTEREST_ADD = 0;
        private static final int INTEREST_ITEM = 1;
        private final List<Group> mData = new ArrayList<>();
        private final Context context;

        public InterestAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list keeps the current data but still triggers a full redraw; otherwise the
         * contents are copied, so later changes to the caller's list do not reach the adapter.
         */
        public void updateData(List<Group> groups) {
            if (groups != null) {
                mData.clear();
                mData.addAll(groups);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == INTEREST_ADD ?
                    new InterestAddViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.interest_add_layout, parent, false)) :
                    new InterestItemViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.interest_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 is the same position getItemViewType maps to INTEREST_ADD, so this branch
            // binds only the add row.
            if (position == 0) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupCreateActivity.launchForCreate((Activity) context, null, 0);
                        new Report.Builder(3225).page(17).submit();
                    }
                });
            } else {
                // Shift by one to skip the add row: position 3 reads mData index 2.
                final Group group = mData.get(position - 1);
                if (holder instanceof InterestItemViewHolder) {
                    InterestItemViewHolder interestItemViewHolder = (InterestItemViewHolder) holder;
                    // The icon background is tinted by multiplying with the group color; the white
                    // fallback from getColor leaves the drawable unchanged under MULTIPLY.
                    interestItemViewHolder.mIcon.getBackground()
                            .setColorFilter(getColor(group.bgColor), PorterDuff.Mode.MULTIPLY);
                    interestItemViewHolder.mInterestName.setText(group.name);
                    // Shows one fewer than the size of the channel list, followed by the count
                    // label: a group holding 5 channels displays 4.
                    interestItemViewHolder.mChannelCount.setText((group.channels.size() - 1) +
                            ResourceUtil.getString(R.string.interest_channel_count));
                    interestItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppPreviewActivity.launchActivity(context, group);
                            ContentValues extras = new ContentValues();
                            extras.put("group_name", group.name);
                            new Report.Builder(1107)
                                    .page(17)
                                    .card(1022)
                                    .extraParams(extras)
                                    .submit();
                        }
                    });
                }
            }
        }

        /**
         * Null or empty strings, and any value Color.parseColor rejects such as "abc", yield
         * Color.WHITE; "#FF0000" yields opaque red.
         */
        private int getColor(String bgColor) {
            int color = Color.WHITE;
            if (!TextUtils.isEmpty(bgColor)) {
                try {
                    color = Color.parseColor(bgColor);
                } catch (IllegalArgumentException ignored) {
                }
            }
            return color;
        }

        @Override
        public int getItemCount() {
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return INTEREST_ADD;
            }
            return INTEREST_ITEM;
        }
    }

    private static class InterestAddViewHolder extends RecyclerView.ViewHolder {

        public InterestAddViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class InterestItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mInterestName;
        public TextView mChannelCount;

        public InterestItemViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.interest_icon);
            mInterestName = itemView.findViewById(R.id.interest_name);
            mChannelCount = itemView.findViewById(R.id.channel_count);
        }
    }
}
