package pay;

import app.download2.OrderHandler;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

/**
 * A store page's recharge (messages 611 and 616): the page hands the charging as JSON
 * ({"ChargingType": ..., "Charging": {...}}) and OrderHandler pays it through its channel; the
 * channel's end comes back as 601/602, or, for a payment the host makes, as the pay result
 * broadcast.
 */
public final class PayOrderManager {
    private static final PayOrderManager INSTANCE = new PayOrderManager();

    private PayOrderManager() {
    }

    public static PayOrderManager getInstance() {
        return INSTANCE;
    }

    /** The page's own payment channel. */
    public void startPay(String json) {
        recharge(json);
    }

    /** Another channel the user chose on the page. */
    public void startOtherPay(String json) {
        recharge(json);
    }

    private void recharge(String json) {
        try {
            new OrderHandler().processRecharge(new JSONObject(json));
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
