package pay;

import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

/**
 * One payment channel of an order or a recharge (payType 1 order, 2 recharge). It takes the
 * order's charging info, shows the "dealing" tip while it runs and ends with 601 (paid, the order
 * goes on) or 602 (not paid), with payType as arg1.
 */
public abstract class PayProvider {

    public int payType;
    protected JSONObject charging;

    /** False when there is nothing to pay with. */
    public boolean prepare(JSONObject charging) {
        this.charging = charging;
        return charging != null;
    }

    public void showTip(String tip) {
        APP.showProgressDialog(tip);
    }

    public abstract void start();

    protected void onPayResult(boolean paid) {
        APP.hideProgressDialog();
        APP.sendMessage(paid ? 601 : 602, payType, 0);
    }
}
