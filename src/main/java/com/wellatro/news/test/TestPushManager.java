package com.wellatro.news.test;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.news.HipuService;
import com.wellatro.news.data.PushData;
import com.wellatro.news.util.ContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Delivers a push template on this device, through the same service the push channels hand their
 * messages to, and reads the templates (push.json) from the assets or from a folder of its own.
 */
public final class TestPushManager {

    private static final String SAVE_DIR = "push_test";
    private static final TestPushManager INSTANCE = new TestPushManager();

    private TestPushManager() {
    }

    public static TestPushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The folder that holds push.json, made when missing; "" when it can't be made.
     */
    public String initSaveFilePath() {
        File dir = ContextUtil.getContext().getExternalFilesDir(SAVE_DIR);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    public String getJsonFromAsset(String fileName) throws IOException {
        return read(ContextUtil.getContext().getAssets().open(fileName));
    }

    public String getJsonFromSdCard(String filePath) throws IOException {
        return read(new FileInputStream(filePath));
    }

    /**
     * Hands the template's "message" (or the template itself) to HipuService as the given channel
     * would; msgType 1 sends it as a pass-through message, 0 as a notification.
     */
    public void push(Context context, String pushFunnel, int msgType, JSONObject template) {
        if (template == null) {
            return;
        }
        JSONObject message = template.optJSONObject("message");
        if (message == null) {
            message = template;
        }
        PushData data = PushData.fromJson(message, "hms".equals(pushFunnel) ? "huawei" : pushFunnel);
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.desc)) {
            data.desc = message.optString("alert", null);
        }
        if (TextUtils.isEmpty(data.title)) {
            data.title = data.desc;
        }
        data.pass_through = msgType == 1;
        Intent intent = new Intent(context, HipuService.class);
        intent.putExtra("push_data", data);
        intent.putExtra(HipuService.SERVICE_TYPE, 10);
        intent.putExtra("push_platform", getPlatform(pushFunnel));
        HipuService.launchService(context, intent);
    }

    private static int getPlatform(String pushFunnel) {
        if ("umeng2".equals(pushFunnel)) {
            return 1;
        } else if ("getui2".equals(pushFunnel)) {
            return 9;
        }
        return 0;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
