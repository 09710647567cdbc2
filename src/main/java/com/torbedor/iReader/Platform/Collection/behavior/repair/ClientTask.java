package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

/**
 * Sends one piece of the client's data (type, data) to the log server, on the behavior executor:
 * an answer of code 0 keeps its sign (saveClientSign, so it is not sent again unchanged); the task
 * ends with onComplete whatever the answer.
 */
public abstract class ClientTask implements Runnable {
    protected final String type;
    protected final String data;

    protected ClientTask(String type, String data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            ArrayMap<String, String> params = new ArrayMap<String, String>();
            params.put("type", type);
            params.put("data", data);
            BehaviorHttpClient client = new BehaviorHttpClient(1);
            client.setParams(params);
            HttpResponse response = client.request(URL.resolve(URL.URL_BEHAVIOR_UPLOAD));
            if (response.statusCode == 200 && new JSONObject(response.body).optInt("code", -1) == 0) {
                saveClientSign();
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            onComplete();
        }
    }

    protected abstract void saveClientSign();

    protected abstract void onComplete();
}
