/*
 * Sends open-book failure events to a log endpoint on one background HandlerThread owned by a
 * lazily created singleton. upload queues an UploadTask, which calls doUpload on that thread.
 * doUpload wraps the params in an event JSON that carries, and then clears, the accumulated error
 * record. It then adds device and account fields, signs the form and posts it. The error record is
 * a shared StringBuilder: appendRecord and clearRecord change it only through tasks posted via the
 * application object, while buildEventJson reads it on the upload thread.
 */
package openbook;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.repair.BehaviorHttpClient;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventUtils;
import com.torbedor.iReader.Platform.Collection.behavior.repair.HttpResponse;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.tools.LOG;

import report.ServerConfig;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenBookFailUploader {

    /**
     * Background-priority thread. It is started in the constructor, and its looper backs the
     * handler.
     */
    private HandlerThread thread = new HandlerThread("OpenBookSlientUploader", Process.THREAD_PRIORITY_BACKGROUND);
    private Handler handler;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, so the thread is created
     * and started once, at that point.
     */
    private static class InstanceHolder {
        public static final OpenBookFailUploader INSTANCE = new OpenBookFailUploader();
    }

    private OpenBookFailUploader() {
        CrashHandler.getInstance().wrapIgnoreThread(thread);
        thread.start();
        // getLooper returns null unless the thread is alive, so this must follow thread.start().
        handler = new Handler(thread.getLooper());
    }

    public static OpenBookFailUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void upload(Map<String, String> params) {
        // Returns at once. The network check and the request run later on the background thread,
        // in the order they were posted.
        handler.post(new UploadTask(this, params));
    }

    final void doUpload(Map<String, String> params) {
        // A net type of -1 skips the upload silently. UploadTask makes the same check before
        // calling here.
        if (Device.getNetType() != -1) {
            try {
                JSONObject data = new JSONObject(params);
                String eventJson = buildEventJson(data);
                BehaviorHttpClient httpClient = new BehaviorHttpClient(1);
                ArrayMap<String, String> originParams = new ArrayMap<String, String>();
                originParams.put("data", eventJson);
                originParams.put("public_params", buildPublicParams());
                originParams.put("topic", "android.ireader.failed.slient");
                originParams.put("sign_type", "MD5");
                // The sign is computed from the form after the other four fields are in place,
                // with "topic" passed as the second argument, so it has to be the last field
                // added.
                originParams.put("sign", EventUtils.getSign(originParams, "topic"));

                httpClient.setParams(originParams);

                HttpResponse response = httpClient.request(ServerConfig.getBaseUrl() + "log_agent/rlog");
                // Success needs both HTTP 200 and a body whose code field is 0. A missing code
                // reads as -1 and counts as a failure.
                if (response != null && response.statusCode == 200) {
                    int code = new JSONObject(response.body).optInt("code", -1);
                    if (code == 0) {
                        LOG.d("OpenBookSlientUploader : upload success");
                    } else {
                        LOG.e("OpenBookSlientUploader : upload fail because of return code is not zero");
                    }
                } else {
                    LOG.e("OpenBookSlientUploader : upload fail because of HTTP code is not 200");
                }
            } catch (IOException e) {
                LOG.e("OpenBookSlientUploader : upload fail because of IOException");
            } catch (JSONException e) {
                LOG.e("OpenBookSlientUploader : upload fail because of JSONException");
            } catch (NullPointerException e) {
                LOG.e("OpenBookSlientUploader : upload fail because of NullPointerException");
            } catch (Exception e) {
                LOG.e("OpenBookSlientUploader : upload fail because of Exception");
            }
        }
    }

    /**
     * Returns the shared device and account fields as a JSON string, or "" if building fails.
     * These are the same fields BaseReport puts into report params, except scene and book_id.
     */
    private String buildPublicParams() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", Account.getInstance().getUserName());
            jsonObject.put("device_id", EventUtils.getDeviceId(APP.getAppContext()));
            jsonObject.put("app_version", Device.APP_UPDATE_VERSION);
            jsonObject.put("network", "" + DeviceInfor.getNetAndApnType(APP.getAppContext()));
            jsonObject.put("channel_id", Device.CHANNEL_ID);
            jsonObject.put("app_platform", Device.APP_PLATFORM);
            jsonObject.put("model_number", "" + DeviceInfor.mModelNumber);
            jsonObject.put("android_release", "" + Build.VERSION.RELEASE);
            jsonObject.put("ts", "" + System.currentTimeMillis());

            return jsonObject.toString();
        } catch (JSONException e) {
            LOG.e("OpenBookSlientUploader : buildPublicParams fail::", e);
        }
        return "";
    }

    /**
     * Produces {event_id, params:{data:{...caller params}, error_record:"...", p26:SDK_INT}}.
     * error_record is "" when no entries are pending.
     */
    private String buildEventJson(JSONObject jsonObject) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("data", jsonObject);

        String record = "";

        // Once read, the record is cleared so the next upload carries only newer entries. The
        // clear itself runs later as a posted task.
        if (errorRecord != null) {
            record = errorRecord.toString();
            clearRecord();
        }

        data.put("error_record", record);
        data.put("p26", Build.VERSION.SDK_INT);

        jsonObject = new JSONObject();
        jsonObject.put("event_id", "android.ireader.openbook.fail");
        jsonObject.put("params", data);
        return jsonObject.toString();
    }


    ////////////////////////////////Error////////////////////////////////////
    StringBuilder errorRecord;

    public void clearRecord() {
        // The field is nulled later by a posted ClearRecordTask, not during this call.
        IreaderApplication.getInstance().post(new ClearRecordTask(this));
    }

    public void appendRecord(String message) {
        IreaderApplication.getInstance().post(new AppendRecordTask(this, message));
    }
}
