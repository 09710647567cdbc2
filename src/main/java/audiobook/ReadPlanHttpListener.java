/*
 * Handles the network read-plan reply. On status 5 it parses the body with SignActivityData,
 * passes its jumpUrl or null to onPlan and logs the raw text. All other statuses, failures
 * included, produce no callback.
 */
package audiobook;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.sign.SignActivityData;
import com.torbedor.iReader.tools.LOG;

class ReadPlanHttpListener implements PluginRely.IPluginHttpListener {
    final MineDataLoader owner;
    final MineDataLoader.ReadPlanCallback callback;

    ReadPlanHttpListener(MineDataLoader owner, MineDataLoader.ReadPlanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public <T> void onHttpEvent(int status, Object obj, Object... args) {
        switch (status) {
            case 5:
                // String.valueOf turns a null body into the text "null" before parsing.
                String str = String.valueOf(obj);
                SignActivityData signActivityData = SignActivityData.parse(str);
                String jumpUrl = null;
                if (signActivityData != null) {
                    jumpUrl = signActivityData.jumpUrl;
                }
                if (callback != null) {
                    callback.onPlan(jumpUrl);
                }
                LOG.I("mine", str);
                break;
            default:
                break;
        }
    }
}
