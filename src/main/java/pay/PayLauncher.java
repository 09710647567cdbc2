package pay;

import android.app.Activity;

import app.download2.OrderHandler;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

/**
 * Pays what a page asks (message 617): feePurpose 1 is a book order, anything else a recharge;
 * OrderHandler carries it out.
 */
public class PayLauncher {

    public void launch(Activity activity, String json, int feePurpose, int isFullOrder) {
        if (activity == null || json == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            if (feePurpose == 1) {
                new OrderHandler().processOrder(obj);
            } else {
                new OrderHandler().processRecharge(obj);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
