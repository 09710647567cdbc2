package com.wellatro.apidatasource.api.lovereward.response;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tacit activity's progress: the current tacit value, the reward points and the activity's
 * time and page.
 */
@Keep
public class TacitProgressBean {
    public int tacit;
    public boolean isBuyNecklace;
    public String url;
    public String startTime;
    public String endTime;
    public int activeStatus;
    public List<TacitNode> tacitNodeList = new ArrayList<>();

    public static TacitProgressBean fromJson(JSONObject json) {
        TacitProgressBean bean = new TacitProgressBean();
        bean.tacit = json.optInt("tacit");
        bean.isBuyNecklace = json.optBoolean("is_buy_necklace");
        bean.url = json.optString("h5_url");
        bean.startTime = json.optString("start_time");
        bean.endTime = json.optString("end_time");
        bean.activeStatus = json.optInt("active_status");
        JSONArray nodes = json.optJSONArray("nodes");
        if (nodes != null) {
            for (int i = 0; i < nodes.length(); i++) {
                JSONObject node = nodes.optJSONObject(i);
                if (node != null) {
                    bean.tacitNodeList.add(TacitNode.fromJson(node));
                }
            }
        }
        return bean;
    }
}
