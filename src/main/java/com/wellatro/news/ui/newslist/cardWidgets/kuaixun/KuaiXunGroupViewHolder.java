/*
 * Shows a group card with a header title and the first three child cards as message rows, and
 * reports a click and opens the card's target channel when a row or the card itself is tapped. The
 * constructor finds the views, sends every click to onClick and tints the "more" label once.
 * onAttach and onDetach register and drop a night-mode broadcast receiver that re-runs that tint.
 * onBindViewHolder stores the child list that onClick later indexes, so row taps depend on a prior
 * bind. The feedback icon instead opens a bad-feedback window, and the reason the user picks there
 * dislikes the card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;

import java.util.List;

public class KuaiXunGroupViewHolder extends BaseItemViewHolderWithExtraData<NewsListCard, FunctionCardViewHelper<NewsListCard>> implements View.OnClickListener {
    private final YdConstraintLayout clRootView;
    private final TextView vTitle;
    private final ReadStateTitleView vMessage1, vMessage2, vMessage3;
    private final TextView vMore;
    private final YdImageView ivFeedBack;
    private final View vBg1, vBg2, vBg3, vBg4;
    /**
     * Children of the bound card; rows 1 to 3 map to indices 0 to 2 here, both when binding and
     * when reporting clicks.
     */
    private List<Card> subCardList;
    /**
     * Receiver from the latest onAttach, kept so that onDetach unregisters that same instance.
     */
    private BroadcastReceiver mNightmodeReceiver;

    public KuaiXunGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_kuaixun_group, new FunctionCardViewHelper());

        clRootView = (YdConstraintLayout) findViewById(R.id.clRootView);
        vTitle = (TextView) findViewById(R.id.title);
        vMessage1 = (ReadStateTitleView) findViewById(R.id.message1);
        vMessage2 = (ReadStateTitleView) findViewById(R.id.message2);
        vMessage3 = (ReadStateTitleView) findViewById(R.id.message3);
        vMore = (TextView) findViewById(R.id.more);
        ivFeedBack = (YdImageView) findViewById(R.id.ivFeedBack);
        vBg1 = findViewById(R.id.background1);
        vBg2 = findViewById(R.id.background2);
        vBg3 = findViewById(R.id.background3);
        vBg4 = findViewById(R.id.background4);
        vBg1.setOnClickListener(this);
        vBg2.setOnClickListener(this);
        vBg3.setOnClickListener(this);
        vBg4.setOnClickListener(this);
        clRootView.setOnClickListener(this);
        ivFeedBack.setOnClickListener(this);
        // Applies the current mode once at creation; later mode changes arrive through the
        // receiver registered in onAttach.
        checkNightMode();
    }

    /**
     * Chooses the night text color or the day color from the current night-mode setting and passes
     * it to ColorUtil.tintDrawables for the "more" label, so its drawables follow the mode.
     */
    private void checkNightMode() {
        boolean isNightMode = NightModeConfig.getInstance().getNightMode();
        int fontColorId = getContext().getResources().getColor(isNightMode ? R.color.text_night_main : R.color.black_222222);
        ColorUtil.tintDrawables(vMore, fontColorId);
    }

    @Override
    public void onBindViewHolder(final NewsListCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        vTitle.setText(card.mDisplayInfo.headerTitle);
        // The card must have at least three children, because indices 0 to 2 are read without a
        // size check.
        subCardList = card.getChildren();
        vMessage1.onBindData(subCardList.get(0));
        vMessage2.onBindData(subCardList.get(1));
        vMessage3.onBindData(subCardList.get(2));
    }

    @Override
    public void onAttach() {
        // Each attach registers a new receiver and overwrites the field, so attach and detach
        // calls need to alternate for every receiver to be unregistered.
        mNightmodeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checkNightMode();
            }
        });
    }

    @Override
    public void onDetach() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mNightmodeReceiver);
    }

    @Override
    public void onClick(View view) {
        // A tap on row background 1, 2 or 3 reports that child's id, and a tap on the fourth
        // background or the root reports an empty id. Every branch except the feedback icon then
        // opens the channel.
        switch (view.getId()) {
            case R.id.background1:
                reportData(subCardList.get(0).id);
                break;
            case R.id.background2:
                reportData(subCardList.get(1).id);
                break;
            case R.id.background3:
                reportData(subCardList.get(2).id);
                break;
            case R.id.background4:
            case R.id.clRootView:
                reportData("");
                break;
            case R.id.ivFeedBack:
                handleBadFeedBackAnim(ivFeedBack);
                break;
        }
    }

    /**
     * Submits a click report with fixed page and card ids and the given doc id, then navigates, so
     * the report goes out before the channel opens.
     */
    private void reportData(String docId) {
        new Report.Builder(2502)
                .page(17)
                .card(1045)
                .docId(docId)
                .submit();
        goToActivity();
    }

    /**
     * Builds a channel from the card's display info, using its action as both id and fromId, and
     * launches it; getContext() must be an Activity for the cast to hold. All three rows are then
     * marked read, whichever one was tapped.
     */
    private void goToActivity() {
        final Channel c = new Channel();
        c.id = card.mDisplayInfo.action;
        c.fromId = c.id;
        c.name = card.mDisplayInfo.targetName;
        ChannelRouter.launchNormalChannel((Activity) getContext(), c, "");
        vMessage1.changeReadState(true);
        vMessage2.changeReadState(true);
        vMessage3.changeReadState(true);
    }

    private void handleBadFeedBackAnim(View clickedView) {
        BadFeedBackHelper badFeedBackHelper = new BadFeedBackHelper();
        // The listener runs only after the user picks a reason: it turns off the delete-doc report
        // on that reason, hands the card to actionHelper.dislikeItem, and submits a feedback
        // report that carries the card's impression id.
        badFeedBackHelper.showBadFeedbackWindow(getContext(), card, clickedView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason reason) {
                reason.setShouldReportDeleteDoc(false);
                actionHelper.dislikeItem(card, reason);
                new Report
                        .Builder(28)
                        .page(17)
                        .card(1045)
                        .impressionId(card.impId)
                        .submit();
            }
        });
    }
}
