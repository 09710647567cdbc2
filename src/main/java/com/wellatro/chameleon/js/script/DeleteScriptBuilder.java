/*
 * Builds a javascript: URL that calls chameleon.delInstance with the instance id as a quoted JS
 * string.
 */
package com.wellatro.chameleon.js.script;

import android.text.TextUtils;

import com.wellatro.chameleon.js.script.transformer.ITransformer;
import com.wellatro.chameleon.js.script.transformer.JsStringTransformer;

/**
 * @desc: 生成删除JS实例的脚本
 */
public class DeleteScriptBuilder implements IScriptBuilder {
    private static final String DELETE_JS_METHOD = "chameleon.delInstance(%s);";

    private String instanceId;

    public DeleteScriptBuilder(String instanceId) {
        // Null is mapped to empty so that the transformer quotes it as "" instead of returning an
        // empty string, which would leave the call with no argument.
        if (TextUtils.isEmpty(instanceId)) {
            instanceId = "";
        }
        ITransformer<String, String> idTransformer = new JsStringTransformer();
        this.instanceId = idTransformer.transform(instanceId);
    }

    @Override
    public String build() {
        String script = JAVASCRIPT_PREFIX;
        script += String.format(DELETE_JS_METHOD, instanceId);
        return script;
    }
}
