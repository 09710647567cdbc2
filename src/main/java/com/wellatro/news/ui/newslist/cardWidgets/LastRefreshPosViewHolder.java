/*
 * A holder for the last-refresh-position bar in the news list. It shows the card's description, or
 * the last_refresh_pos1 string when the description is empty. A tap asks the list's presenter to
 * refresh and sends two reports. onClick reads relatedData held by the base class, which receives
 * it through the super call in onBindViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.data.LastRefreshPosCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

public class LastRefreshPosViewHolder extends BaseItemViewHolderWithExtraData<LastRefreshPosCard, IActionHelper<LastRefreshPosCard>>
        implements View.OnClickListener {

    /**
     * Final and found once in the constructor, since a bind only changes its text.
     */
    private final TextView txv;

    public LastRefreshPosViewHolder(final ViewGroup parent) {
        super(parent, R.layout.card_news_last_read_pos_item_ns, null);
        txv = (TextView) findViewById(R.id.text);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(final LastRefreshPosCard item, final ActionHelperRelatedData relatedData) {
        // The super call comes first so that the base class gets the item and related data before
        // the text is set.
        super.onBindViewHolder(item, relatedData);
        String desc = item.getDescription();
        if (!TextUtils.isEmpty(desc)) {
            txv.setText(desc);
        } else {
            txv.setText(getContext().getText(R.string.last_refresh_pos1));
        }
    }

    @Override
    public void onClick(View v) {
        // The refresh is requested only through a NewRecyclerViewAdapter. Other adapters skip it,
        // but the reports below still go out.
        if (relatedData.adapter instanceof NewRecyclerViewAdapter) {
            ((INewsAdapter) relatedData.adapter).getPresenter().clickRefresh();
        }

        Context context = getContext();
        if (context != null) {
            // The channel is looked up again by id among the user's channels; if no match is
            // found, the 302 report is skipped.
            Channel changeChannel = GroupDataManager.getInstance().getUserChannel(relatedData.refreshData.channel.id);
            if (changeChannel != null) {
                new Report.Builder(302)
                        .page(17)
                        .actionId("refresh_clickbar")
                        .channelFromId(changeChannel.fromId)
                        .channelId(changeChannel.id)
                        .channelName(changeChannel.name)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .submit();
            }
        }
        // Logged on every tap, using the application context rather than the view's context.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(),
                "refreshByLastPos");
    }

}
