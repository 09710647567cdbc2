/*
 * Reports a reply-thread expand on the Vine screen by submitting the presenter's report builder
 * for code 911.
 */
package com.wellatro.news.ui.content.video.vine.comment;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.utils.OnReportExpandReplyListener;
import com.wellatro.news.ui.content.video.vine.VineContract;

public class VineOnReportExpandReplyListener implements OnReportExpandReplyListener {


    private final VineContract.Presenter mPresenter;

    public VineOnReportExpandReplyListener(VineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onExpand(Card card) {
        // A null presenter means the expand is not reported.
        if (mPresenter == null) return;
        mPresenter.generateReportBuilder(card, 911)
                .submit();
    }

}
