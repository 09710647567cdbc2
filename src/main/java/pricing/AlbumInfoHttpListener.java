/*
 * Handles the HTTP result of an album info request started by VoiceLoader.loadAlbumInfo. Event
 * type 0 becomes a network error callback. Event type 5 is reshaped, merged into the cache at
 * filePath and delivered. Any other event type is ignored. Each callback is posted as a task to
 * the application handler, and the tasks read listener, reqType and albumId back from this object.
 */
package pricing;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

final class AlbumInfoHttpListener implements HttpEventListener {

    final int reqType;
    final String filePath;
    final PluginRely.OnLoadBookInfoListener listener;
    final int albumId;

    AlbumInfoHttpListener(int reqType, String filePath, PluginRely.OnLoadBookInfoListener listener, int albumId) {
        this.reqType = reqType;
        this.filePath = filePath;
        this.listener = listener;
        this.albumId = albumId;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object param) {

        switch (eventType) {
            case 0: {

                 AlbumInfoNetErrorTask task = new AlbumInfoNetErrorTask(this);
                IreaderApplication.getInstance()
                        .getHandler().post(task);
                break;
            }

            case 5:

                try {

                    // Only body.playInfo.commonInfo is kept. If a level is missing, optJSONObject
                    // yields null, the next call throws, and the catch reports an error. For
                    // example, {"body":{"playInfo":{"commonInfo":{"name":"x"}}}} with reqType 26
                    // ends as an object with keys name, timeStamp and mAlbumType 26.
                    String content = (String) param;
                    JSONObject object = new JSONObject(content);
                    JSONObject jsonObject = object.optJSONObject("body");
                    JSONObject simpleAlbumInfo = jsonObject.optJSONObject("playInfo");
                    jsonObject = simpleAlbumInfo.optJSONObject("commonInfo");
                    jsonObject.put("timeStamp", System.currentTimeMillis());
                    content = jsonObject.toString();
                    jsonObject = new JSONObject(content);
                    jsonObject.put("mAlbumType", reqType);
                    content = jsonObject.toString();


                    // The merge runs on its own thread and is not awaited, so the success callback
                    // can arrive before the file is written.
                    VoiceLoader.mergeAlbumInfoAsync(filePath, content);

                      AlbumInfoSuccessTask task = new AlbumInfoSuccessTask(this, content);
                    IreaderApplication.getInstance()
                            .getHandler().post(task);


                } catch (Exception e) {
                    LOG.e(e);

                   AlbumInfoErrorTask task = new AlbumInfoErrorTask(this, e);
                    IreaderApplication.getInstance()
                            .getHandler().post(task);

                }
                break;
        }
    }

}
