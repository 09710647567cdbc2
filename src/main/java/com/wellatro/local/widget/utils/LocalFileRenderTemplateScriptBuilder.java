/*
 * The constructor computes three JS argument strings: the page data, a theme, and a description of
 * the device screen. build joins them into a javascript: URL that calls
 * window.wellatro.renderTemplate(data, theme, environment). Because the strings are fixed at
 * construction, build only formats text and returns the same result on every call.
 */
package com.wellatro.local.widget.utils;

import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.js.script.IScriptBuilder;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;
import com.wellatro.chameleon.js.script.transformer.JsStringTransformer;
import com.wellatro.chameleon.utils.JsonUtils;
import com.wellatro.news.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a "javascript:" call to window.wellatro.renderTemplate with the data, theme and environment
 * strings.
 */
public class LocalFileRenderTemplateScriptBuilder implements IScriptBuilder {
    private String originalDataStr;
    private String environmentStr;
    private String themeStr;

    private final static String RENDER_TEMPLATE_METHOD = "window.wellatro.renderTemplate(%s, %s, %s)";

    public LocalFileRenderTemplateScriptBuilder(Object originalData) {
        initEnvironmentStr();
        initOriginalDataStr(originalData);
        // The one-argument form hands a null theme to the string transformer.
        initThemeStr(null);
    }

    public LocalFileRenderTemplateScriptBuilder(Object originalData, String theme) {
        initEnvironmentStr();
        initOriginalDataStr(originalData);
        initThemeStr(theme);
    }

    private void initEnvironmentStr() {
        JSONObject enviornment = new JSONObject();
        try {
            enviornment.put("platform", "Android");
            enviornment.put("screenWidth", DensityUtil.getScreenWidthDp());
            // Height is read in pixels and converted to dp, so both screen sizes share a unit.
            enviornment.put("screenHeight", DensityUtil.px2dp(DensityUtil.getScreenHeight()));
            enviornment.put("scale", DensityUtil.getDensity());
        } catch (JSONException e) {
            // do nothing
        }
        // Dimension resources from ResourceManager are merged in, so the page receives them
        // alongside platform, sizes and scale.
        JSONObject merge = JsonUtils.merge(enviornment, ResourceManager.getInstance().getDimenResource());
        JSONObjectTransformer transformer = new JSONObjectTransformer();
        environmentStr = transformer.transform(merge);
    }

    private void initOriginalDataStr(Object originalData) {
        // JSON objects go through the object transformer, while any other value is turned into
        // text with toString and passed as a JS string.
        if (originalData instanceof JSONObject) {
            JSONObjectTransformer transformer = new JSONObjectTransformer();
            originalDataStr = transformer.transform((JSONObject)originalData);
        } else {
            JsStringTransformer transformer = new JsStringTransformer();
            originalDataStr = transformer.transform(originalData.toString());
        }
    }

    private void initThemeStr(String theme) {
        JsStringTransformer transformer = new JsStringTransformer();
        themeStr = transformer.transform(theme);
    }

    @Override
    public String build() {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:")
                .append(String.format(RENDER_TEMPLATE_METHOD, originalDataStr, themeStr, environmentStr));
        return sb.toString();
    }
}
