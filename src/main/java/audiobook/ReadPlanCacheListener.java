/*
 * Takes cached read-plan text, parses it with SignActivityData and passes its jumpUrl to the
 * callback, or null when parsing yields nothing.
 */
package audiobook;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.sign.SignActivityData;

class ReadPlanCacheListener implements PluginRely.IPluginHttpCacheListener {
    final MineDataLoader owner;
    final MineDataLoader.ReadPlanCallback callback;

    ReadPlanCacheListener(MineDataLoader owner, MineDataLoader.ReadPlanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public <T> boolean isCacheAvailable(String str, Object... args) {
        SignActivityData signActivityData = SignActivityData.parse(str);
        String jumpUrl = null;
        if (signActivityData != null) {
            jumpUrl = signActivityData.jumpUrl;
        }
        if (callback != null) {
            callback.onPlan(jumpUrl);
        }
        // Returns true whatever the parse result, including when jumpUrl is null.
        return true;
    }
}
