package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.event.ui.MessageCountUpdateEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.NaviProfilePresenter;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileGroupData;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fixed shortcut bar with collection, history and message, in that order. Names and day or night
 * icons come from group data. The message entry shows an unread badge.
 */
public class NaviProfileTopCommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        INightModeObserver {

    private TextView vMessageCount;
    private TextView vCollectionText;
    private TextView vHistoryText;
    private TextView vMessageText;

    private YdNetworkImageView vCollectionIcon;
    private YdNetworkImageView vHistoryIcon;
    private YdNetworkImageView vMessageIcon;

    /**
     * The field initializer runs after super(), so itemView already exists here. Its context must
     * be an Activity.
     */
    private final NaviProfilePresenter presenter = new NaviProfilePresenter((Activity) itemView.getContext());
    private List<NaviProfileLineData> datas;

    public NaviProfileTopCommonViewHolder(ViewGroup parent) {
        super(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_top_common_functions, parent,
                        false));
        init();
    }

    private void init() {
        vMessageCount = (TextView) itemView.findViewById(R.id.message_count);
        vCollectionText = (TextView) itemView.findViewById(R.id.collection_text);
        vHistoryText = (TextView) itemView.findViewById(R.id.history_text);
        vMessageText = (TextView) itemView.findViewById(R.id.message_text);
        vCollectionIcon = (YdNetworkImageView) itemView.findViewById(R.id.collection_icon);
        vHistoryIcon = (YdNetworkImageView) itemView.findViewById(R.id.history_icon);
        vMessageIcon = (YdNetworkImageView) itemView.findViewById(R.id.message_icon);

        ClickUtil.setClickListener(itemView.findViewById(R.id.collection), this);
        ClickUtil.setClickListener(itemView.findViewById(R.id.history), this);
        ClickUtil.setClickListener(itemView.findViewById(R.id.message), this);
    }

    public void onBindView(NaviProfileGroupData data) {
        // Only accept complete data (collection, history, message); otherwise keep the previous items
        if (data != null && data.getDatas() != null && data.getDatas().size() == 3) {
            datas = data.getDatas();
        }
        // This runs even when the new data was rejected, so the previously accepted list is
        // redrawn.
        updateIcon();
        // Reads the current count at bind time, because events that arrived while detached were
        // never received.
        showMessageUpdateCount(UpdateFlagsUtil.getInstance().getMessageUpdateCount());
    }

    private void updateIcon() {
        if (datas == null) {
            return;
        }
        // Indices 0 to 2 are read below, so fewer than three items would throw.
        if (datas.size() < 3) {
            return;
        }
        // The night flag picks between the two icon URLs. onNightModeChange calls this again so
        // the icons follow the theme.
        boolean isNight = NightModeConfig.getInstance().getNightMode();
        vCollectionText.setText(datas.get(0).getName());
        vHistoryText.setText(datas.get(1).getName());
        vMessageText.setText(datas.get(2).getName());

        vCollectionIcon.withImageUrl(isNight ? datas.get(0).getIconNight() : datas.get(0).getIcon())
                .withStrokeWidth(0)
                .withDirectUrl(false)
                .build();
        vHistoryIcon.withImageUrl(isNight ? datas.get(1).getIconNight() : datas.get(1).getIcon())
                .withStrokeWidth(0)
                .withDirectUrl(false)
                .build();
        vMessageIcon.withImageUrl(isNight ? datas.get(2).getIconNight() : datas.get(2).getIcon())
                .withStrokeWidth(0)
                .withDirectUrl(false)
                .build();
    }

    /**
     * A count of zero or less hides the badge. Counts from 1 to 99 are shown as-is, and anything
     * larger shows "99+", so 150 becomes "99+".
     */
    private void showMessageUpdateCount(int updateCount) {

        if (vMessageCount != null) {
            if (updateCount > 0) {
                vMessageCount.setVisibility(View.VISIBLE);
                vMessageCount.setTextSize(FontUtil.getAdjustFixedFontSize(9.0F));
                if (updateCount > 99) {
                    vMessageCount.setText("99+");
                } else {
                    vMessageCount.setText(String.valueOf(updateCount));
                }
            } else {
                vMessageCount.setVisibility(View.GONE);
            }
        }
    }

    public void onAttach() {
        // EventBus rejects a second register of the same subscriber with an exception, so repeated
        // attaches are checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it updates views. It only arrives between onAttach and
     * onDetach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageCountUpdateEvent event) {
        showMessageUpdateCount(event.updateCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection:
                presenter.onClickFavorite();
                break;
            case R.id.history:
                presenter.onClickHistory();
                break;
            case R.id.message:
                presenter.onClickMessage();
                break;
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        updateIcon();
    }

}
