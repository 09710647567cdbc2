/*
 * Shows a group card with an optional title above a nested grid of entries. onBindData hides the
 * title for the "jili" group, uses a 3-column grid for it and 4 columns otherwise, and attaches a
 * fresh adapter built from the group data. The nested adapter picks the item holder class from the
 * group id alone, so all cells in one grid share one class, and it forwards attach and detach
 * events to those holders.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileGroupData;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;

import java.util.List;

public class NaviProfileGroupViewHolder extends RecyclerView.ViewHolder {
  private final Context context;
  private final TextView vTitle;
  private final RecyclerView vGrid;

  public NaviProfileGroupViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.navibar_profile_group_card, parent, false));
    context = itemView.getContext();
    vTitle = (TextView) itemView.findViewById(R.id.title);
    vGrid = (RecyclerView) itemView.findViewById(R.id.grid);
  }

  /**
   * datas must be non-null, since its group id is read directly; a new layout manager and adapter
   * are built on every bind, so a recycled card does not keep the previous group's grid.
   */
  public void onBindData(NaviProfileGroupData datas) {
    if (TextUtils.equals(datas.getGroupId(), "jili")) {
      vTitle.setVisibility(View.GONE);
    } else {
      vTitle.setVisibility(View.VISIBLE);
      vTitle.setText(datas.getGroupName());
    }
    vGrid.setLayoutManager(new GridLayoutManager(context, isJiLiCard(datas) ? 3 : 4));
    vGrid.setFocusableInTouchMode(false);
    NaviProfileGroupViewAdapter adapter = new NaviProfileGroupViewAdapter(datas);
    vGrid.setAdapter(adapter);
    // Only jili grids get zero padding; nothing here sets padding for other groups.
    if (isJiLiCard(datas)) {
      vGrid.setPadding(0, 0, 0, 0);
    }
  }

  private static boolean isJiLiCard(NaviProfileGroupData data) {
    if (data == null) return false;
    if (TextUtils.isEmpty(data.getGroupId())) return false;
    return TextUtils.equals(data.getGroupId(), "jili");
  }

  static class NaviProfileGroupViewAdapter
      extends RecyclerView.Adapter<NaviProfileBaseGroupItemViewHolder> {

    private List<NaviProfileLineData> datas;
    private final String groupId;

    /**
     * Keeps the group's list reference, which item count and binding read on each call.
     */
    NaviProfileGroupViewAdapter(NaviProfileGroupData groupData) {
      this.datas = groupData.getDatas();
      this.groupId = groupData.getGroupId();
    }

    @NonNull
    @Override
    public NaviProfileBaseGroupItemViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
      // The holder type comes from the group id, not from viewType; null is switched on as "" to
      // avoid a NullPointerException, and "general", "activity" and unknown ids all build the same
      // generic holder.
      int type = -1;
      switch (groupId == null ? "" : groupId) {
        case "jili":
          type = 0;
          break;
        case "general":
          type = 1;
          break;
        case "activity":
          type = 2;
          break;
      }
      switch (type) {
        case 0:
          return new NaviProfileJiliItemViewHolder(parent);
        case 1:
        case 2:
        default:
          return new NaviProfileGroupItemViewHolder(parent);
      }
    }

    @Override
    public void onBindViewHolder(@NonNull NaviProfileBaseGroupItemViewHolder holder, int position) {
      // The last cell of a jili grid hides its divider before binding, e.g. position 2 when there
      // are 3 entries.
      if (holder instanceof NaviProfileJiliItemViewHolder
          && position == getItemCount() - 1) {
        ((NaviProfileJiliItemViewHolder) holder).hideDivider();
      }
      holder.onBindView(datas.get(position));
    }

    @Override
    public int getItemCount() {
      return datas.size();
    }

    /**
     * Forwards the event so each item holder hears when its view enters or leaves the window.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull NaviProfileBaseGroupItemViewHolder holder) {
      super.onViewAttachedToWindow(holder);
      holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull NaviProfileBaseGroupItemViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
      holder.onDetach();
    }
  }
}
