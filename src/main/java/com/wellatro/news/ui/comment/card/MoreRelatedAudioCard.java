/*
 * A "more related audio" row: it reports a shown event when it is created and a click event on
 * every tap, then asks the bound adapter to fetch more related audio. While the fetch runs, the
 * title shows a loading string, and the adapter's call to Callback.callDone restores the normal
 * title. With no network, a tap only shows a disconnected prompt and starts no fetch. onBind has
 * to run before a tap.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.report.ReportProxy;

public class MoreRelatedAudioCard extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View moreRelatedAudio;
    private final TextView mTitleTextView;
    public NewsContentListAdapter mAdapter;
    public View itemBottomDivider;
    public View bottomDivider;

    public MoreRelatedAudioCard(View itemView) {
        super(itemView);
        this.moreRelatedAudio = itemView.findViewById(R.id.more_audio);
        moreRelatedAudio.setOnClickListener(this);
        mTitleTextView = itemView.findViewById(R.id.more_audio_title);
        // Reported once per holder creation, not once per bind, so a recycled holder does not
        // report again.
        YdReportHelper.reportSimpleActionWithActionId(3033, "shown");
        ReportProxy.logEvent(null, "moreRelatedAudio", "shown");
    }

    public void onBind(NewsContentListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        YdReportHelper.reportSimpleActionWithActionId(3033, "click");
        ReportProxy.logEvent(null, "moreRelatedAudio", "click");
        if (!NewNetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(
                    HipuApplication.getInstance().getApplication().getResources().getString(R.string.network_disconnected),
                    false);
            return;
        }
        // The loading title is set before the fetch starts, so it is already showing if the
        // callback comes back at once.
        uiChange(true);
        mAdapter.triggerFetchMoreRelatedAudio(new Callback() {
            @Override
            public void callDone() {
                uiChange(false);
            }
        });
    }

    /**
     * The adapter calls callDone when the fetch ends; until then the title keeps showing the
     * loading text.
     */
    public interface Callback {
        void callDone();
    }

    private void uiChange(boolean working) {
        if (working) {
            mTitleTextView.setText(R.string.content_more_related_audio_loading);
        } else {
            mTitleTextView.setText(R.string.content_more_related_audio);
        }
    }
}
