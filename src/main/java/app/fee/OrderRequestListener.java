/*
 * Receives the reply to the order page GET made by FeeQueryTask.requestOrder. Message type 0
 * reports a network error for the task. Type 5 passes the task, the fetched URL and the body to
 * FeeManager.onOrderResponse. Other types are ignored.
 */
package app.fee;

import android.accounts.NetworkErrorException;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class OrderRequestListener implements HttpEventListener {
    final FeeQueryTask queryTask;
    final PurchaseTask order;
    /**
     * URL that was requested, kept so onOrderResponse can use it with the body.
     */
    final String url;

    OrderRequestListener(FeeQueryTask queryTask, PurchaseTask order, String url) {
        this.queryTask = queryTask;
        this.order = order;
        this.url = url;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object msg) {
        switch (msgType) {
            case 0:
                FeeManager.getInstance().onFeeError(order.key, new NetworkErrorException(APP.getString(R.string.online_net_error_tip)));
                break;
            case 5:
                FeeManager.getInstance().onOrderResponse(order, url, (String) msg);
                break;
        }
    }
}
