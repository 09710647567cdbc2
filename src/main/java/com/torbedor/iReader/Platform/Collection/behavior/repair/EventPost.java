package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;

/**
 * Sends events of a log to the log server at once (a JSON array of events), under the log's
 * topic; run on the behavior executor. A log whose upload is off sends nothing.
 */
public class EventPost implements Runnable {
    private final String events;
    private final EventConfig config;

    public EventPost(EventData data, EventConfig config) {
        this("[" + data.serialize() + "]", config);
    }

    public EventPost(String events, EventConfig config) {
        this.events = events;
        this.config = config;
    }

    @Override
    public void run() {
        if (config != null && config.getUploadListener() != null && !config.getUploadListener().isUploadEnabled()) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("topic", config == null || config.getTopic() == null ? EventConstants.EventTopics.defaultTopic : config.getTopic());
        params.put("data", events);
        try {
            BehaviorHttpClient client = new BehaviorHttpClient(1);
            client.setParams(params);
            HttpResponse response = client.request(URL.resolve(URL.URL_BEHAVIOR_UPLOAD));
            LOG.d("EventPost " + response.statusCode);
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
