/*
 * Builds a medal summary from a JSON object: the owner's user info, a list of per-medal entries
 * and a medal count. fromJSON fills a fresh instance through its setters. A null object returns
 * the shared EMPTY_USER_ITEM instead.
 */
package com.wellatro.news.profile.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedalDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int medalCount;
    private List<MedalInfo> medalInfoList;
    public static MedalDetailInfo EMPTY_USER_ITEM = new MedalDetailInfo();
    private NormalUserInfo normalUserInfo = NormalUserInfo.EMPTY_NORMAL_USER;

    public static MedalDetailInfo fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            // EMPTY_USER_ITEM is built with the default constructor, so its medalInfoList is null
            // and its medalCount is 0, unlike parsed items which always get a non-null list.
            return EMPTY_USER_ITEM;
        }
        MedalDetailInfo item = new MedalDetailInfo();
        JSONObject userObject = jsonObject.optJSONObject("user_info");
        // A missing user_info passes null, which NormalUserInfo.fromJSON maps to
        // EMPTY_NORMAL_USER.
        NormalUserInfo normalUserInfo = NormalUserInfo.fromJSON(userObject);
        item.setNormalUserInfo(normalUserInfo);
        JSONArray medalArray = jsonObject.optJSONArray("medal_info");
        List<MedalInfo> medalInfoList = new ArrayList<MedalInfo>();
        // When medal_info is absent the list stays empty. Otherwise every index is passed to
        // MedalInfo.fromJSON and added, so the list length equals the array length.
        if (medalArray != null) {
            for (int i = 0; i < medalArray.length(); i++) {
                JSONObject medalObject = medalArray.optJSONObject(i);
                MedalInfo medalInfo = MedalInfo.fromJSON(medalObject);
                medalInfoList.add(medalInfo);
            }
        }
        // medal_count is read separately from the array, so it can differ from the list size. For
        // example, "medal_count":5 with two array entries gives a count of 5 and a list of 2; a
        // missing key gives 0.
        item.setMedalCount(jsonObject.optInt("medal_count"));
        item.setMedalInfoList(medalInfoList);
        return item;
    }


    public NormalUserInfo getNormalUserInfo() {
        return normalUserInfo;
    }

    public void setNormalUserInfo(NormalUserInfo normalUserInfo) {
        this.normalUserInfo = normalUserInfo;
    }
    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public List<MedalInfo> getMedalInfoList() {
        return medalInfoList;
    }

    public void setMedalInfoList(List<MedalInfo> medalInfoList) {
        this.medalInfoList = medalInfoList;
    }

}
