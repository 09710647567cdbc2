/*
 * Fills the tip-style base dialog with the remind layout and reports under card 6526. Its other
 * members only return null or delegate to the parent, so its behavior comes from
 * LoveRewardAddTipBaseDialog.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;

public class LoveRewardRemindDialog extends LoveRewardAddTipBaseDialog {
    public LoveRewardRemindDialog(Context context) {
        super(context);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.love_reward_remind_dialog,null);
    }

    @Override
    protected int getReportCard() {
        return 6526;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }
}
