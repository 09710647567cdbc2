/*
 * Receives the personal-centre network reply for MineDataLoader.loadMine and clears the shared
 * loading flag on failure or result. It then either reports a NetworkErrorException or hands the
 * text to parseMine, along with the cache mode the load started with.
 */
package audiobook;

import android.accounts.NetworkErrorException;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpRequest.RequestCacheMode;

class MineHttpListener implements PluginRely.IPluginHttpListener {
    final MineDataLoader owner;
    /**
     * Passed unchanged to onError and parseMine.
     */
    final RequestCacheMode type;

    MineHttpListener(MineDataLoader owner, RequestCacheMode mode) {
        this.owner = owner;
        type = mode;
    }

    @Override
    public <T> void onHttpEvent(int status, Object obj, Object... args) {
        switch (status) {
            case 0:
                //失败
                MineDataLoader.loading = false;
                if (owner.callback != null) {
                    owner.callback.onError(type, new NetworkErrorException());
                }
                break;
            case 5:
                // Cleared before parsing, so a callback can start another load at once.
                MineDataLoader.loading = false;
                String content = String.valueOf(obj);
                owner.parseMine(content, type);
                LOG.I("mine", content);
                break;
            default:
                //空实现
                break;
        }
    }
}
