/*
 * Builds the body for a zipped POST to user/binding-location2 from fragments that the setters
 * store. setLocation also reads the current cell tower through CellLocationHelper and, when geo
 * data is given, logs a POI-count event. Call the setters before the task runs, because
 * writePostContent assembles the body only at write time. Any of the wifi, shuwei or location
 * fields still unset at that point is joined as the text "null", since Java string concatenation
 * renders a null reference that way.
 */
package com.wellatro.news.api.account;

import android.telephony.NeighboringCellInfo;
import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.CellLocationHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends Wi-Fi, shuwei, location and city data as one zipped POST body. Each setter stores a ready
 * "key=value" fragment, and buildPostParams joins them with '&' when the body is written.
 */
public class BindWifiLocationApi extends BaseAPITask {

    public String mRequestData;
    String currentWifi;
    String shuweiWifiInfos;
    String location;
    String weather;
    /**
     * Holds the last body that writePostContent built, so it can be read after the request has
     * been sent.
     */
    String buildParams;

    public BindWifiLocationApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiName = "binding-location2";
        mApiRequest = new APIRequest("user/binding-location2");
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        // The body comes from the writePostContent override below, and the content is zipped
        // because of setContentZipped above.
        setContentToPostFlag(true);
        mbNeedRetry = true;
    }

    public void setCurrentWifiInfo(String bisid, String ssid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("BSSID", bisid);
            jsonObject.put("SSID", ssid);
            // JSONObject.toString is used through concatenation, and the JSON is not URL-encoded.
            // For example, BSSID "aa" and SSID "home" give wifi_data={"BSSID":"aa","SSID":"home"}.
            // If put throws, currentWifi keeps its earlier value.
            currentWifi = "wifi_data=" + jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShuweiInfo(String shuweiinfo) {
        shuweiWifiInfos = "shuwei_data=" + shuweiinfo;
    }

    /**
     * Each call replaces the whole location fragment. For example, 39.9, 116.3 with geo data,
     * location permission and a cell give
     * latitude=39.9&longitude=116.3&geo_data=...&locauthstatus=1&cell_info={...}. Optional parts
     * are dropped when empty or absent.
     */
    public void setLocation(double latitude, double longitude, String geodata) {
        StringBuilder builder = new StringBuilder();
        builder.append("latitude=");
        builder.append(String.valueOf(latitude));
        builder.append("&longitude=");
        builder.append(String.valueOf(longitude));
        if (!TextUtils.isEmpty(geodata)) {
            builder.append("&geo_data=");
            builder.append(geodata);
            // The report runs only for non-empty geo data, so an empty string logs no event.
            reportLocation(geodata);
        }

        if (PermissionUtil.hasLocationPermission()) {
            builder.append("&locauthstatus=" + 1);
        }

        String cellInfo = createJsonFormatCellLocation();
        if (!TextUtils.isEmpty(cellInfo)) {
            builder.append("&cell_info=");
            builder.append(cellInfo);
        }

        location = builder.toString();
    }

    /**
     * Turns the POI array into one of three labels: "null" when the key is missing or not an
     * array, "zero" when it is empty, and "not_zero" otherwise. Geo data that fails to parse is
     * logged, and no event is sent.
     */
    private void reportLocation(String geodata) {
        try {
            JSONObject jsonObject = new JSONObject(geodata);
            JSONArray poiArray = jsonObject.optJSONArray("POI");
            String poiCount = null;
            if (poiArray == null) {
                poiCount = "null";
            } else {
                if (poiArray.length() == 0) {
                    poiCount = "zero";
                } else {
                    poiCount = "not_zero";
                }
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("poiCount", poiCount);
            ReportProxy.logEvent(ContextUtil.getContext(), "Location2", map);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * 将基站信息经JSONObject包装，BindWifiLocationApi.writePostContent时上传，用于辅助位置定位
     */
    private String createJsonFormatCellLocation() {
        CellLocationHelper.CellInfo celLlocation = null;
        try {
            celLlocation = CellLocationHelper.getCellLocationInfo(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (celLlocation != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("mcc", celLlocation.getMobileCountryCode());
                json.put("mnc", celLlocation.getMobileNetworkCode());
                json.put("lac", celLlocation.getLocationAreaCode());
                json.put("cid", celLlocation.getCellId());
                json.put("sid", celLlocation.getSystemId());

                List<NeighboringCellInfo> neighboringCellInfos = celLlocation.getNeighboringCellInfos();
                if (neighboringCellInfos != null && !neighboringCellInfos.isEmpty()) {
                    JSONArray neighbors = new JSONArray();
                    for (NeighboringCellInfo info : neighboringCellInfos) {
                        if (info == null)
                            continue;

                        JSONObject neighbor = new JSONObject();
                        neighbor.put("lac", info.getLac());
                        neighbor.put("cid", info.getCid());
                        neighbor.put("rssi", info.getRssi());
                        neighbors.put(neighbor);
                    }
                    json.put("neighbors", neighbors);
                }
                return json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setWeatherCity(String city) {
        // Leaving weather null keeps city_info out of the body entirely.
        weather = "city_info=" + city;
    }


    /**
     * The response content is not read.
     */
    @Override
    protected void parseResponseContent(JSONObject result) {
    }

    @Override
    protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
        buildParams = buildPostParams();
        // getBytes() with no argument encodes with the platform default charset.
        return postZippedContent(outputStream, buildParams.getBytes());
    }

    /**
     * The fixed order is wifi, then shuwei, then location, then the weather city when set.
     */
    private String buildPostParams() {
        String params = currentWifi + "&" +
                shuweiWifiInfos + "&" +
                location;
        if (weather != null) {
            params += "&" + weather;
        }
        return params;
    }
}
