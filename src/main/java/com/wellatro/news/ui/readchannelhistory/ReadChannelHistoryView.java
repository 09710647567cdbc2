/*
 * Draws the read-history guide overlay for one channel and reports when it is shown, closed or
 * clicked. setData must be called before show or a click, or the report fields and channel id stay
 * null. Closing records a close in ReadChannelHistoryConfig. A successful content click sets the
 * channel's click flag, which keeps isChannelCanShowReadHistory false until that channel's data is
 * reset.
 */
package com.wellatro.news.ui.readchannelhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class ReadChannelHistoryView extends FrameLayout implements View.OnClickListener {
    private YdRelativeLayout content;
    private YdTextView desc;
    private YdImageView close;
    private IChannelPresenter presenter;
    private String channelName;
    private String groupFromId;
    private String channelFromId;

    public ReadChannelHistoryView(Context context) {
        super(context);
        // Inflates directly into this FrameLayout, so the layout's root becomes a child of this
        // view and the widgets are found from it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_read_channel_history, this, true);
        initWidget((ViewGroup) view);
        // Starts hidden. INVISIBLE still takes up layout space, so the overlay's place is kept
        // while it is not shown.
        hide();
    }

    private void initWidget(ViewGroup view) {
        content = (YdRelativeLayout) view.findViewById(R.id.content);
        close = (YdImageView) view.findViewById(R.id.close);
        desc = (YdTextView) view.findViewById(R.id.desc);
        content.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * Each field is overwritten only when its lookup or argument is non-null, so an earlier
     * channel name, group id or presenter stays in place when a later call finds nothing.
     */
    public void setData(String channelFromId, IChannelPresenter iChannelPresenter) {
        this.channelFromId = channelFromId;
        Channel channel = GroupDataManager.getInstance().getUserChannel(channelFromId);
        if (channel != null) {
            channelName = channel.name;
        }
        Group group = GroupDataManager.getInstance().findGroupByChannel(channelFromId);
        if (group != null) {
            groupFromId = group.fromId;
        }
        if (iChannelPresenter != null) {
            this.presenter = iChannelPresenter;
        }

    }

    public void show() {
        setVisibility(VISIBLE);
        new Report.Builder(2501)
                .page(17)
                .card(144)
                .channelName(channelName)
                .groupFromId(groupFromId)
                .channelFromId(channelFromId)
                .submit();
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            // Advances the close counter and pushes the expiry forward, which keeps
            // isChannelCanShowReadHistory false for this channel until that time passes.
            ReadChannelHistoryConfig.getInstance().setChannelExpiredTime(channelFromId);
            hide();
            new Report.Builder(801)
                    .page(17)
                    .card(144)
                    .channelName(channelName)
                    .groupFromId(groupFromId)
                    .channelFromId(channelFromId)
                    .actionId("Close")
                    .submit();
        } else {// content.
            // Any click that is not on the close button lands here. The click flag is set only
            // when the presenter reports that the refresh was accepted. Otherwise, including when
            // no presenter was set, a please-wait prompt is shown and the overlay stays visible.
            if (presenter != null && presenter.clickReadHistoryDialogRefresh()) {
                ReadChannelHistoryConfig.getInstance().setChannelContentClickFlag(channelFromId, true);
                hide();
                new Report.Builder(2502)
                        .page(17)
                        .card(144)
                        .channelName(channelName)
                        .groupFromId(groupFromId)
                        .channelFromId(channelFromId)
                        .submit();
            } else {
                CustomizedToastUtil.showPrompt("刷新中，请稍等", false);
            }
        }
    }
}
