/*
 * The entry row for card management. It shows the group name as a link; a tap opens
 * NaviProfileCardManagementActivity and sends a report.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileGroupData;
import com.wellatro.news.ui.navibar.profile.naviprofile.management.NaviProfileCardManagementActivity;
import com.wellatro.report.Report;

public class NaviProfileCardManagementViewHolder  extends RecyclerView.ViewHolder {
    private TextView vManage;
    private View vGuideView;

    public NaviProfileCardManagementViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_card_management_card, parent, false));
        vManage = itemView.findViewById(R.id.manage);
        vGuideView = itemView.findViewById(R.id.guide);
    }

    public void onBind(NaviProfileGroupData data) {
        vManage.setText(data.getGroupName());
        // Each bind sets a new listener, which replaces the one from the previous bind on a
        // recycled row.
        ClickUtil.setClickListener(vManage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviProfileCardManagementActivity.launchActivity(itemView.getContext());
                new Report.Builder(2502).page(202).card(852).submit();
            }
        });
    }

    /**
     * Returns the guide child for callers to use. It is null if the layout has no view with that
     * id.
     */
    public View getGuideView() {
        return vGuideView;
    }
}
