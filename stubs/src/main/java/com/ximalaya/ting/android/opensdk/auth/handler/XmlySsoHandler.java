// Stand-in for the Ximalaya open SDK's XmlySsoHandler: signs this app's user in to Ximalaya with the
// app's own uid and token. It posts them over HTTP to the server CommonRequest names
// (/oauth2/access_token, form fields app_key, pack_id, third_uid, third_token) and hands the JSON
// answer's fields to the listener as a bundle, on the main thread.
package com.ximalaya.ting.android.opensdk.auth.handler;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class XmlySsoHandler {
    private final XmlyAuthInfo authInfo;
    private final Handler main = new Handler(Looper.getMainLooper());

    public XmlySsoHandler(Activity activity, XmlyAuthInfo authInfo) {
        AccessTokenManager.getInstanse().setContext(activity);
        this.authInfo = authInfo;
    }

    public void authorizeByThird(final String thirdUid, final String thirdToken, final IXmlyAuthListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bundle values = request(thirdUid, thirdToken);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(values);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onXmlyException(new XmlyException(String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }, "xmly-auth").start();
    }

    private Bundle request(String thirdUid, String thirdToken) throws Exception {
        CommonRequest settings = CommonRequest.getInstanse();
        String body = "app_key=" + enc(authInfo == null ? settings.getAppKey() : authInfo.getAppKey())
                + "&pack_id=" + enc(authInfo == null ? settings.getPackId() : authInfo.getPackId())
                + "&third_uid=" + enc(thirdUid) + "&third_token=" + enc(thirdToken);
        HttpURLConnection c = (HttpURLConnection) new URL(settings.getBaseUrl() + "/oauth2/access_token").openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while (in != null && (n = in.read(buf)) > 0) {
            text.write(buf, 0, n);
        }
        c.disconnect();
        if (code >= 400) {
            throw new Exception("HTTP " + code + " " + text.toString("UTF-8"));
        }
        JSONObject json = new JSONObject(text.toString("UTF-8"));
        Bundle values = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.putString(key, json.optString(key));
        }
        return values;
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
