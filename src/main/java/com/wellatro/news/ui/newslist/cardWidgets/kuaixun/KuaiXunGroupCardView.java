/*
 * Shows a group card built from a ComplexListCard: a header title and the titles of its first
 * three children, each on a clickable background. A click on a row, the fourth background or the
 * root reports the click and then opens the channel named in the card's display info. Which row
 * was tapped therefore changes only the reported document id, not where the user goes. The
 * feedback icon opens a dislike window, and the chosen reason goes to the FunctionCardViewHelper
 * set through setActionHelper and is reported.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;

import java.util.List;

public class KuaiXunGroupCardView extends NewsBaseCardView {
    private Card mCardData;
    /**
     * Must be set before a dislike reason is chosen, since the feedback callback calls it without
     * a null check.
     */
    private FunctionCardViewHelper mActionHelper;
    private int mPosition;
    /**
     * Children of the bound card; setItemData and the row clicks read indices 0 to 2, so the list
     * needs at least three entries.
     */
    private List<Card> mCardList;
    private YdConstraintLayout clRootView;
    private TextView vTitle;
    private TextView vMessage1;
    private TextView vMessage2;
    private TextView vMessage3;
    private TextView vMore;
    private YdImageView ivFeedBack;
    private View vBg1;
    private View vBg2;
    private View vBg3;
    private View vBg4;

    private final Context mContext;

    public KuaiXunGroupCardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setActionHelper(FunctionCardViewHelper helper) {
        mActionHelper = helper;
    }

    private void init() {
        // Inflates into this view, so every id looked up below is a child of the card.
        LayoutInflater.from(mContext).inflate(R.layout.card_kuaixun_group, this);
        clRootView = (YdConstraintLayout) findViewById(R.id.clRootView);
        vTitle = (TextView) findViewById(R.id.title);
        vMessage1 = (TextView) findViewById(R.id.message1);
        vMessage2 = (TextView) findViewById(R.id.message2);
        vMessage3 = (TextView) findViewById(R.id.message3);
        vMore = (TextView) findViewById(R.id.more);
        ivFeedBack = (YdImageView) findViewById(R.id.ivFeedBack);
        vBg1 = findViewById(R.id.background1);
        vBg2 = findViewById(R.id.background2);
        vBg3 = findViewById(R.id.background3);
        vBg4 = findViewById(R.id.background4);
        // All four backgrounds, the root and the feedback icon share this view's onClick, which
        // branches on the view id.
        vBg1.setOnClickListener(this);
        vBg2.setOnClickListener(this);
        vBg3.setOnClickListener(this);
        vBg4.setOnClickListener(this);
        clRootView.setOnClickListener(this);
        ivFeedBack.setOnClickListener(this);
        // Runs once here so the More arrow is tinted before any theme change arrives.
        checkNightMode();
    }

    @Override
    protected void onNightModeChanged(boolean hasRead) {
        checkNightMode();
    }

    private void checkNightMode() {
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        int color = getContext().getResources().getColor(nightMode ? R.color.text_night_main : R.color.black_222222);
        ColorUtil.tintDrawables(vMore, color);
    }

    public void setItemData(Card card, int position) {
        mCardData = card;

        vTitle.setText(card.mDisplayInfo.headerTitle);
        // The card must be a ComplexListCard with at least three children; fewer throws
        // IndexOutOfBoundsException on the lines below.
        mCardList = ((ComplexListCard) card).getChildren();
        vMessage1.setText(mCardList.get(0).title);
        vMessage2.setText(mCardList.get(1).title);
        vMessage3.setText(mCardList.get(2).title);

        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs for every view before the branch on its id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.background1:
                reportData(mCardList.get(0).id);
                break;
            case R.id.background2:
                reportData(mCardList.get(1).id);
                break;
            case R.id.background3:
                reportData(mCardList.get(2).id);
                break;
            case R.id.background4:
            // The fourth background and the root carry no single child, so they report an empty
            // document id.
            case R.id.clRootView:
                reportData("");
                break;
            case R.id.ivFeedBack:
                handleBadFeedBackAnim(ivFeedBack);
                break;
            default:
                break;
        }
    }

    /**
     * Every report goes out before the channel opens, so navigation happens after the click has
     * been submitted.
     */
    private void reportData(String docId) {
        Report.Builder builder = new Report.Builder(2502);
        builder.page(17).card(1045).docId(docId).submit();
        goToActivity();
    }

    private void goToActivity() {
        Channel channel = new Channel();
        // The channel takes its id and fromId from the display info's action and its name from
        // targetName; mContext must be an Activity or the cast below throws.
        channel.id = mCardData.mDisplayInfo.action;
        channel.fromId = channel.id;
        channel.name = mCardData.mDisplayInfo.targetName;
        ChannelRouter.launchNormalChannel((Activity) mContext, channel, "");
        // Runs after launching, for all three rows, whichever row was clicked.
        setTitleColor(vMessage1, true);
        setTitleColor(vMessage2, true);
        setTitleColor(vMessage3, true);
    }

    /**
     * 处理"不感兴趣"反馈
     */
    private void handleBadFeedBackAnim(View v) {
        // Anchors the feedback window at the tapped icon; nothing happens until the user picks a
        // reason.
        new BadFeedBackHelper().showBadFeedbackWindow(mContext, mCardData, v,
                new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                    @Override
                    public void onReason(BadFeedbackReason reason) {
                        // Delete-doc reporting is turned off on the reason before it is passed on,
                        // and the separate report below carries the card's impression id.
                        reason.setShouldReportDeleteDoc(false);
                        mActionHelper.dislikeItem(mCardData, reason);
                        new Report.Builder(28).page(17).card(1045)
                                .impressionId(mCardData.impId).submit();
                    }
                });
    }
}
