/*
 * Shows the necklace reward dialog with two buttons and logs each tap, then reports the chosen
 * option to the server through TacitNodeOperator. It moves on only after the server answers true:
 * the accept button opens the remind dialog, the buy button marks the necklace as bought and opens
 * the wallet dialog, and in both cases this dialog closes itself. A false result or a failed
 * request keeps the dialog open and shows a retry toast, unless the shared exception handler
 * reports that it has already handled the error.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.ui.lovereward.datasource.TacitNodeOperator;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.lovereward.util.LoveRewardActionManager;
import com.wellatro.report.Report;

/**
 * 点击之后根据不同按钮跳转到不同的页面
 */
public class LoveRewardNecklaceDialog extends LoveRewardAccountBaseDialog implements View.OnClickListener {
    public LoveRewardNecklaceDialog(Context context) {
        super(context);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.love_reward_necklace_dialog, null);
    }

    @Override
    protected int getReportCard() {
        return 6533;
    }

    @Override
    protected int getAction() {
        return 1;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Both buttons route to onClick below, which first passes every click to the base class
        // before checking the id.
        rootView.findViewById(R.id.accept).setOnClickListener(this);
        rootView.findViewById(R.id.btn_buy_necklace).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.accept:
                new Report.Builder(2502).card(getReportCard()).page(getPage())
                        .extraParams("button","droplab").submit();
                // The accept button sends state "2" and the buy button sends state "1". The view
                // id is passed along so the callback knows which dialog to open next.
                reportRewardAction("2",v.getId());
                break;
            case R.id.btn_buy_necklace:
                new Report.Builder(2502).card(getReportCard()).page(getPage())
                        .extraParams("button","necklace").submit();
                reportRewardAction("1",v.getId());
                break;
        }
    }

    private void reportRewardAction(String state, final int id) {
        TacitNodeOperator.getInstance().reportLoveReward(state).subscribe(new ApiListenerWrapper<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // A false response opens no next dialog, and this dialog stays up so the user can
                // try again.
                if(aBoolean){
                    LoveRewardBaseDialog dialog = null;
                    switch (id){
                        case R.id.accept:
                            dialog = new LoveRewardRemindDialog(getContext());
                            break;
                        case R.id.btn_buy_necklace:
                            //上报成功后才点亮点滴首页
                            LoveActivityInfoUtil.setIsBuyNecklace(true);
                            dialog = new LoveRewardWalletDialog(getContext());
                            break;
                    }
                    // The null check covers an id that matches neither case, which leaves dialog
                    // unset.
                    if(dialog != null) {
                        dialog.show();
                    }
                    LoveRewardNecklaceDialog.this.dismiss();
                }else {
                    ToastUtils.showShort(getContext(),"失败请重试");
                }
            }

            @Override
            public void onFail(Throwable e) {
                // The generic retry toast appears only when showExceptionTips returns false.
                if(!LoveRewardActionManager.getInstance().showExceptionTips(false,e)){
                    ToastUtils.showShort(getContext(),"失败请重试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
