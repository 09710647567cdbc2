/*
 * Requests launch splash ads together with several other ad kinds in one zipped POST, and turns
 * the JSON reply into an array and lists that callers read through the getters. Callers may add
 * parameters with setAppId, setSplashType and setParams before the request is sent.
 * writePostContent supplies the body, and the parseResponseContent override consumes the reply.
 * Parsing drops splash configs the OS level cannot show, keeps the client IP in a shared static
 * field, and fills the other lists, mostly behind experiment switches. It then tops up any list
 * left empty from a bundled asset when internal ad testing is on.
 */
package com.wellatro.ad.api.misc;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.data.BlosoomConfig;
import com.wellatro.ad.data.PTRConfig;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FilesUtility;
import com.wellatro.news.util.YdUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The array and lists below are filled only by parsing a reply. Their getters hand out these live
 * objects rather than copies, so a caller sees later changes and can change them too.
 */
public class GetLaunchSplashAdsApi extends BaseAPITask {
    /**
     * Starts as an empty array and is only ever replaced by another array, so getResults never
     * returns null.
     */
    private SplashScreenConfig[] resultList;
    private final ArrayList<PTRConfig> ptrList;
    private final List<AdvertisementCard> floatingAds;
    private final List<BlosoomConfig> blosoomConfigs;
    private final List<AdvertisementCard> iconAds;

    //test 用
    private boolean ISDEBUG=false;

    /**
     * Sets up the request once. Parameters added later by the setters go onto this same
     * mApiRequest.
     */
    public GetLaunchSplashAdsApi(BaseTaskListener base) {
        super(base);
        this.resultList = new SplashScreenConfig[]{};
        ptrList = new ArrayList<>();
        floatingAds = new ArrayList<>();
        blosoomConfigs=new ArrayList<>();
        iconAds = new ArrayList<>();

        // The path is relative. The base task resolves it against the server.
        mApiRequest = new APIRequest("ads/get-splash-ads");
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
        mApiRequest.setNeedAdVersion(true);
        // Marks the request as having a body, which writePostContent provides as zipped client
        // info.
        mHasContentToPost = true;
        mApiName = "get-splash-ads";

    }

    /**
     * Besides sending the id, sets mCustomizedAppId on the request object so that it knows a
     * caller supplied its own app id.
     */
    public void setAppId(String appid) {
        mApiRequest.addPara("appid", appid);
        mApiRequest.mCustomizedAppId = true;
    }

    public void setSplashType(int splashType) {
        mApiRequest.addPara("splash_type", splashType);
    }

    /**
     * Reads each ad kind from the reply in turn. A JSONException stops parsing at that point:
     * sections already read keep their data, while later sections and the local top-up are
     * skipped.
     */
    @Override
    protected void parseResponseContent(JSONObject jobj) {
        // A null reply leaves every field as it was, including the empty result array.
        if (jobj == null) return;
        try {
            // When the flag is set, the real reply is thrown away and replaced by the embedded
            // sample, so parsing runs on fixed data.
            if (ISDEBUG){
                String testJson = "{\n" +
                        "    \"status\": \"success\",\n" +
                        "    \"code\": 0,\n" +
                        "    \"ptrs\": [\n" +
                        "        {\n" +
                        "            \"adsfrom\": \"lingxi\",\n" +
                        "            \"aid\": 1556799,\n" +
                        "            \"image_urls\": [\n" +
                        "                \"http://images.example/get-ads-image/sample1\",\n" +
                        "                \"http://images.example/get-ads-image/sample2\"\n" +
                        "            ],\n" +
                        "            \"start_time\": \"2015-11-26 00:00:00\",\n" +
                        "            \"end_time\": \"2016-07-31 00:00:00\",\n" +
                        "            \"showTime\": 3000,\n" +
                        "            \"tid\": \"\",\n" +
                        "            \"eid\": \"\",\n" +
                        "            \"fromId\": [\n" +
                        "                \"promotion\",\n" +
                        "                \"u7058\",\n" +
                        "                \"u10301\",\n" +
                        "                \"u636\"\n" +
                        "            ],\n" +
                        "            \"viewMonitorUrls\": [\n" +
                        "                \"http://v.admaster.com.cn/i/a59589,b777982,c3149,i0,m202,h\",\n" +
                        "                \"http://fw4.me/i/a59589,b777982,c3149,i0,m202,h\",\n" +
                        "                \"http://fw4.me/i/a63198,b958105,c3149,i0,0a0,0d__AndroidID__,0c__IMEI__,f__IP__,t__TS__,r__TERM__,0u__UserAgent__\",\n" +
                        "                \"http://g.cn.miaozhen.com/x/k=2014299&p=6xnAt&dx=0&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&nd=__DRA__&np=__POS__&nn=__APP__&o=\"\n" +
                        "            ],\n" +
                        "            \"ex\": \"t0IiovztzZT0pFnJ3I0FiTqfag2aYakB3AJU2HzwxaBl3NaF-vJ09IxkmpT4tfAoTOXKnM0LHAzBfWIxGJOMEsj3oBnfjxYWfjBYySRvRYH2pl_YqICjV9643agQUvCsfYWCFd4VrNq8HGoaymm5KOYwk4KrdkxT\",\n" +
                        "            \"adType\": 2,\n" +
                        "            \"template\": 18\n" +
                        "        }\n" +
                        "        \n" +
                        "    ],\n" +
                        "    \"splashscreens\":[\n" +
                        "    {\n" +
                        "            \"adsfrom\": \"lingxi\",\n" +
                        "            \"aid\": 7646756,\n" +
                        "            \"img_url\": \"http://static.example/s/ad/splash_iaAAktrpgBbamXFYa_1080x1920.jpg\",\n" +
                        "            \"click_url\": \"http://landing.example/2015/audio/A8L/index.php\",\n" +
                        "            \"start_time\": \"2015-11-26 00:00:00\",\n" +
                        "            \"end_time\": \"2016-01-31 00:00:00\",\n" +
                        "            \"duration\": 5000,\n" +
                        "            \"tid\": \"\",\n" +
                        "            \"eid\": \"\",\n" +
                        "            \"ex\": \"t0IiovztzZT0pFnJ3I0FiTqfag2aYakB3AJU2HzwxaBl3NaF-vJ09IxkmpT4tfAoTOXKnM0LHAzBfWIxGJOMEsj3oBnfjxYWfjBYySRvRYH2pl_YqICjV9643agQUvCsfYWCFd4VrNq8HGoaymm5KOYwk4KrdkxT\",\n" +
                        "            \"displayProbability\": 1,\n" +
                        "            \"viewMonitorUrls\": [\n" +
                        "                \"http://v.admaster.com.cn/i/a59589,b777982,c3149,i0,m202,h\",\n" +
                        "                \"http://fw4.me/i/a59589,b777982,c3149,i0,m202,h\",\n" +
                        "                \"http://fw4.me/i/a63198,b958105,c3149,i0,0a0,0d__AndroidID__,0c__IMEI__,f__IP__,t__TS__,r__TERM__,0u__UserAgent__\",\n" +
                        "                \"http://g.cn.miaozhen.com/x/k=2014299&p=6xnAt&dx=0&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&nd=__DRA__&np=__POS__&nn=__APP__&o=\"\n" +
                        "            ],\n" +
                        "            \"clickMonitorUrls\": [\n" +
                        "                \"http://c.admaster.com.cn/c/a59589,b777982,c3149,i0,m101,h\",\n" +
                        "                \"http://fw4.me/c/a59589,b777982,c3149,i0,m101,h\",\n" +
                        "                \"http://fw4.me/c/a63198,b958105,c3149,i0,0a0,0d__AndroidID__,0c__IMEI__,f__IP__,t__TS__,r__TERM__,0u__UserAgent__\",\n" +
                        "                \"http://c.admaster.com.cn/c/a61050,b843391,c3149,i0,m101,h,0a__OS__,0c__IMEI__,0d__AndroidID__,n__MAC__,o__OUID__,z__IDFA__,f__IP__,t__TS__,r__TERM__,l__LBS__\",\n" +
                        "                \"http://e.cn.miaozhen.com/r/k=2014299&p=6xnAt&ro=sm&dx=0&rt=2&ns=__IP__&ni=__IESID__&v=__LOC__&nd=__DRA__&np=__POS__&nn=__APP__&o=http://advertiser.example/act/swan2015/?utm_source=newsapp&utm_medium=APP&utm_term=SP-BU1501863_HS201510045_INT1134-1_45941242&utm_content=SGMMRK2015000215&utm_campaign=Swan2015_newsapp\"\n" +
                        "            ],\n" +
                        "            \"type\": 0,\n" +
                        "            \"adType\": 2,\n" +
                        "            \"play_sound\": 1,\n" +
                        "            \"template\": 6\n" +
                        "        }\n" +
                        "    ],\n" +
                        "    \"client_ip\": \"203.0.113.1\"\n" +
                        "}";
                jobj=new JSONObject(testJson);
            }

            // If the reply has no splashscreens array, resultList keeps its earlier value, which
            // is an empty array on a fresh task.
            JSONArray result = jobj.optJSONArray("splashscreens");
            if (result != null) {
                int size = result.length();
                List<SplashScreenConfig> splashScreenConfigs = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    SplashScreenConfig config = SplashScreenConfig.fromJSON(result.getJSONObject(i));

                    // A null config is skipped. Below KitKat, a config is also dropped if its type
                    // is 3 or its template is 76. For example, type 3 with template 6 fails the
                    // first test on API 18 and is dropped because 18 < 19, but is kept on API 19
                    // or later.
                    if (config != null &&
                            (((config.getType() != 3 &&
                                            config.getTemplate() != 76) ||
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT))) {
                        splashScreenConfigs.add(config);
                    }
                }

                // Copies the filtered list into an array of exactly its size, so a reply whose
                // entries are all filtered out gives a zero-length array.
                resultList = new SplashScreenConfig[splashScreenConfigs.size()];
                for (int i = 0; i < splashScreenConfigs.size(); ++i) {
                    resultList[i] = splashScreenConfigs.get(i);
                }
            }

            // optString returns an empty string when the key is missing. The static client IP is
            // then left unchanged, not cleared.
            String clientIp = jobj.optString("client_ip");
            if (!TextUtils.isEmpty(clientIp)) {
                AdvertisementUtil.mClientIp = clientIp;
            }


            // Pull-to-refresh configs are read only when the experiment allows them. Null results
            // from PTRConfig.fromJSON are skipped, and new entries are appended after whatever
            // ptrList already holds.
            if (AdExperimentConfig.getInstance().isPull2RefreshAdEnabled()) {
                JSONArray pullstopJsonArray = jobj.optJSONArray("ptrs");
                if (pullstopJsonArray != null) {
                    if (pullstopJsonArray.length() > 0) {
                        final int ptr_size = pullstopJsonArray.length();
                        PTRConfig config;
                        for (int i = 0; i < ptr_size; i++) {
                            config = PTRConfig.fromJSON(pullstopJsonArray.getJSONObject(i));
                            if (null != config) {
                                ptrList.add(config);
                            }
                        }
                    }
                }
            }

            // Floating ads are read only when the home pop experiment is on. The list is cleared
            // first, so it reflects just this reply.
            if (AdExperimentConfig.getInstance().isHomePopAdEnabled()) {
                AdvertisementCard advertisementCard = null;
                JSONArray floatingAdsJsonArray = jobj.optJSONArray("floatingads");
                // Clearing happens before the null check, so a reply without floatingads leaves
                // the list empty.
                floatingAds.clear();
                if (floatingAdsJsonArray != null && floatingAdsJsonArray.length() > 0) {
                    for (int i = 0; i < floatingAdsJsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) floatingAdsJsonArray.get(i);
                        advertisementCard = AdvertisementCard.fromJSON(jsonObject);
                        floatingAds.add(advertisementCard);//不管如何都显示
                    }
                }
            }

            // Blossom configs follow the same pattern as floating ads: read only when switched on,
            // with the list cleared first.
            if (AdExperimentConfig.getInstance().isBlossomsAdEnabled()) {
                JSONObject blossomJsonObject = null;
                JSONArray blossomJson = jobj.optJSONArray("blossoms");
                blosoomConfigs.clear();
                if (blossomJson != null && blossomJson.length() > 0) {
                    for (int i = 0; i < blossomJson.length(); i++) {
                        blossomJsonObject = (JSONObject) blossomJson.get(i);
                        blosoomConfigs.add(BlosoomConfig.fromJson(blossomJsonObject));//不管如何都显示
                    }
                }
            }

            // Buoy icon ads have no experiment switch and are always read when present. The list
            // is not cleared, so entries are appended.
            JSONArray buoysArray = jobj.optJSONArray("buoys");
            if(buoysArray != null && buoysArray.length() > 0){
                for(int i = 0; i < buoysArray.length(); i++){
                    JSONObject jsonArray = buoysArray.optJSONObject(i);
                    iconAds.add(AdvertisementCard.fromJSON(jsonArray));
                }
            }

            // Runs only after the whole reply parsed without a JSONException. It fills just the
            // lists that are still empty.
            initDataFromLocal();
        } catch (JSONException e) {
            // The exception is printed and swallowed, so the task goes on with whatever was
            // parsed.
            e.printStackTrace();
        }

    }

    /**
     * Reads a bundled asset file and uses its ptrs, blossoms, buoys and floatingads sections as
     * fallbacks. It never touches the splash result array.
     */
    private void initDataFromLocal() {
        InputStream in = null;
        try {
            in = getContext().getAssets().open("splash_ad_in_navibar.txt");

            JSONObject jsonObject = FilesUtility.readJSONFromFile(in);
            // If the asset cannot be read as JSON, the method returns and the finally block still
            // closes the stream.
            if (jsonObject == null) {
                return;
            }
            // Fallback data is used only under the internal ad test setting. Otherwise the asset
            // is read and then ignored.
            if (GlobalConfig.getInstance().getAdInternalTest()) {
                // Each section is loaded only into a list the server left empty, so server data
                // always wins. The experiment switches are not checked here.
                if (ptrList.isEmpty()) {
                    JSONArray pullstopJsonArray = jsonObject.optJSONArray("ptrs");
                    if (pullstopJsonArray != null) {
                        if (pullstopJsonArray.length() > 0) {
                            final int ptr_size = pullstopJsonArray.length();
                            PTRConfig config;
                            for (int i = 0; i < ptr_size; i++) {
                                config = PTRConfig.fromJSON(pullstopJsonArray.getJSONObject(i));
                                if (null != config) {
                                    ptrList.add(config);
                                }
                            }
                        }
                    }
                }

                // Blossoms are loaded from the asset only when the server left the list empty,
                // using the same parsing as for the reply.
                if (blosoomConfigs.isEmpty()) {
                    JSONObject blossomJsonObject = null;
                    JSONArray blossomJson = jsonObject.optJSONArray("blossoms");
                    blosoomConfigs.clear();
                    if (blossomJson != null && blossomJson.length() > 0) {
                        for (int i = 0; i < blossomJson.length(); i++) {
                            blossomJsonObject = (JSONObject) blossomJson.get(i);
                            blosoomConfigs.add(BlosoomConfig.fromJson(blossomJsonObject));//不管如何都显示
                        }
                    }
                }

                // The loop condition checks for null each time, so a missing buoys section just
                // skips the loop.
                if (iconAds.isEmpty()) {
                    JSONArray buoysArray = jsonObject.optJSONArray("buoys");
                    for (int i = 0; buoysArray != null && i < buoysArray.length(); i++) {
                        JSONObject jsonArray = buoysArray.optJSONObject(i);
                        iconAds.add(AdvertisementCard.fromJSON(jsonArray));
                    }
                }

                // Floating ads from the asset are used only when the server gave none, again only
                // under the internal test setting.
                if (floatingAds.isEmpty()) {
                    JSONArray floatingAdsJsonArray = jsonObject.optJSONArray("floatingads");
                    floatingAds.clear();
                    if (floatingAdsJsonArray != null && floatingAdsJsonArray.length() > 0) {
                        for (int i = 0; i < floatingAdsJsonArray.length(); i++) {
                            JSONObject jsonObj = (JSONObject) floatingAdsJsonArray.get(i);
                            floatingAds.add(AdvertisementCard.fromJSON(jsonObj));
                        }
                    }
                }
            }


        } catch (Exception e) {
            // Any exception is printed, including a failed asset open or a cast of a non-object
            // entry. Entries added before the failure stay in the lists.
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including the early return and the exception path.
            YdUtil.close(in);
        }
    }

    /**
     * Opens the named asset and parses it as a JSON array of objects.
     */
    @Nullable
    public ArrayList<JSONObject> getJSONArray(String name) {
        InputStream in = null;
        ArrayList<JSONObject> jsonObjs = null;
        try {
            in = getContext().getAssets().open(name);
            jsonObjs = FilesUtility.readJSONArrayFromFile(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is null only if opening the asset failed, and there is nothing to close
            // then.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when the asset could not be opened or read, which is why the method is
        // marked Nullable.
        return jsonObjs;
    }

    /**
     * Returns the internal array itself. It is never null but may have zero length.
     */
    public SplashScreenConfig[] getResults() {
        return this.resultList;
    }

    /**
     * The same list grows across parses, because parseResponseContent appends to it without
     * clearing it.
     */
    public ArrayList<PTRConfig> getPtrList() {
        return this.ptrList;
    }

    /**
     * Holds cards from the last parse, or from the asset fallback, and may contain whatever
     * fromJSON returned for each entry.
     */
    public List<AdvertisementCard> getFloatingAds() {
        return floatingAds;
    }

    //浮标icon卡片
    public List<AdvertisementCard> getIconAds() {
        // Buoy cards are appended on every parse, whether from the reply or the asset fallback.
        return iconAds;
    }

    /**
     * Sends the usable screen size and a fresh random request id. Calling it again adds the
     * parameters again with a new id.
     */
    public void setParams() {
        mApiRequest.addPara("width", DensityUtil.getScreenWidth());
        // Height is the real display height minus the navigation bar. For example, a real height
        // of 1920 and a bar of 126 give 1794.
        mApiRequest.addPara("height", DensityUtil.getRealSize().y - SystemBarUtils.getNavBarHeight(ContextUtil.getContext()));
        mApiRequest.addPara("requestId", UUID.randomUUID().toString());
    }

    /**
     * The body is the client info JSON string as bytes, zipped by postZippedContent.
     */
    @Override
    protected int writePostContent(OutputStream out) {
        String clientInfo = AdvertisementModule.getInstance().getCommonBusinessModule().getClientInfoJsonString();
        // On Android, getBytes with no argument encodes as UTF-8. The returned length is whatever
        // postZippedContent reports as written.
        final int length = this.postZippedContent(out, clientInfo.getBytes());
        return length;
    }

    /**
     * Cleared and refilled on each parse when the blossom switch is on. Otherwise it is filled
     * only by the asset fallback.
     */
    public List<BlosoomConfig> getBlosoomConfigs() {
        return blosoomConfigs;
    }
}
