/*
 * Passes cached album info content to an OnLoadBookInfoListener through onFinish.
 * VoiceLoader.loadAlbumInfo posts it to the application handler, so the callback runs on that
 * handler and not inside the caller's stack.
 */
package pricing;

import com.torbedor.iReader.plugin.PluginRely;

final class AlbumInfoFinishTask implements Runnable {

    final PluginRely.OnLoadBookInfoListener listener;
    final int reqType;
    final int albumId;
    final String content;

    AlbumInfoFinishTask(PluginRely.OnLoadBookInfoListener listener, int reqType, int albumId, String content) {
        this.listener = listener;
        this.reqType = reqType;
        this.albumId = albumId;
        this.content = content;
    }

    public void run() {

        if (listener != null) {
            listener.onFinish(reqType, albumId, content);
        }

    }

}
