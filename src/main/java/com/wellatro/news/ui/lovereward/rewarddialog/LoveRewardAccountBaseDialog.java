/*
 * Base for reward dialogs that claim a reward as soon as their view is built, then show the earned
 * and total cash. initView finds the two cash texts and, when the earned-cash text exists, calls
 * receiveAward. That request goes to TacitNodeOperator with the subclass's getAction and with the
 * current node id and source from LoveRewardActionManager. A successful response fills both texts
 * and stores the added amount, which onDismiss checks before posting a TacitUpdateEvent. Taps on
 * the total-cash text open the wallet page; other taps go to the parent dialog.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.apidatasource.api.lovereward.response.TacitActionResponse;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.lovereward.datasource.TacitNodeOperator;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.ui.lovereward.util.LoveRewardActionManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;

public abstract class LoveRewardAccountBaseDialog extends LoveRewardBaseDialog implements View.OnClickListener {

    public YdTextView mCashText;
    public YdTextView mCashTotalText;
    private String addAmount;

    public LoveRewardAccountBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams lp) {
        return null;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.love_reward_dialog;
    }

    @Override
    protected abstract View getChildContentView(LayoutInflater inflater);

    /**
     * Action code sent with the reward request; each subclass picks it, and
     * LoveRewardAddTipBaseDialog returns 1.
     */
    protected abstract int getAction();

    @Override
    public void onClick(View v) {
        // The total-cash tap is consumed here and never reaches the parent's handler.
        if (v.getId() == R.id.total_cash) {
            JiliUtil.goWalletPage(getContext());
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void initView(View mRootView) {
        mCashText = (YdTextView) mRootView.findViewById(R.id.get_cash);
        mCashTotalText = (YdTextView) mRootView.findViewById(R.id.total_cash);

        // Layouts without the earned-cash view skip both the request and the total-cash listener.
        // A layout that has that view must also have total_cash, or the listener line throws.
        if (mCashText != null) {
            receiveAward();
            mCashTotalText.setOnClickListener(this);
        }
    }

    /**
     * Each call sends a new request, and each successful response overwrites addAmount; a null
     * response leaves the texts and addAmount unchanged.
     */
    public void receiveAward() {
        TacitNodeOperator.getInstance().getTacitNodeAction(getAction(),
                LoveRewardActionManager.getInstance().getCurrentTacitNodeId(), LoveRewardActionManager.getInstance().getSource())
                .subscribe(new ApiListenerWrapper<TacitActionResponse>() {
                    @Override
                    public void onSuccess(TacitActionResponse tacitActionResponse) {
                        if (tacitActionResponse != null) {
                            addAmount = tacitActionResponse.getAddAmountString();
                            mCashText.setText(String.format(ResourceUtil.getString(R.string.love_reward_get_cash),
                                    tacitActionResponse.getAddAmountString()));
                            mCashTotalText.setText(String.format(ResourceUtil.getString(R.string.love_reward_get_total_cash),
                                    tacitActionResponse.getAmountString()));
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        // The generic retry toast appears only when showExceptionTips returns
                        // false, so a failure shows one message or the other.
                        if (!LoveRewardActionManager.getInstance().showExceptionTips(false, e)) {
                            ToastUtils.showShort(LoveRewardAccountBaseDialog.this.getContext(), "失败请重试");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The check is an exact string match. With no successful response nothing is posted, and
        // "0" suppresses the event, while a value such as "0.00" still posts it.
        if (addAmount != null && !TextUtils.equals(addAmount, "0")) {
            EventBus.getDefault().post(new TacitUpdateEvent(true));
        }
    }
}
