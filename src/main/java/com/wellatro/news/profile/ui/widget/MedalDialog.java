/*
 * Pop-up that shows one medal's icon, formatted title, summary and award time, with a close button
 * that dismisses it. The constructor binds the medal right after BaseDialog's setup, so the view
 * fields must already be filled by initViews at that point.
 */
package com.wellatro.news.profile.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.data.MedalInfo;
import com.wellatro.news.ui.dialog.BaseDialog;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

/**
 * medal pop dialog
 */
public class MedalDialog extends BaseDialog{
  private YdNetworkImageView medalIcon;
  private TextView medalTitle;
  private TextView summary;
  private TextView time;

  /**
   * onBindData dereferences the fields set in initViews, so this works only if the BaseDialog
   * constructor has already inflated and initialised the views.
   */
  public MedalDialog(Context context, MedalInfo medalInfo) {
    super(context);
    onBindData(medalInfo);
  }

  @Override
  protected void onDismiss() {

  }

  @Override
  protected View getContentView(LayoutInflater layoutInflater) {
    // Inflated with no parent, so the layout's root parameters are not applied from a container.
    return layoutInflater.inflate(R.layout.medal_dialog,null);
  }

  @Override
  protected void initViews(View mRootView) {
    medalIcon = mRootView.findViewById(R.id.medal_icon);
    medalTitle = mRootView.findViewById(R.id.medal_title);
    summary = mRootView.findViewById(R.id.summary);
    time = mRootView.findViewById(R.id.time);
    // The close button is the dialog's own way out; onDismiss adds no cleanup of its own.
    mRootView.findViewById(R.id.close).setOnClickListener(v-> MedalDialog.this.dismiss());
  }

  @Override
  protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams) {
    return null;
  }

  public void onBindData(MedalInfo medalInfo){
    // A null medal only resets the icon; the title, summary and time keep whatever the layout had.
    if (medalInfo != null) {
      // The title and the award time are each inserted into a localized format string before
      // display.
      medalTitle.setText(String.format(ResourceUtil.getString(R.string.medal_title),medalInfo.getTitle()));
      summary.setText(medalInfo.getSummary());
      time.setText(String.format(ResourceUtil.getString(R.string.medal_obtain),medalInfo.getCreateTime()));
      // An empty icon URL leaves the icon view unchanged rather than loading a blank image.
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

  @Override
  protected int getDialogStyle() {
    // The window style comes from this resource, shared under the love_reward_dialog name.
    return R.style.love_reward_dialog;
  }
}
