/*
 * Activity that handles WeChat auth, share and pay results from BaseWXEntryActivity, mostly by
 * showing a toast and notifying the static web share listener. A successful share also tries to
 * grant the tacit task reward and coins, then posts a ShareSuccessEvent. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy, and a sticky TacitDialogDismissEvent
 * makes it finish.
 */
package com.wellatro.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.R;
import com.wellatro.news.ui.lovereward.event.TacitDialogDismissEvent;
import com.wellatro.news.ui.lovereward.util.TacitTaskUpdateHelper;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.data.ShareSuccessEvent;
import com.wellatro.news.util.CoinHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.share2.auth.wechat.BaseWXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXEntryActivity extends BaseWXEntryActivity {

    /**
     * Set only in onShareSuccess; onCreate reads it, and the activity closes at once unless it is
     * already true there.
     */
    private boolean showTacitWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d("weixinlogin", "onCreate");
        }
        // Registering here also delivers any pending sticky TacitDialogDismissEvent to
        // onEventMainThread straight away.
        EventBus.getDefault().register(this);
        if (!showTacitWindow) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d("weixinlogin", "onNewIntent");
        }
    }

    @Override
    protected void onAuthCancel() {
        CustomizedToastUtil.showPrompt(R.string.t3rd_auth_cancel, false);
    }

    @Override
    protected void onShareSuccess() {
        // Stores whether a tacit reward was obtained for this share; this flag is the one onCreate
        // checks before finishing.
        showTacitWindow = new TacitTaskUpdateHelper(this).tryGetTacitForShare();
        new CoinHelper().tryGetCoinForShare();
        if (DefaultShareListener.webShareListener != null) {
            // socialMedia is inherited from the base class and tells the listener which platform
            // the share went to.
            DefaultShareListener.webShareListener.onSuccess(socialMedia);
        }
        // Posted after the reward attempts, so subscribers are notified of the share last.
        EventBus.getDefault().post(new ShareSuccessEvent());
    }

    @Override
    protected void onShareFail() {
        CustomizedToastUtil.showPrompt(com.wellatro.ad.R.string.operation_fail, false);
        if (DefaultShareListener.webShareListener != null) {
            DefaultShareListener.webShareListener.onFail(socialMedia);
        }
    }

    @Override
    protected void onShareCancel() {
        CustomizedToastUtil.showPrompt(R.string.user_cancel, false);
        if (DefaultShareListener.webShareListener != null) {
            DefaultShareListener.webShareListener.onCancel(socialMedia);
        }
    }

    @Override
    protected void onPaySuccess() {
        CustomizedToastUtil.showPrompt(R.string.pay_success, true);
    }

    @Override
    protected void onPayFail() {
        CustomizedToastUtil.showPrompt(com.wellatro.ad.R.string.operation_fail, false);
    }

    @Override
    protected void onPayCancel() {
        CustomizedToastUtil.showPrompt(R.string.user_cancel, false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TacitDialogDismissEvent event) {
        // The sticky event is removed so it does not finish a later instance of this activity when
        // that instance registers.
        EventBus.getDefault().removeStickyEvent(event);

        // Skips finish when the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Log.getLogLevel() <= 2) {
            android.util.Log.d("weixinlogin", "onDestroy");
        }
        EventBus.getDefault().unregister(this);
    }
}
