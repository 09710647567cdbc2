/*
 * Reports a failed chapter list request to the listener of its ChapterListHttpListener. When
 * PluginRely.getNetType() returns -1 it passes a NetworkErrorException; for any other value it
 * passes a plain Exception with its own message.
 */
package pricing;

import android.accounts.NetworkErrorException;

import com.torbedor.iReader.plugin.PluginRely;

class ChapterListNetErrorTask implements Runnable {
    final ChapterListHttpListener parent;

    ChapterListNetErrorTask(ChapterListHttpListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.listener != null) {
            if (PluginRely.getNetType() == -1) {
                parent.listener.onError(new NetworkErrorException("请检查网络连接是否正常"));
            } else {
                parent.listener.onError(new Exception("章节请求错误"));
            }
        }
    }

}
