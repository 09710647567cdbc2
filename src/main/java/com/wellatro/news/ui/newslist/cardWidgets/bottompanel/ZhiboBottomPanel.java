/*
 * Renders the bottom strip of a live-broadcast card: a status label, a participant count and a
 * feedback toggle. onBindData stores the card, sets feedback visibility and fills the label and
 * the count. onClick sends clicks from the toggle or the expand-area view to a dislike window. Any
 * other click launches a live display activity inside the "zhiboplug" plugin, downloading the
 * plugin first if it is not installed.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.plugin.DownloadDialogMgr;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.text.DecimalFormat;

/**
 * Generic over any NewsLiveCard subtype, so that helpers bound through onBindActionHelper receive
 * the caller's own card type.
 */
public class ZhiboBottomPanel<GenericCard extends NewsLiveCard> extends YdFrameLayout implements IBottomPanelView<GenericCard>, View.OnClickListener {

    private final Context mContext;

    //feedBack View
    View fbButton;

    // live view
    private TextView livePeople;
    /**
     * A night-mode text view whose background is switched between a fixed drawable and theme
     * attributes, depending on the status.
     */
    private YdTextView liveStatus;

    private GenericCard mCard;
    private IDislikeHelper<GenericCard> dislikeHelper;
    private IOpenDocHelper<GenericCard> openDocHelper;

    private View expandAreaFeedbackView;

    public ZhiboBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ZhiboBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ZhiboBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View v =  LayoutInflater.from(mContext).inflate(R.layout.card_button_panel_zhibo_ns, this);

        liveStatus = (YdTextView) v.findViewById(R.id.zhibo_status);
        livePeople = (TextView) v.findViewById(R.id.zhibo_people);

        // feedback button
        fbButton = v.findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == expandAreaFeedbackView
                || id == R.id.btnToggle) {
            // The window is anchored to fbButton whichever trigger was tapped, and a reason is
            // acted on only when a dislike helper is bound.
            new BadFeedBackHelper().showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(mCard, reason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    }
                }
            });
        } else {
            //打开插件
            launchPluginActivity();
        }
    }

    /**
     * Needs an Activity context both for the download dialog and to start the activity; any other
     * context makes the call return without doing anything.
     */
    private void launchPluginActivity() {
        if (!(mContext instanceof Activity)) {
            return;
        }

        // When the plugin is missing, the launch waits until the download finishes.
        if (!RePlugin.isPluginInstalled("zhiboplug")) {
            DownloadDialogMgr.startLoadPlugin((Activity) mContext, "zhiboplug", new DownloadDialogMgr.FinishDownloadCallback() {
                @Override
                public void onFinish(boolean b) {
                    // Retries the whole launch only when the download reports success and RePlugin
                    // now sees the plugin, so a failed download just ends.
                    if (b && RePlugin.isPluginInstalled("zhiboplug")) {
                        launchPluginActivity();
                    }
                }

                @Override
                public void onDownloadFinish(boolean success) {

                }
            });
            return;
        }
        // Reads the id from the bound card; an empty id stops the launch, because the plugin
        // activity is keyed by docid.
        String docId = mCard.id;
        if (TextUtils.isEmpty(docId)) {
            return;
        }

        // The intent names the plugin's LiveDisplayActivity, carries source_type 11 and the doc
        // id, and is started through RePlugin under the "zhiboplug" plugin name.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("source_type", 11);
        intent.putExtra("docid", docId);

        intent.setClassName("com.wellatro.news.zhiboplug", "com.wellatro.news.zhiboplug.activity.live.LiveDisplayActivity");
        RePlugin.startActivity(mContext, intent, "zhiboplug", "com.wellatro.news.zhiboplug.activity.live.LiveDisplayActivity");
    }

    /**
     * A negative count is shown as 0. Counts below 10000 appear in full, as in 9999, and larger
     * ones are divided by 10000 and given two decimals with the ten-thousand suffix, so 12345
     * becomes 1.2345 and shows as "1.23".
     */
    private void handleLivePeople(long count){
        if (count < 0){
            count = 0;
        }
        StringBuilder sb = new StringBuilder();
        if(count<10000){
            sb.append(count).append("人参与");
        }else{
            float num = (float)count / 10000;
            DecimalFormat format = new DecimalFormat("0.00");
            sb.append(format.format(num)).append("万人参与");
        }
      livePeople.setText(sb.toString());
    }

    /**
     * Status 1, 2 and 3 map to not started, live and ended, and any other value shows the unknown
     * label with the same styling as live.
     */
    private void handleLiveStatus(int status){
        switch (status){
            case 1:
                // Statuses 1 and 3 clear stable attribute 1L and take their background from theme
                // attributes, while status 2 and the default add it and set a fixed red drawable.
                liveStatus.clearStableAttrs(1L);
                liveStatus.setBackgroundAttr(R.attr.live_label_upcoming_background);
                liveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red_fc4246));
                liveStatus.setText("未开始");
                break;
            case 2:
                liveStatus.addStableAttrs(1L);
                ViewCompat.setBackground(liveStatus,
                        ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_rect_radius2_fc4246));
                liveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.white_ffffff));
                liveStatus.setText("直播中");
                break;
            case 3:
                liveStatus.clearStableAttrs(1L);
                liveStatus.setBackgroundAttr(R.attr.live_label_finished_background);
                liveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_919191));
                liveStatus.setText("已结束");
                break;
            default:
                liveStatus.addStableAttrs(1L);
                ViewCompat.setBackground(liveStatus,
                        ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_rect_radius2_fc4246));
                liveStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.white_ffffff));
                liveStatus.setText("未知");
                break;
        }
    }
    /**
     * True when the panel is hosted in SingleNormalChannelPageActivity or when the card's
     * newsFeedBackFobidden flag is set; card must be non-null.
     */
    private boolean needForbiddenFeedBack(Card card) {
        return getContext() instanceof SingleNormalChannelPageActivity
                || card.newsFeedBackFobidden;
    }

    @Override
    public void onBindData(GenericCard card, boolean showTimeStamp) {
        mCard = card;

        setFeedbackButtonVisibleState(mCard);
        // Status and count are refreshed on each bind, so a reused view never keeps the values of
        // an earlier card.
        handleLiveStatus(mCard.liveStatus);
        handleLivePeople(mCard.onlineUsers);
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<GenericCard> dislikeHelper, IOpenDocHelper<GenericCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {

    }

    @Override
    public void showFeedbackHint() {
        // Shown only for a bound card whose toggle is visible, and only while PopupTipsManager
        // reports that the hint has not been shown yet.
        if (mCard != null &&
                fbButton != null && fbButton.getVisibility() == View.VISIBLE &&
                !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View feedbackView) {
        // Sets this panel as the click listener of the new view, so its taps reach the feedback
        // branch of onClick.
        if (feedbackView != null) {
            feedbackView.setOnClickListener(this);
        }
        this.expandAreaFeedbackView = feedbackView;
        setFeedbackButtonVisibleState(mCard);
    }

    private void setFeedbackButtonVisibleState(Card card) {
        // Both feedback triggers share one visibility: a null card or a set newsFeedBackFobidden
        // flag hides them, and otherwise they are visible.
        if (card == null || card.newsFeedBackFobidden) {
            fbButton.setVisibility(View.GONE);
            if (expandAreaFeedbackView != null) {
                expandAreaFeedbackView.setVisibility(View.GONE);
            }
        } else {
            fbButton.setVisibility(View.VISIBLE);
            if (expandAreaFeedbackView != null) {
                expandAreaFeedbackView.setVisibility(View.VISIBLE);
            }
        }
    }
}
