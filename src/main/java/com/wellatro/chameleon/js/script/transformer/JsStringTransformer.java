/*
 * Quotes and escapes a Java string as a JS string literal; null yields an empty string.
 */
package com.wellatro.chameleon.js.script.transformer;

import org.json.JSONObject;

/**
 * @desc: 生成JS语法中的字符串
 */
public class JsStringTransformer implements ITransformer<String, String> {

    @Override
    public String transform(String input) {
        return input == null ? "" : JSONObject.quote(input);
    }
}
