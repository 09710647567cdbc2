/*
 * Shows how much tacit degree was just gained and the new total, both formatted as integers into
 * string resources in the constructor. Tapping the total opens the current activity page from
 * LoveActivityInfoUtil in HipuWebViewActivity and closes the dialog. The confirm button also
 * closes it. On close with a non-zero gain, it posts a TacitDialogDismissEvent followed by
 * TacitUpdateEvent(true).
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.lovereward.event.TacitDialogDismissEvent;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 二次弹窗:获得默契度
 */
public class LoveRewardSecondLevelTacitDialog extends LoveRewardSecondLevelBaseDialog {
    private YdTextView mTotalTacit;
    private YdTextView mAddTacit;
    private YdTextView mGotButton;
    /**
     * This is the gain passed to the constructor, and onDismiss checks it. Any non-zero value,
     * including a negative one, makes onDismiss post both events.
     */
    private int tacitAgreement;

    public LoveRewardSecondLevelTacitDialog(Context context, int addTacit, int totalTacit) {
        super(context);
        // mAddTacit and mTotalTacit come from initView, so they must be assigned by the time
        // super(context) returns.
        mAddTacit.setText(String.format(ResourceUtil.getString(R.string.love_reward_tacit_degree),addTacit));
        mTotalTacit.setText(String.format(ResourceUtil.getString(R.string.love_reward_total_tacit), totalTacit));
        // The web page is launched before dismiss(), so onDismiss and its events run after the
        // launch request is made.
        mTotalTacit.setOnClickListener(v -> {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(LoveActivityInfoUtil.getCurrentActivityUrl()).toolbarType("top").title(""));
            dismiss();
        });
        tacitAgreement = addTacit;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams wlp) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.love_reward_second_level_add_tacit, null);
    }

    @Override
    protected int getReportCard() {
        return 6526;
    }

    @Override
    protected void initView(View mRootView) {
        mTotalTacit = (YdTextView) mRootView.findViewById(R.id.total_tacit);
        mAddTacit = (YdTextView) mRootView.findViewById(R.id.tacit_degree);
        mGotButton = (YdTextView) mRootView.findViewById(R.id.btn_read);
        mGotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the button's selected state just before the dialog closes.
                mGotButton.setSelected(!mGotButton.isSelected());
                dismiss();
            }
        });
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // A gain of 0 closes the dialog silently, with neither event posted.
        if (tacitAgreement != 0) {
            // The dismiss event is posted before the update event, so subscribers to both see them
            // in that order.
            EventBus.getDefault().post(new TacitDialogDismissEvent());
            EventBus.getDefault().post(new TacitUpdateEvent(true));
        }
    }
}
