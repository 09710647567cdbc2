/*
 * One row in the card-management lists: the card name, a drag handle and an add or detach button.
 * onBindData stores the title and the list side on each bind, so a recycled row always acts on its
 * current card. A click reaches the screen through the row's Context, which must implement
 * DatasChangeListenner.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.management;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;

public class NaviProfileCardManagementViewHolder  extends RecyclerView.ViewHolder  implements View.OnClickListener{
    private final TextView vTitle;
    private final ImageView vMove;
    private final ImageView vAddOrDetach;
    private boolean isDetached;
    private String title;

    /**
     * Implemented by the hosting screen. The title passed is the card name of the clicked row.
     */
    interface DatasChangeListenner {
        void onDataAdd(String title);
        void onDataDetach(String title);
    }

    public NaviProfileCardManagementViewHolder(View itemView) {
        super(itemView);
        vTitle = itemView.findViewById(R.id.name);
        vMove = itemView.findViewById(R.id.move);
        vAddOrDetach = itemView.findViewById(R.id.add_or_detach);
    }

    public void onBindData(String title, boolean isDetached) {
        this.title = title;
        this.isDetached = isDetached;
        vTitle.setText(title);
        // Cards the cache marks as not detachable get a fixed icon and no click listener, so they
        // cannot move in either direction.
        if  (NaviProfileDataCache.getInstance().cannotDetach(title)) {
            vAddOrDetach.setImageResource(R.drawable.icon_not_detach_profile_card);
            ClickUtil.setClickListener(vAddOrDetach, null);
        } else {
            vAddOrDetach.setImageResource(isDetached ? R.drawable.icon_add_profile_card : R.drawable.icon_detach_profile_card);
            ClickUtil.setClickListener(vAddOrDetach, this);
        }

        // INVISIBLE rather than GONE hides the handle but keeps its space, so row layouts line up
        // across both lists.
        vMove.setVisibility(isDetached ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_or_detach:
                // A row hosted by a Context that does not implement the listener ignores clicks.
                if (!(v.getContext() instanceof DatasChangeListenner)) {
                    return;
                }
                DatasChangeListenner listenner = (DatasChangeListenner) vAddOrDetach.getContext();
                // A set-aside row adds its card. A row in use detaches its card.
                if (isDetached) {
                    listenner.onDataAdd(title);
                } else {
                    listenner.onDataDetach(title);
                }
                break;
            default:
                break;
        }
    }
}
