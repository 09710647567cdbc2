/*
 * Builds a list of advertisement cards for testing from JSON strings held in fields.
 * getAllTestData passes each template string in turn to addAdvertisementCardToList. That method
 * parses the string, converts it with AdvertisementCard.fromJSON and appends the result to the
 * shared list field. A string that fails to parse, or yields a null card, adds nothing, so the
 * returned list can hold fewer cards than there are templates.
 */
package com.wellatro.ad.test;

import android.support.annotation.NonNull;

import com.wellatro.ad.data.AdvertisementCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdContentTestDataProvider {
    /**
     * Shared by every call to getAllTestData and never cleared. Cards from earlier calls stay in
     * it, so calling getAllTestData twice appends each parsed card a second time.
     */
    private List<AdvertisementCard> list = new ArrayList<>();

    /**
     * Full sample card whose template key is 101 and whose title starts with "title:[101]". It
     * carries click and view monitor URL arrays alongside the image and landing page URLs.
     */
    private String template101 = "{\n" +
            "    \"actionUrl\": \"\",\n" +
            "    \"allDownloadNum\": 0,\n" +
            "    \"appId\": 0,\n" +
            "    \"appRatingScore\": 0,\n" +
            "    \"clickMonitorUrls\": [\n" +
            "        \"http://e.cn.miaozhen.com/r/k=2008873&p=6vJR8&dx=0\",\n" +
            "        \"http://c.admaster.com.cn/c/a 50231,b645680,c2244,i0,m101,h\"\n" +
            "    ],\n" +
            "    \"dspname\": \"\",\n" +
            "    \"duration\": 0,\n" +
            "    \"endDate\": \"\",\n" +
            "    \"ex\": \"gmMDyoL9cdE=\",\n" +
            "    \"iconUrl\": \"\",\n" +
            "    \"id\": 1014,\n" +
            "    \"imgUrl\": \"http://img.advertiser.example/thumbnail/jpeg/w0q70/AdCenter/0264a350be3624d0d05798c89860d8c692203fb35\",\n" +
            "    \"interval\": 0,\n" +
            "    \"landingPageUrl\": \"http://www.advertiser.example\",\n" +
            "    \"max\": 0,\n" +
            "    \"multiImgUrls\": [],\n" +
            "    \"packageName\": \"\",\n" +
            "    \"position\": 0,\n" +
            "    \"screenId\": 0,\n" +
            "    \"source\": \"花千骨\",\n" +
            "    \"startAppStore\": 0,\n" +
            "    \"startDate\": \"\",\n" +
            "    \"summary\": \"这是is summary\",\n" +
            "    \"template\": 101,\n" +
            "    \"title\": \"title:[101], type=展示类, pos=0, 花千骨，人生赢家啊啊啊啊\",\n" +
            "    \"videoUrl\": \"\",\n" +
            "    \"viewMonitorUrls\": [\n" +
            "        \"http://g.cn.miaozhen.com/x/k=2008873&p=6vJR8&dx=0\",\n" +
            "        \"http://v.admaster.com.cn/i/a50231,b645680,c2244,i0,m202,h\"\n" +
            "    ]\n" +
            "}";

    /**
     * Same fields and values as template101 except that template is 103 and the title tag reads
     * [103]. The id stays 1014, so both cards share that id.
     */
    private String template103 = "{\n" +
            "    \"actionUrl\": \"\",\n" +
            "    \"allDownloadNum\": 0,\n" +
            "    \"appId\": 0,\n" +
            "    \"appRatingScore\": 0,\n" +
            "    \"clickMonitorUrls\": [\n" +
            "        \"http://e.cn.miaozhen.com/r/k=2008873&p=6vJR8&dx=0\",\n" +
            "        \"http://c.admaster.com.cn/c/a 50231,b645680,c2244,i0,m101,h\"\n" +
            "    ],\n" +
            "    \"dspname\": \"\",\n" +
            "    \"duration\": 0,\n" +
            "    \"endDate\": \"\",\n" +
            "    \"ex\": \"gmMDyoL9cdE=\",\n" +
            "    \"iconUrl\": \"\",\n" +
            "    \"id\": 1014,\n" +
            "    \"imgUrl\": \"http://img.advertiser.example/thumbnail/jpeg/w0q70/AdCenter/0264a350be3624d0d05798c89860d8c692203fb35\",\n" +
            "    \"interval\": 0,\n" +
            "    \"landingPageUrl\": \"http://www.advertiser.example\",\n" +
            "    \"max\": 0,\n" +
            "    \"multiImgUrls\": [],\n" +
            "    \"packageName\": \"\",\n" +
            "    \"position\": 0,\n" +
            "    \"screenId\": 0,\n" +
            "    \"source\": \"花千骨\",\n" +
            "    \"startAppStore\": 0,\n" +
            "    \"startDate\": \"\",\n" +
            "    \"summary\": \"这是is summary\",\n" +
            "    \"template\": 103,\n" +
            "    \"title\": \"title:[103], type=展示类, pos=0, 花千骨，人生赢家啊啊啊啊\",\n" +
            "    \"videoUrl\": \"\",\n" +
            "    \"viewMonitorUrls\": [\n" +
            "        \"http://g.cn.miaozhen.com/x/k=2008873&p=6vJR8&dx=0\",\n" +
            "        \"http://v.admaster.com.cn/i/a50231,b645680,c2244,i0,m202,h\"\n" +
            "    ]\n" +
            "}";

    /**
     * These five templates hold no JSON content here. They are still passed through the same parse
     * path as the filled templates.
     */
    private String template104 = "";
    private String template105 = "";
    private String template113 = "";
    private String template120 = "";
    private String template140 = "";


    /**
     * Feeds the templates in field order, so cards appear in the list in the order 101, 103, 104,
     * 105, 113, 120, 140, skipping any that do not convert. Returns the live field itself, not a
     * copy, so changes a caller makes to the result also change what later calls return.
     */
    public List<AdvertisementCard> getAllTestData() {
        addAdvertisementCardToList(template101);
        addAdvertisementCardToList(template103);
        addAdvertisementCardToList(template104);
        addAdvertisementCardToList(template105);
        addAdvertisementCardToList(template113);
        addAdvertisementCardToList(template120);
        addAdvertisementCardToList(template140);
        return list;
    }

    private void addAdvertisementCardToList(@NonNull String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // fromJSON may return null, and such results are left out of the list.
            AdvertisementCard card = AdvertisementCard.fromJSON(jsonObject);
            if (card != null) {
                list.add(card);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
