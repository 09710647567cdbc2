/*
 * Builds an EpidemicPushResponse from a JSON object. It keeps the raw JSON text, reads exp and
 * silence_user, and fills the optional box, jump and navigation configs only when they are
 * present. Missing scalar values fall back to 0, false or empty strings through the opt methods.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.apidatasource.api.channel.response.EpidemicPushResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpidemicPushJsonParser implements IJsonParser<EpidemicPushResponse> {

    /**
     * Each parseFromJson call replaces this field with a new response.
     */
    private EpidemicPushResponse epidemicPushResponse;

    @Override
    public EpidemicPushResponse parseFromJson(JSONObject jsonObject) {
        epidemicPushResponse = new EpidemicPushResponse();
        // The whole object is kept as a string alongside the parsed fields.
        epidemicPushResponse.json = jsonObject.toString();
        epidemicPushResponse.exp = jsonObject.optInt("exp");
        epidemicPushResponse.silenceUser = jsonObject.optBoolean("silence_user");

        JSONObject boxObject = jsonObject.optJSONObject("box_config");
        // boxConfig stays unset when box_config is absent; the box title is read from the
        // "content" key.
        if (boxObject != null) {
            EpidemicPushResponse.BoxConfig boxConfig = new EpidemicPushResponse.BoxConfig();
            boxConfig.title = boxObject.optString("content");
            boxConfig.imageUrl = boxObject.optString("image_url");
            boxConfig.action = boxObject.optString("action");
            boxConfig.actionParams = boxObject.optString("actionParams");
            boxConfig.contentColor = boxObject.optString("content_color");
            epidemicPushResponse.boxConfig = boxConfig;
        }

        JSONObject exp2ConfigObject = jsonObject.optJSONObject("jump_config");
        // The jump_config object fills exp2Config with only an action and its params.
        if (exp2ConfigObject != null) {
            EpidemicPushResponse.Exp2Config exp2Config = new EpidemicPushResponse.Exp2Config();
            exp2Config.action = exp2ConfigObject.optString("action");
            exp2Config.actionParams = exp2ConfigObject.optString("actionParams");
            epidemicPushResponse.exp2Config = exp2Config;
        }

        JSONArray expNavConfig = jsonObject.optJSONArray("nav_config");
        if (expNavConfig != null) {
            // Each nav_config entry becomes one ExpNavConfig appended in order to
            // expNavConfigList, which the response object must already hold, because it is never
            // created here; entries are expected to be objects.
            for (int i = 0; i < expNavConfig.length(); i++) {
                JSONObject expNavConfigObject = expNavConfig.optJSONObject(i);
                EpidemicPushResponse.ExpNavConfig navConfig = new EpidemicPushResponse.ExpNavConfig();
                navConfig.title = expNavConfigObject.optString("content");
                navConfig.action = expNavConfigObject.optString("action");
                navConfig.actionParams = expNavConfigObject.optString("actionParams");
                epidemicPushResponse.expNavConfigList.add(navConfig);
            }
        }
        return epidemicPushResponse;
    }
}
