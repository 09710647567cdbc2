package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.event.ui.MessageCountUpdateEvent;
import com.wellatro.news.event.ui.UpdateVersionNewIconEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileLineActionHelper;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid cell for one profile line. It swaps icon and label with night mode, and shows the new label
 * and the unread message count.
 */
public class NaviProfileGroupItemViewHolder extends NaviProfileBaseGroupItemViewHolder implements
    View.OnClickListener, INightModeObserver {

  private final YdNetworkImageView vIcon;
  private final YdTextView vName;
  private final View vLabelNew;
  private final TextView vMessageCount;
  private NaviProfileLineData data;
  private NaviProfileLineActionHelper mHelper;

  public NaviProfileGroupItemViewHolder(ViewGroup parent) {
    super(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.navibar_profile_item, parent, false));
    this.vIcon = (YdNetworkImageView) itemView.findViewById(R.id.icon);
    this.vName = (YdTextView) itemView.findViewById(R.id.name);
    this.vLabelNew = itemView.findViewById(R.id.label_new);
    this.vMessageCount = (TextView) itemView.findViewById(R.id.message_count);
    itemView.setOnClickListener(this);
    // Registration happens once at creation, not on each bind, so a recycled holder is not
    // registered again.
    NightModeObservable.getInstance().registerAsWeakReference(this);
    itemView.setFocusableInTouchMode(false);
  }

  @Override
  public void onBindView(NaviProfileLineData data) {
    this.data = data;
    // The flag is only ever set here, never cleared, so it stays on this data object once set.
    if (TextUtils.equals("version_update", data.getType())
        && GlobalConfig.getInstance().getShowNewIcon()) {
      data.setShowNewIcon(true);
    }

    // The nightmode line shows the mode it would switch to: while night mode is on, it shows the
    // day icon and "日间模式".
    if (TextUtils.equals("nightmode", data.getType())) {
      if (TextUtils.isEmpty(data.getIcon())) {
        vIcon.setImageResource(
            NightModeConfig.getInstance().getNightMode()
                ? R.drawable.profile_day
                : R.drawable.profile_night);
      } else {
        vIcon
            .withImageUrl(
                NightModeConfig.getInstance().getNightMode()
                    ? data.getIconNight()
                    : data.getIcon())
            .withStrokeWidth(0)
            .withDirectUrl(false)
            .build();
      }
      vName.setText(NightModeConfig.getInstance().getNightMode() ? "日间模式" : "夜间模式");
    } else if (TextUtils.equals("settings", data.getType())
        && TextUtils.isEmpty(data.getIcon())) {
      vIcon.setImageResource(
          NightModeConfig.getInstance().getNightMode()
              ? R.drawable.profile_setting_nt
              : R.drawable.profile_setting);
      vName.setText(data.getName());
    } else {
      vIcon
          .withImageUrl(
              NightModeConfig.getInstance().getNightMode() ? data.getIconNight() : data.getIcon())
          .withStrokeWidth(0)
          .withDirectUrl(false)
          .build();
      vName.setText(data.getName());
    }
    // A new helper is made on each bind so clicks act on the line currently bound.
    mHelper = new NaviProfileLineActionHelper(data, itemView.getContext());
    updateNewIcon();
    // Only notification lines read the stored count on bind; later changes arrive through
    // MessageCountUpdateEvent.
    if (TextUtils.equals(data.getType(), "notification")) {
      showMessageUpdateCount(UpdateFlagsUtil.getInstance().getMessageUpdateCount());
    }
  }

  private void updateNewIcon() {
    if (mHelper != null) {
      mHelper.updateNewIcon(vLabelNew);
    }
  }

  @Override
  public void onAttach() {
    if (data == null) return;
    // Only notification and version_update lines listen for events. The isRegistered check stops a
    // repeated attach from registering twice, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)
        && (TextUtils.equals(data.getType(), "notification")
            || TextUtils.equals(data.getType(), "version_update"))) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDetach() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(MessageCountUpdateEvent event) {
    showMessageUpdateCount(event.updateCount);
  }

  @Override
  public void onClick(View v) {
    // The label is hidden at once; updateNewIcon afterwards lets the helper show it again if
    // needed.
    vLabelNew.setVisibility(View.GONE);
    mHelper.onClick();
    updateNewIcon();
  }

  private void showMessageUpdateCount(int updateCount) {
    if (vMessageCount == null) {
      return;
    }
    if (updateCount > 0) {
      vMessageCount.setVisibility(View.VISIBLE);
      vMessageCount.setTextSize(FontUtil.getAdjustFixedFontSize(9F));
      // Counts above 99 show "99+", so 150 displays "99+". Zero or a negative count hides the
      // badge.
      vMessageCount.setText(updateCount > 99 ? "99+" : String.valueOf(updateCount));
    } else {
      vMessageCount.setVisibility(View.GONE);
    }
  }

  @Override
  public void onNightModeChange(boolean isNightMode) {
    // This repeats the icon branches of onBindView, but only the nightmode line also has its label
    // reset.
    if (TextUtils.equals("nightmode", data.getType())) {
      if (TextUtils.isEmpty(data.getIcon())) {
        vIcon.setImageResource(
            NightModeConfig.getInstance().getNightMode()
                ? R.drawable.profile_day
                : R.drawable.profile_night);
      } else {
        vIcon
            .withImageUrl(
                NightModeConfig.getInstance().getNightMode()
                    ? data.getIconNight()
                    : data.getIcon())
            .withStrokeWidth(0)
            .withDirectUrl(false)
            .build();
      }
      vName.setText(NightModeConfig.getInstance().getNightMode() ? "日间模式" : "夜间模式");
    } else if (TextUtils.equals("settings", data.getType())
        && TextUtils.isEmpty(data.getIcon())) {
      vIcon.setImageResource(
          NightModeConfig.getInstance().getNightMode()
              ? R.drawable.profile_setting_nt
              : R.drawable.profile_setting);
    } else {
      vIcon
          .withImageUrl(
              NightModeConfig.getInstance().getNightMode() ? data.getIconNight() : data.getIcon())
          .withStrokeWidth(0)
          .withDirectUrl(false)
          .build();
    }
  }

  /**
   * The event is sticky, so the last one posted before registration is delivered when the holder
   * registers.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(UpdateVersionNewIconEvent event) {
    if (!TextUtils.equals("version_update", data.getType())) {
      return;
    }
    vLabelNew.setVisibility(event.isShowIcon() ? View.VISIBLE : View.GONE);
  }
}
