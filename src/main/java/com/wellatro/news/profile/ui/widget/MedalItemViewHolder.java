/*
 * Holds one medal cell in a RecyclerView, showing its icon and title. A click sends a report
 * carrying the medal name and then opens a MedalDialog for the medal that was bound last.
 */
package com.wellatro.news.profile.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.data.MedalInfo;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;

public class MedalItemViewHolder extends RecyclerView.ViewHolder {
  private YdNetworkImageView medalIcon;
  private TextView medalTitle;
  /**
   * Written by onBindData and read by the click listener, so a click always acts on the latest
   * bound medal.
   */
  private MedalInfo medalInfo;

  public MedalItemViewHolder(View itemView) {
    super(itemView);
    medalIcon = itemView.findViewById(R.id.medal_icon);
    medalTitle = itemView.findViewById(R.id.medal_title);
    itemView.setOnClickListener(v->{
      // Clicks that come too quickly after the previous one (the 200 passed to isFastClick) and
      // clicks before any medal is bound are ignored.
      if (TimeUtil.isFastClick(200) || medalInfo == null) {
        return;
      }
      new Report.Builder(2501).card(6535)
              .page(6024)
              .extraParams("medal_name",medalInfo.getTitle())
              .submit();
      // A new dialog is built on every accepted click; the holder keeps no reference to it.
      MedalDialog medalDialog = new MedalDialog(itemView.getContext(),medalInfo);
      medalDialog.show();
    });
  }

  /**
   * Holders are reused, so this overwrites the previous medal both for display and for the click
   * handler.
   */
  public void onBindData(MedalInfo medalInfo) {
    this.medalInfo = medalInfo;
    if (medalInfo != null) {
      medalTitle.setText(medalInfo.getTitle());
      if (!TextUtils.isEmpty(medalInfo.getIconUrl())) {
        medalIcon.withImageUrl(medalInfo.getIconUrl())
                 .withStrokeWidth(DensityUtil.dp2px(0)).build();
      }
    }else {
      medalIcon.withImageUrl("")
               .withImageSize(3)
               .withDirectUrl(true)
               .build();
    }
  }

}
