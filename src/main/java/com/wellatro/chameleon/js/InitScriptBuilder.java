/*
 * Builds the script that starts the chameleon library with an environment object. The object holds
 * the platform name, the screen size in dp and the density, merged with the ResourceManager
 * dimension resources. It is serialized once in the constructor, so build returns the same text
 * for as long as this instance lives.
 */
package com.wellatro.chameleon.js;

import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.js.script.IScriptBuilder;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;
import com.wellatro.chameleon.utils.JsonUtils;
import com.wellatro.news.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class InitScriptBuilder implements IScriptBuilder {
    private static final String INIT_JS_METHOD = "chameleon.init(%s);";
    private String environmentStr;

    public InitScriptBuilder() {
        JSONObject enviornment = new JSONObject();
        try {
            enviornment.put("platform", "Android");
            // The width is already in dp, while the height comes in pixels and is converted with
            // px2dp.
            enviornment.put("screenWidth", DensityUtil.getScreenWidthDp());
            enviornment.put("screenHeight", DensityUtil.px2dp(DensityUtil.getScreenHeight()));
            enviornment.put("scale", DensityUtil.getDensity());
        } catch (JSONException ignored) {
        }
        JSONObject merge = JsonUtils.merge(enviornment, ResourceManager.getInstance().getDimenResource());
        JSONObjectTransformer jsonObjectTransformer = new JSONObjectTransformer();
        environmentStr = jsonObjectTransformer.transform(merge);
    }

    @Override
    public String build() {
        // For example, the result takes the form "javascript:chameleon.init({...});" with the
        // serialized environment in place of %s.
        return "javascript:" + String.format(INIT_JS_METHOD, environmentStr);
    }
}
