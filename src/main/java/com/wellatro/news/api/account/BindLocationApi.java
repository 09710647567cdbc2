/*
 * Collects location details for a binding-location request and sends them as one zipped POST body.
 * Each setter stores its own text. The location setter also adds permission state and cell tower
 * data, and reports how many points of interest the geo data holds. writePostContent builds the
 * body only when the request is written, so every setter must run before the task executes.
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
 * Posts a zipped body that joins the Wi-Fi, shuwei, location and city strings. The raw response
 * is kept for getJsonObj.
 */
public class BindLocationApi extends BaseAPITask implements APIExecutor.JsonProvider {
    private JSONObject jsonObj;
    String shuweiWifiInfos;
    String location;
    String currentWifi;
    String requestData;
    String buildParams;

    public BindLocationApi(BaseTaskListener listener) {
        super(listener);
        mApiName = "binding-location";
        mApiRequest = new APIRequest("user/binding-location");
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        setContentToPostFlag(true);
    }

    /**
     * Builds a query-style string. For example, latitude 1.5 and longitude 2.0 give
     * "latitude=1.5&longitude=2.0". The geo data, the permission flag and the cell info are
     * appended after that, each only when present. The geo data is appended as raw text without
     * encoding.
     */
    public void setLocation(float latitude, float longitude, String geoData) {
        StringBuilder sb = new StringBuilder();
        sb.append("latitude=");
        sb.append(String.valueOf(latitude));
        sb.append("&longitude=");
        sb.append(String.valueOf(longitude));
        if (!TextUtils.isEmpty(geoData)) {
            sb.append("&geo_data=");
            sb.append(geoData);
            reportLocation(geoData);
        }
        // The flag is sent only with permission; without it the key is left out rather than sent
        // as 0.
        if (PermissionUtil.hasLocationPermission()) {
            sb.append("&locauthstatus=1");
        }
        String cellInfo = createJsonFormatCellLocation();
        if (!TextUtils.isEmpty(cellInfo)) {
            sb.append("&cell_info=");
            sb.append(cellInfo);
        }
        this.location = sb.toString();
    }

    /**
     * Sends only a count category for the "POI" array: "null" if it is missing, "zero" if it is
     * empty, and "not_zero" otherwise. Geo data that does not parse is only logged, and the
     * location string is still built.
     */
    private void reportLocation(String geoData) {
        try {
            JSONObject json = new JSONObject(geoData);
            JSONArray pois = json.optJSONArray("POI");
            String poiCount = "null";
            if (pois == null) {
                poiCount = "null";
            } else if (pois.length() == 0) {
                poiCount = "zero";
            } else {
                poiCount = "not_zero";
            }
            HashMap<String, String> p = new HashMap<>();
            p.put("poiCount", poiCount);

            ReportProxy.logEvent(ContextUtil.getContext(), "Location", p);
        } catch(Exception e) {
            LogUtils.printStackTrace(e);
        }

    }

    /**
     * If the JSON cannot be built, currentWifi keeps its previous value.
     */
    public void setCurrentWifiInfo(String currentWifiBSSID, String currentWifiSSID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BSSID", currentWifiBSSID);
            jsonObject.put("SSID", currentWifiSSID);
            currentWifi = "wifi_data=" + jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setShuweiInfo(String shuweiWifiInfos) {
        this.shuweiWifiInfos = "shuwei_data=" + shuweiWifiInfos;
    }

    /**
     * Returns JSON with mcc, mnc, lac, cid and sid, plus a "neighbors" array only when neighbor
     * data exists; null neighbor entries are skipped. It returns null when no cell info is
     * available or building it fails, and the caller then omits cell_info.
     */
    private String createJsonFormatCellLocation() {
        CellLocationHelper.CellInfo cellInfo = null;

        try {
            cellInfo = CellLocationHelper.getCellLocationInfo(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cellInfo != null) {
            try {
                JSONObject cellObject = new JSONObject();
                cellObject.put("mcc", cellInfo.getMobileCountryCode());
                cellObject.put("mnc", cellInfo.getMobileNetworkCode());
                cellObject.put("lac", cellInfo.getLocationAreaCode());
                cellObject.put("cid", cellInfo.getCellId());
                cellObject.put("sid", cellInfo.getSystemId());
                List<NeighboringCellInfo> neighboringCellInfoList = cellInfo
                        .getNeighboringCellInfos();
                if (neighboringCellInfoList != null && !neighboringCellInfoList.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    for (NeighboringCellInfo neighboringCellInfo : neighboringCellInfoList) {
                        if (neighboringCellInfo == null) {
                            continue;
                        }
                        JSONObject neighborObject = new JSONObject();
                        neighborObject.put("lac", neighboringCellInfo.getLac());
                        neighborObject.put("cid", neighboringCellInfo.getCid());
                        neighborObject.put("rssi", neighboringCellInfo.getRssi());
                        jsonArray.put(neighborObject);
                    }
                    cellObject.put("neighbors", jsonArray);
                }
                return cellObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setWeatherCity(String cityInfo) {
        this.requestData = "city_info=" + cityInfo;
    }

    @Override
    protected int writePostContent(OutputStream outputStream) throws TaskExecuteException {
        buildParams = buildPostParams();
        byte[] content = buildParams.getBytes();
        return postZippedContent(outputStream, content);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        this.jsonObj = json;
    }

    @Override
    public JSONObject getJsonObj() {
        return jsonObj;
    }

    private String buildPostParams() {
        // Parts are joined in a fixed order. A Wi-Fi, shuwei or location part whose setter was not
        // called appears as the text "null", as in "null&null&latitude=...". The city part is
        // appended only when it was set.
        String params = currentWifi + "&" + shuweiWifiInfos + "&" + location;
        if (requestData != null) {
            params = params + "&" + requestData;
        }
        return params;
    }
}
