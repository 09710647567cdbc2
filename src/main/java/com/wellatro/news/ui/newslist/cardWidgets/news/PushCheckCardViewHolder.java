/*
 * Renders a push-history entry with a button and reports its impression only once the page is
 * visible. A bind while the page is hidden leaves a pending flag. A PushHistoryVisibleEvent,
 * delivered on the main thread through the default EventBus, marks the page visible and sends the
 * pending report. The holder registers on attach and unregisters on detach. Clicking the button
 * submits a click report and posts a PushCheckEvent.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.push.event.PushCheckEvent;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.PushHistoryCheckCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.PushHistoryVisibleEvent;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushCheckCardViewHolder extends NewsBaseViewHolder<PushHistoryCheckCard,NewsBaseCardViewHelper<PushHistoryCheckCard>> {
    private ReadStateTitleView tvButton;
    /**
     * Set to true by the first PushHistoryVisibleEvent and not cleared anywhere here, so every
     * later bind reports at once.
     */
    private boolean pageVisible;
    /**
     * Marks an impression report that is still pending from a bind made while the page was hidden.
     * It is cleared when that report is sent.
     */
    private boolean shouldReport;

    public PushCheckCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.fragment_refresh_layout_head,new NewsBaseCardViewHelper<>());
        // Only this constructor calls init. With the other two constructors, tvButton stays null
        // until a subclass calls init.
        init();
    }

    public PushCheckCardViewHolder(ViewGroup parent, int layoutId,NewsBaseCardViewHelper<PushHistoryCheckCard> actionHelper) {
        super(parent, layoutId,actionHelper);
    }

    public PushCheckCardViewHolder(View itemView,NewsBaseCardViewHelper<PushHistoryCheckCard> actionHelper) {
        super(itemView,actionHelper);
    }

    protected void init() {
        tvButton = (ReadStateTitleView) findViewById(R.id.tv_push_history_button);
        tvButton.setOnClickListener(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // EventBus rejects a second register of the same subscriber, so this check keeps repeated
        // attaches from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBindViewHolder(PushHistoryCheckCard data, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(data, relatedData);
        if (pageVisible) {
            reportView();
        } else {
            shouldReport = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view do nothing, and the base onClick is not called.
        switch (v.getId()){
            case R.id.tv_push_history_button:
                new Report.Builder(1904)
                        .card(6514)
                        .extraParams("type", "PushHistory")
                        .submit();
                EventBus.getDefault().post(new PushCheckEvent(true));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushHistoryVisibleEvent event) {
        pageVisible = true;
        if (shouldReport) {
            shouldReport = false;
            reportView();
        }
    }

    private void reportView() {
        new Report.Builder(1905).card(6514).extraParams("type", "PushHistory").submit();
    }
}
