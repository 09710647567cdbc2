/*
 * Row that sends the user back to the home tab. A tap launches the home tab through
 * NavibarHomeActivity, logs the click, then calls onBackPressed on the hosting NewsActivity.
 * onBind keeps the RelatedNewsReturnToHomeFakeCard and the article card, then logs an exposure.
 * Both reports depend on presetId: without one, the click is logged as the plain NavibarHome
 * action on page 34 and no exposure is sent. With one, card 142 reports carry the document, its
 * cType, page id and preset id, and audio cards use page 302 plus their track id.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.data.RelatedNewsReturnToHomeFakeCard;
import com.wellatro.report.Report;

public class RelatedNewsReturnToHomeCard extends RecyclerView.ViewHolder {

    private RelatedNewsReturnToHomeFakeCard mFakeCard;
    private Card mCard;

    public RelatedNewsReturnToHomeCard(final View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to NewsActivity without checking it first, so this holder must
                // be hosted by a NewsActivity.
                NavibarHomeActivity.launchHomeTab((NewsActivity) v.getContext());
                reportClickLog();
                if (v.getContext() != null) {
                    ((NewsActivity) v.getContext()).onBackPressed();
                }
            }
        });
    }

    public void onBind(CommentViewItem<?> viewItem, Card card) {
        // On null input, or data that is not RelatedNewsReturnToHomeFakeCard, the fields keep
        // their previous values and no exposure is logged.
        if (card == null || viewItem == null) {
            return;
        }
        if (!(viewItem.data instanceof RelatedNewsReturnToHomeFakeCard)) {
            return;
        }
        mFakeCard = (RelatedNewsReturnToHomeFakeCard) viewItem.data;
        mCard = card;
        reportShowLog();

    }

    /**
     * Without a preset id, the click is logged as a plain page-34 action. With one, it is logged
     * as a card-142 click with the same fields as the exposure. A null mCard sends empty strings
     * for its fields.
     */
    private void reportClickLog() {
        if (mFakeCard == null || TextUtils.isEmpty(mFakeCard.presetId)) {
            new Report.Builder(300)
                    .page(34)
                    .actionId("NavibarHome")
                    .docId(mCard == null ? "" : mCard.id)
                    .submit();
        } else {
            Report.Builder builder = new Report.Builder(300)
                    .card(142)
                    .docId(mCard == null ? "" : mCard.id)
                    .cType(mCard == null ? "" : mCard.cType)
                    .pageId(mCard == null ? "" : mCard.pageId)
                    .extraParams("preset_id", mFakeCard.presetId);
            if (mCard instanceof XimaAudioCard) {
                XimaAudioCard audioCard = (XimaAudioCard) mCard;
                builder.page(302)
                        .extraParams("track_id", audioCard.mTrackId);
            } else {
                builder.page(34);
            }
            builder.submit();
        }

    }

    /**
     * Sends exposure 2501 only for items that carry a preset id, using the same page choice as the
     * click report.
     */
    private void reportShowLog() {
        if (mFakeCard == null || TextUtils.isEmpty(mFakeCard.presetId)) {
            return;
        }
        Report.Builder builder = new Report.Builder(2501)
                .card(142)
                .docId(mCard == null ? "" : mCard.id)
                .cType(mCard == null ? "" : mCard.cType)
                .pageId(mCard == null ? "" : mCard.pageId)
                .extraParams("preset_id", mFakeCard.presetId);
        if (mCard instanceof XimaAudioCard) {
            XimaAudioCard audioCard = (XimaAudioCard) mCard;
            builder.page(302)
                    .extraParams("track_id", audioCard.mTrackId);
        } else {
            builder.page(34);
        }
        builder.submit();
    }
}
