/*
 * Turns an event into one tab-separated line: the time formatted as yyyy-MM-dd HH:mm:ss, the event
 * type, a JSON object of common user and device fields, and a JSON payload. Map payloads are
 * converted at construction, and toJson returns null, so this type is written only through
 * serialize.
 */
package com.torbedor.iReader.Platform.Collection.behavior.repair;

import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.IpUtil;
import com.torbedor.iReader.tools.LOG;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本形式的event
 */
public class PlainTextEvent extends BaseEvent2 {

    /**
     * event_type
     */
    private String eventType;
    private String payload;
    private int dataType;

    public PlainTextEvent(String type, int dataType, String eventType, String payload) {
        super(type);
        this.eventType = eventType;
        this.payload = payload;
        this.dataType = dataType;
    }

    /**
     * The map is turned into a JSON string here, so later changes to the map do not reach the
     * event.
     */
    public PlainTextEvent(String type, int dataType, String eventType, Map<String, String> params) {
        super(type);
        this.eventType = eventType;
        this.payload = mapToJson(params);
        this.dataType = dataType;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    /**
     * Time and common fields are taken when serialize runs, that is, when EventQueue writes the
     * event, not when it was created. The output looks like time, tab, type, tab, {"user_id":...},
     * tab, payload.
     */
    @Override
    String serialize() {
        //这里主要处理时间格式
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sf.format(System.currentTimeMillis());
        StringBuilder sb;
        switch (dataType) {
            case EventConfig.DATA_TYPE_BOOKSTORE:
            case EventConfig.DATA_COLLECT_APP:
            case EventConfig.DATA_REALTIME_REPAIR: {
                sb = new StringBuilder();
                break;
            }
            default:
                sb = new StringBuilder();
        }
        sb.append(time)
                .append("\t")
                .append(eventType)
                .append("\t")
                .append(buildPublicParams()).append("\t")
                .append(payload);
        return sb.toString();
    }

    /**
     * ts, network and version_code are turned into strings before being put. On a JSON error this
     * returns an empty string, leaving the third field empty while its tabs remain.
     */
    private String buildPublicParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Account.getInstance().getUserName());
            params.put("device_id", EventUtils.getDeviceId(BEvent.getAppContext()));
            params.put("inner_version", Device.APP_UPDATE_VERSION);
            params.put("network", DeviceInfor.getNetAndApnType(BEvent.getAppContext()) + "");
            params.put("channel_id", Device.CHANNEL_ID);
            params.put("app_platform", Device.PLATFORM);
            params.put("ts", System.currentTimeMillis() + "");
            params.put("model", DeviceInfor.mBrand + " " + DeviceInfor.mModelNumber);
            params.put("version_code", String.valueOf(-1));
            params.put("ip", IpUtil.getIp());
            params.put("imei", DeviceInfor.getOriginIMEI());
            params.put("os_ver", DeviceInfor.mAndroidVersion);
            params.put("os_type", "android");
        } catch (JSONException e) {
            LOG.e("buildPublicParams fail::", e);
            return "";
        }
        return params.toString();
    }

    /**
     * Skips entries with an empty key or a null value, so {"a":"1","":"x","b":null} gives
     * {"a":"1"}; a null or empty map, or any exception, gives {}.
     */
    private String mapToJson(Map<String, String> params) {
        try {
            JSONObject paramJson = new JSONObject();
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    //过滤key 和 value 为null
                    if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                        paramJson.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return paramJson.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
