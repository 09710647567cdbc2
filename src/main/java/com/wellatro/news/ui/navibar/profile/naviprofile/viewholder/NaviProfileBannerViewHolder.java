/*
 * A row that only shows the profile banner layout. It is inflated with attachToRoot false, as
 * RecyclerView needs, and binds no data.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.R;

public class NaviProfileBannerViewHolder extends RecyclerView.ViewHolder {

    public NaviProfileBannerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_banner, parent, false));
    }
}
