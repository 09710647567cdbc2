/*
 * Handles a video picked for publishing. It turns the JSON string in the "data" extra into a
 * key/value map and stores the "callback" extra on the shared upload manager. It then starts the
 * upload and launches this same activity class again; when that launch arrives as a new intent,
 * onNewIntent finishes the activity.
 */
package com.wellatro.news.ui.newthememode.ui.reboot.publish.shorvideo;

import android.content.Intent;

import com.wellatro.news.plugin.ugc.BaseUgcReceiverActivity;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.thor.util.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RebootUgcReceiverActivity extends BaseUgcReceiverActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    protected void publishInner(PublishVideoInfo publishVideoInfo, HashMap<String, Object> extraInfo, boolean publishAfterLogin) {
        final Intent intent = getIntent();
        final String param = intent.getStringExtra("data");
        final String callback = intent.getStringExtra("callback");

        final Map<String, Object> map = new HashMap<>();
        // A missing or empty "data" extra leaves the map empty, and the upload still starts.
        if (!TextUtils.isEmpty(param)) {
            try {
                final JSONObject jsonObject = new JSONObject(param);
                Iterator<String> it = jsonObject.keys();
                // Values are copied with opt, one level deep: for {"a":1,"b":{"c":2}}, "a" maps to
                // 1 and "b" to a JSONObject. A parse error is thrown by the constructor before any
                // key is read, so the map stays empty.
                while (it.hasNext()){
                    final String key = it.next();
                    map.put(key, jsonObject.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callback is stored before the upload starts, because the progress interface reads it
        // from the manager when a task succeeds.
        RebootUgcShortVideoManager.getInstance().setH5Callback(callback);
        RebootUgcShortVideoManager.getInstance().uploadVideo(publishVideoInfo, extraInfo, map);
        startActivity(new Intent(this, RebootUgcReceiverActivity.class));
    }
}
