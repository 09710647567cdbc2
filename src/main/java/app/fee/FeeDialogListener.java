/*
 * Reacts to footer events for one PurchaseTask. Depending on the event code, it either ends the
 * task in FeeManager or opens ActivityFee with the task key, fee info and fee URL, so the user can
 * go on to the fee page.
 */
package app.fee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class FeeDialogListener implements IDefaultFooterListener {
    final FeeManager manager;
    final PurchaseTask order;
    final String feeInfo;
    final String feeUrl;

    FeeDialogListener(FeeManager manager, PurchaseTask order, String feeInfo, String feeUrl) {
        this.manager = manager;
        this.order = order;
        this.feeInfo = feeInfo;
        this.feeUrl = feeUrl;
    }

    @Override
    public void onEvent(int what, Object msg) {
        // Event 1 and any event other than 11 finish the task. Only 11 opens the fee page.
        if (what == 1) {
            manager.finishTask(order.key);
            return;
        }
        Boolean more = what == 11 ? true : false;
        if (more) {
            Activity activity = APP.getCurrActivity();
            Intent intent = new Intent(activity, ActivityFee.class);
            Bundle bundle = new Bundle();
            // These are the same three extras OrderJumpTask sends when it opens ActivityFee
            // directly with the bottom slide-in animation.
            bundle.putString("feeKey", order.key);
            bundle.putString("feeInfo", feeInfo);
            bundle.putString("feeUrl", feeUrl);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            Util.overridePendingTransition(activity, R.anim.slide_in_bottom_500, 0);
        } else {
            manager.finishTask(order.key);
        }
    }
}
