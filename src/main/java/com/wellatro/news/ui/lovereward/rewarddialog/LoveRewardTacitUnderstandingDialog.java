/*
 * First-stage dialog that shows the current tacit degree beside a progress view filled by
 * updateNodeList. Its reward button submits a report with button=reward, opens
 * LoveRewardGetCashDialog and then dismisses itself. Its onDismiss posts TacitUpdateEvent(true)
 * with no condition.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.ui.lovereward.presentation.rewardview.LoveRewardProgressView;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

/**
 * 一次弹窗：默契度
 */
public class LoveRewardTacitUnderstandingDialog extends LoveRewardBaseDialog implements View.OnClickListener {

    private YdTextView mGetCash;
    private YdTextView tacitDegree;
    private LoveRewardProgressView mProgress;

    public LoveRewardTacitUnderstandingDialog(Context context,int tacit) {
        super(context);
        // tacitDegree is assigned in initView, so it must be set by the time the base constructor
        // returns.
        tacitDegree.setText(String.format(ResourceUtil.getString(R.string.love_reward_tacit_degree),tacit));
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams wlp) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.love_reward_tacit_understanding, null);
    }

    @Override
    protected int getReportCard() {
        // This card number differs from the 6526 returned by the other dialogs here, which keeps
        // reports from this first-stage dialog separate.
        return 6525;
    }

    @Override
    protected void initView(View mRootView) {
        mGetCash = (YdTextView) mRootView.findViewById(R.id.btn_get_reward);
        mGetCash.setOnClickListener(this);
        mProgress = (LoveRewardProgressView) mRootView.findViewById(R.id.progress_bar);
        tacitDegree = (YdTextView) mRootView.findViewById(R.id.tacit_degree);
        // The inherited updateNodeList gets the progress view right after it is found.
        updateNodeList(mProgress);
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_get_reward) {
            // The report is submitted before the next dialog is created, and it uses this dialog's
            // card and page.
            new Report.Builder(2502)
                    .card(getReportCard())
                    .page(getPage())
                    .extraParams("button","reward")
                    .submit();
            // show() on the cash dialog is called before this dialog's dismiss(), so the
            // TacitUpdateEvent from onDismiss is posted after the cash dialog has been asked to
            // show.
            LoveRewardGetCashDialog dialog = new LoveRewardGetCashDialog(getContext());
            dialog.show();
            dismiss();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unlike the second-level dialogs, no value check guards this post.
        EventBus.getDefault().post(new TacitUpdateEvent(true));
    }
}
