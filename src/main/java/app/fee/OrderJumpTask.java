/*
 * Decides what happens once an order page URL is known for a PurchaseTask. It fails the task if
 * FeeManager no longer holds it, saves the jump in manager.jumpBundle for later, shows the fee
 * dialog for open tasks, or starts ActivityFee. It reads and writes FeeManager state (jumpBundle,
 * foreground) and checks the current activity to choose.
 */
package app.fee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import evsafen.PlayConstants;

class OrderJumpTask implements Runnable {

    final FeeManager manager;
    final PurchaseTask order;
    final String orderUrl;
    final String feeInfo;
    final boolean noAnimation;

    OrderJumpTask(FeeManager manager, PurchaseTask order, String orderUrl, String feeInfo, boolean noAnimation) {
        this.manager = manager;
        this.order = order;
        this.orderUrl = orderUrl;
        this.feeInfo = feeInfo;
        this.noAnimation = noAnimation;
    }

    @Override
    public void run() {
        // A task FeeManager no longer holds is reported as a failure unless the login screen is
        // showing. Cache tasks also end the cache run, and the progress dialog is hidden.
        if (!manager.hasTask(order) && !(APP.getCurrActivity() instanceof LoginActivity)) {
            FeeManager.notifyFailure(manager, order.key);
            if (order.status == PurchaseTask.TYPE_CACHE) manager.onCacheEnd();
            APP.hideProgressDialog();
            return;
        }
        PlayConstants.queryDuration("jumpOrder");
        // When the login screen is current, this branch is skipped, so the dialog or fee page
        // below is used even if canJump is true.
        if (FeeManager.canJump(manager, order) && !(APP.getCurrActivity() instanceof LoginActivity)) {
            // 暂存跳转参数，稍后再打开订单页
            if ((APP.getCurrActivity() instanceof ActivityFee || !manager.foreground)) {
                // The saved bundle keeps the key, order URL, fee info, first chapter id and
                // whether the player should resume, which is true only for trial play. The task is
                // then finished at once.
                manager.jumpBundle = new Bundle();
                manager.jumpBundle.putString("function", "jumpOrder");
                manager.jumpBundle.putString("key", order.key);
                manager.jumpBundle.putString("orderURL", orderUrl);
                manager.jumpBundle.putString("feeInfo", feeInfo);
                manager.jumpBundle.putBoolean("needPlayerReusme", order.status == PurchaseTask.TYPE_PLAY_TRIAL ? true : false);
                manager.jumpBundle.putInt("chapterId", order.getFirstChapterId());
                FeeManager.getInstance().finishTask(order.key);
                if (order.status == PurchaseTask.TYPE_PLAY_CLUB) {
                    PluginRely.showToast("请购买后续内容继续收听~");
                }
            }
        } else if (order.status == PurchaseTask.TYPE_OPEN) {
            manager.showFeeDialog(order, orderUrl, feeInfo);
        } else {
            Activity activity = APP.getCurrActivity();
            Intent intent = new Intent(activity, ActivityFee.class);
            Bundle bundle = new Bundle();
            bundle.putString("feeKey", order.key);
            bundle.putString("feeInfo", feeInfo);
            bundle.putString("feeUrl", orderUrl);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // noAnimation replaces the bottom slide-in with no transition.
            if (noAnimation) {
                Util.overridePendingTransition(activity, 0, 0);
            } else {
                Util.overridePendingTransition(activity, R.anim.slide_in_bottom_500, 0);
            }
        }
    }

}
