/*
 * Shows a list of card names as rows and tells each row which list it belongs to, so the row can
 * pick its icon and its click direction.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.management;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileCardManagementAdapter extends RecyclerView.Adapter<NaviProfileCardManagementViewHolder> {
    private final List<String> datas;
    private boolean isDetached;


    /**
     * Keeps the caller's list by reference, so the caller's changes appear after a notify. A null
     * list becomes an empty one, and the item count is then 0.
     */
    public NaviProfileCardManagementAdapter(List<String> datas, boolean isDetached) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
            this.isDetached = isDetached;
        }
    }

    @NonNull
    @Override
    public NaviProfileCardManagementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_navi_profile_card_managment, parent, false);
        return new NaviProfileCardManagementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NaviProfileCardManagementViewHolder holder, int position) {
        // Every row in this adapter gets the same isDetached flag.
        holder.onBindData(datas.get(position), isDetached);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
