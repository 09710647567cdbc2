/*
 * Abstract base for profile group rows: subclasses bind a NaviProfileLineData and handle attach
 * and detach. The constructor is package-private, so only this package can extend it.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;

public abstract class NaviProfileBaseGroupItemViewHolder extends RecyclerView.ViewHolder {
    NaviProfileBaseGroupItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(NaviProfileLineData lineData);
    public abstract void onAttach();
    public abstract void onDetach();
}
