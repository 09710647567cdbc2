/*
 * Shows a dialog with the cash just credited and the new total, both formatted into string
 * resources in the constructor. Tapping the confirm button closes it, and tapping the total opens
 * the wallet page through JiliUtil. When it closes, it posts TacitUpdateEvent(true) unless the
 * added amount was null or exactly "0".
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 二次弹窗:红包到账成功
 */
public class LoveRewardSecondLevelGetCashDialog extends LoveRewardSecondLevelBaseDialog implements View.OnClickListener {
    private YdTextView mTotalCash;
    private YdTextView mGetCash;
    private YdTextView mGotButton;
    /**
     * Kept only so onDismiss can decide whether to post the update event.
     */
    private String addAmount;

    public LoveRewardSecondLevelGetCashDialog(Context context, String addCash, String totalCash) {
        super(context);
        addAmount = addCash;
        // mGetCash and mTotalCash are assigned in initView, so they must already be set once
        // super(context) returns; otherwise these calls hit a null reference.
        mGetCash.setText(String.format(ResourceUtil.getString(R.string.love_reward_get_cash), addCash));
        mTotalCash.setText(String.format(ResourceUtil.getString(R.string.love_reward_get_total_cash), totalCash));
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams wlp) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.love_reward_second_level_get_cash, null);
    }

    @Override
    protected int getReportCard() {
        return 6526;
    }

    @Override
    protected void initView(View mRootView) {
        mGotButton = (YdTextView) mRootView.findViewById(R.id.btn_read);
        mGotButton.setOnClickListener(this);
        mGetCash = (YdTextView) mRootView.findViewById(R.id.get_cash);
        mTotalCash = (YdTextView) mRootView.findViewById(R.id.total_cash);
        // The total-cash text is itself clickable and leads to the wallet page.
        mTotalCash.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_read) {
            dismiss();
        } else if (v.getId() == R.id.total_cash) {
            JiliUtil.goWalletPage(getContext());
        }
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
        // This is a plain string comparison, so "0" skips the event but a value such as "0.00"
        // still posts it.
        if (addAmount != null && !TextUtils.equals(addAmount, "0")) {
            EventBus.getDefault().post(new TacitUpdateEvent(true));
        }
    }
}
