/*
 * Shows the get-cash popup: it inflates its own body layout into the parent dialog and reports
 * under card 6526. It keeps initView and show from LoveRewardAddTipBaseDialog and overrides
 * loadData to fetch nothing.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;

public class LoveRewardGetCashDialog extends LoveRewardAddTipBaseDialog {

    public LoveRewardGetCashDialog(Context context) {
        super(context);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.love_reward_get_cash_dialog, null);
    }

    @Override
    protected int getReportCard(){
        return 6526;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    /**
     * Left empty so no data is requested after the views are built.
     */
    @Override
    public void loadData() {

    }
}
