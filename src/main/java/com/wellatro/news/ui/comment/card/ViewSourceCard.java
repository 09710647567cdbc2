/*
 * A RecyclerView holder for the row under an article that offers a view-source link and a
 * report-problem entry. The constructor reads the page id once from the context. onBind sets which
 * entries are visible and stores the card. A single click handler then picks the action by view
 * id, and each action sends its own reports.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.PushFeedbackActivity;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class ViewSourceCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView mViewSource;
    private Card mCard;
    private final RelativeLayout mReportProblem;
    /**
     * Stays 0 when the holder's context is not a ReportPage. The value is sent with the
     * view-source report.
     */
    private int mPageId = 0;

    public ViewSourceCard(View itemView) {
        super(itemView);
        mViewSource = (TextView) itemView.findViewById(R.id.view_source);
        mViewSource.setOnClickListener(this);
        mReportProblem = (RelativeLayout) itemView.findViewById(R.id.report_problem);
        mReportProblem.setOnClickListener(this);
        Context context = itemView.getContext();
        if (context instanceof ReportPage) {
            mPageId = ((ReportPage) context).getPageEnumId();
        }
    }

    public void onBind(Card card, boolean isShowentrance, int sourceType) {
        if (isShowentrance) {
            mViewSource.setVisibility(View.VISIBLE);
        } else {
            mViewSource.setVisibility(View.GONE);
        }
        // Only source type 11 shows the report-problem entry.
        if (sourceType == 11) {
            mReportProblem.setVisibility(View.VISIBLE);
        } else {
            mReportProblem.setVisibility(View.GONE);
        }
        mCard = card;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks before any bind, or after binding a null card, do nothing.
        if (mCard == null) {
            return;
        }
        if (id == R.id.view_source) {
            // Without a URL the tap is ignored. Otherwise the web view is started with the URL,
            // log meta and impression id, and then action 3139 is reported.
            if (TextUtils.isEmpty(mCard.url)) {
                return;
            }
            Context context = itemView.getContext();
            Intent it = new Intent(context, HipuWebViewActivity.class);
            it.putExtra("url", mCard.url);
            it.putExtra("logmeta", mCard.log_meta);
            it.putExtra("impid", mCard.impId);
            context.startActivity(it);

            YdReportHelper.reportActionForSingleDoc(3139, mPageId, mCard.id, mCard.channelId, mCard.channelFromId, mCard.title);

        } else if (id == R.id.report_problem) {
            Context context = itemView.getContext();
            // The whole feedback flow runs only for an Activity context. The card travels
            // serialized in the extras bundle, beside separate doc and channel id extras.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent feedBack = new Intent(activity, PushFeedbackActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("card", mCard);
                feedBack.putExtras(extras);
                feedBack.putExtra("docid", mCard.id);
                feedBack.putExtra("channelid", mCard.channelId);
                activity.startActivity(feedBack);
                // The extra 3174 report is sent only from the comment activity, which is cast to
                // ReportPage for its page id.
                if (context instanceof HipuBasedCommentActivity) {
                    new Report.Builder(3174)
                            .page(((ReportPage) context).getPageEnumId())
                            .docId(mCard.id)
                            .submit();
                }
                // The feedback click report is dispatched with a null listener, and then a
                // clickDislikeInDoc event is logged.
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportPushFeedBackClick(mCard.id, "feedbackPushDoc");
                readDocReportApi.dispatch();
                ReportProxy.logEvent(itemView.getContext(), "clickDislikeInDoc");
            }
        }
    }
}
