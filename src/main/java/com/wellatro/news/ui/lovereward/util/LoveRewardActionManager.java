/*
 * Singleton that turns taps on tacit nodes and on the floating activity icon into server requests,
 * then shows the page, dialog or toast that matches the response. receiveAward records the node
 * and the source, then shows a login dialog to guest accounts or asks TacitNodeOperator for the
 * node action. getObserver shows a loading dialog and returns a listener that dispatches on the
 * response type and dismisses that dialog in onFinish. The listener's cash-dialog branch reads
 * currentTacitNode, which onFloatingViewClick leaves as the last receiveAward set it.
 */
package com.wellatro.news.ui.lovereward.util;

import android.content.Context;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.lovereward.response.TacitActionResponse;
import com.wellatro.apidatasource.api.lovereward.response.TacitNode;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.dialog.BaseDialog;
import com.wellatro.news.ui.lovereward.datasource.TacitNodeOperator;
import com.wellatro.news.ui.lovereward.rewarddialog.LoveRewardLoginDialog;
import com.wellatro.news.ui.lovereward.rewarddialog.LoveRewardQuestionsListDialog;
import com.wellatro.news.ui.lovereward.rewarddialog.LoveRewardSecondLevelGetCashDialog;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.TimeUtil;

/**
 * 默契值奖励任务 - Manager
 */
public class LoveRewardActionManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static LoveRewardActionManager instance;
    private int source;
    private TacitNode currentTacitNode;


    public static LoveRewardActionManager getInstance() {
        if (instance == null) {
            synchronized (LoveRewardActionManager.class) {
                if (instance == null) {
                    instance = new LoveRewardActionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 点击有数据的tacit节点
     */
    public void onTacitNodeClick(Context context, int tacitNodeId, int nodeAction, int source, boolean isFirstStatus) {
        // Builds a bare node carrying only the order, status and first-stage flag, which is all
        // the logged-in request and the cash-dialog choice use.
        receiveAward(context, initTacitNode(tacitNodeId, nodeAction, isFirstStatus), source);
    }

    /**
     * 传入tacitNode
     */
    public void onTacitNodeClick(Context context, TacitNode tacitNode, int source) {
        // The node counts as first stage when its tacit is below the first-stage maximum: with a
        // max of 100, nodeTacit 80 gives true and 100 gives false.
        tacitNode.setFirstStatus(LoveActivityInfoUtil.getFirstStatusMaxTacit() > tacitNode.nodeTacit);
        receiveAward(context, tacitNode, source);
    }

    //活动图标点击事件
    public void onFloatingViewClick(Context context, int source) {
        // Does not change currentTacitNode or source before sending the request.
        TacitNodeOperator.getInstance().getRewardAction(source).subscribe(getObserver(context));
    }

    //领取默契值的处理
    public void receiveAward(Context context, TacitNode tacitNode, int source) {
        // A null node or a tap caught by TimeUtil.isFastClick(200L) is dropped before any state
        // changes, so the current node and source stay as they were.
        if (tacitNode==null) return;
        if (TimeUtil.isFastClick(200L)) return;
        currentTacitNode = tacitNode;
        this.source = source;
        // Guests get the login dialog showing the node's amounts, and no request is made.
        if (ApiServiceManager.get(AccountApiService.class).getAccount().isGuestAccount()) {
            LoveRewardLoginDialog loveRewardLoginDialog = new LoveRewardLoginDialog(context
                , String.valueOf(tacitNode.getAmountString()), String.valueOf(tacitNode.getTotalAmountString()));
            loveRewardLoginDialog.show();
        } else {//登录用户领取
            TacitNodeOperator.getInstance().getTacitNodeAction(tacitNode.status, tacitNode.order, source)
                .subscribe(getObserver(context));
        }
    }

    private TacitNode initTacitNode(int tacitNodeId, int nodeAction, boolean isFirstStatus) {
        TacitNode tacitNode = new TacitNode();
        tacitNode.order = tacitNodeId;
        tacitNode.status = nodeAction;
        tacitNode.setFirstStatus(isFirstStatus);
        return tacitNode;
    }

    private ApiListenerWrapper<TacitActionResponse> getObserver(Context context) {
        // A new loading dialog is made for each request and shown at once; it ignores outside
        // touches and is dismissed only in onFinish.
        YdLoadingDialog ydLoadingDialog = new YdLoadingDialog(context);
        ydLoadingDialog.setCanceledOnTouchOutside(false);
        ydLoadingDialog.setText("数据加载中...");
        if (!ydLoadingDialog.isShowing()){
            ydLoadingDialog.show();
        }
        return new ApiListenerWrapper<TacitActionResponse>() {
            @Override
            public void onSuccess(TacitActionResponse tacitActionResponse) {
                if (tacitActionResponse == null) return;
                switch (tacitActionResponse.type) {
                    case 0://url地址
                        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(context).url(tacitActionResponse.url));
                        break;
                    case 1://问题列表
                        LoveRewardQuestionsListDialog loveRewardQuestionsListDialog = new LoveRewardQuestionsListDialog(context
                            , tacitActionResponse);
                        loveRewardQuestionsListDialog.show();
                        break;
                    case 2://提现弹出框
                        if (currentTacitNode != null) {
                            BaseDialog loveRewardDialog;
                            // First-stage nodes show LoveRewardLoginDialog and later nodes show
                            // the second-level cash dialog, both with the added and total amounts;
                            // with no current node, nothing is shown.
                            if (currentTacitNode.isFirstStatus()) {
                                loveRewardDialog = new LoveRewardLoginDialog(context, tacitActionResponse.getAddAmountString()
                                    , tacitActionResponse.getAmountString());
                            } else {
                                loveRewardDialog = new LoveRewardSecondLevelGetCashDialog(context
                                    , tacitActionResponse.getAddAmountString(), tacitActionResponse.getAmountString());
                            }
                            loveRewardDialog.show();
                        }
                        break;
                    // Types 3 and 4 share the same "all done for today" prompt; any other type
                    // value shows nothing.
                    case 3:
                    case 4:

                        CustomizedToastUtil.showPrompt("今天的默契度任务已全部完成，明天再约哦~",false);
                        break;
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // A false return means the error was not the activity-ended code, so the generic
                // failure prompt is shown instead.
                if (!LoveRewardActionManager.getInstance().showExceptionTips(true,e)) {
                    CustomizedToastUtil.showPrompt("获取失败，请重试",false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ydLoadingDialog.dismiss();
            }
        };
    }

    public TacitNode getCurrentTacitNode() {
        return currentTacitNode;
    }

    /**
     * Returns 0 when no node has been recorded yet.
     */
    public int getCurrentTacitNodeId() {
        return currentTacitNode == null ? 0 : currentTacitNode.order;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    /**
     * @return  如果返回false 则该异常未提示，需另行提示获取失败
     */
    public boolean showExceptionTips(boolean customized, Throwable exception) {
        // Only an ApiException with errorCode 1504 gets the activity-ended message; customized
        // chooses CustomizedToastUtil over ToastUtils. The instanceof check alone already rules
        // out null.
        if (exception != null && exception instanceof ApiException
            && ((ApiException) exception).errorCode == 1504) {
            if (customized) {
                CustomizedToastUtil.showPrompt("感谢您的陪伴，活动已结束",false);
            } else {
                ToastUtils.showShort("感谢您的陪伴，活动已结束");
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the given text with the chosen toast style and always returns true.
     */
    public boolean showExceptionTips(boolean customized, String tips) {
        if (customized) {
            CustomizedToastUtil.showPrompt(tips,false);
        } else {
            ToastUtils.showShort(tips);
        }

        return true;
    }
}
