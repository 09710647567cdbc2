/*
 * Reports a failed album info request to the listener of its AlbumInfoHttpListener. When
 * PluginRely.getNetType() returns -1 it passes a NetworkErrorException; for any other value it
 * passes a plain Exception with its own message.
 */
package pricing;

import android.accounts.NetworkErrorException;

import com.torbedor.iReader.plugin.PluginRely;

class AlbumInfoNetErrorTask implements Runnable {
    final AlbumInfoHttpListener parent;

    AlbumInfoNetErrorTask(AlbumInfoHttpListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        if (parent.listener != null) {
            if (PluginRely.getNetType() == -1) {
                parent.listener.onError(new NetworkErrorException("请检查网络连接是否正常"));
            } else {
                parent.listener.onError(new Exception("专辑信息请求错误"));
            }
        }

    }

}
