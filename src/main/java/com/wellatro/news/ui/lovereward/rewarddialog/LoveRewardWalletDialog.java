/*
 * Gives two ways out of the wallet dialog. Chat opens LoveRewardQuestionsListDialog, and read news
 * sends the user to the home tab through NavibarHomeActivity. Each button submits a report with
 * its own button value before navigating, and the dialog dismisses itself after the navigation
 * call.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

/**
 * 钱包弹窗：去聊天或去看新闻
 */
public class LoveRewardWalletDialog extends LoveRewardBaseDialog {

    private YdTextView mChatBtn;
    private YdTextView mReadBtn;

    public LoveRewardWalletDialog(Context context) {
        super(context);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams wlp) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.love_reward_wallet, null);
    }

    @Override
    protected int getReportCard() {
        return 6526;
    }

    @Override
    protected void initView(View mRootView) {
        mChatBtn = (YdTextView) mRootView.findViewById(R.id.btn_chat);
        mReadBtn = (YdTextView) mRootView.findViewById(R.id.btn_read);
        // Passing this compiles only because the class inherits View.OnClickListener from its
        // base, since it declares no such interface itself.
        mChatBtn.setOnClickListener(this);
        mReadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click, including ids not matched below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_chat:
                new Report.Builder(2502)
                        .card(getReportCard())
                        .page(getPage())
                        .extraParams("button","chat")
                        .submit();
                LoveRewardQuestionsListDialog questionsListDialog = new LoveRewardQuestionsListDialog(getContext(),true);
                questionsListDialog.show();
                dismiss();
                break;
            case R.id.btn_read:
                new Report.Builder(2502)
                        .card(getReportCard())
                        .page(getPage())
                        .extraParams("button","view_news")
                        .submit();
                // The cast requires the dialog to have been built with an Activity context; any
                // other Context throws ClassCastException here.
                NavibarHomeActivity.launchHomeTab((Activity) getContext());
                // Dismissal comes after the launch call, so a failing cast leaves the dialog open.
                dismiss();
                break;
            default:
                break;
        }
    }
}
