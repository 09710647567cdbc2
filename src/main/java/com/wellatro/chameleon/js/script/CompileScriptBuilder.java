/*
 * Builds a javascript: URL that calls chameleon.compile with three arguments. The script text is
 * inserted as is, the original data as JSON, and the binding list as an object of the form
 * {"data":[...]}. All conversion happens in the constructor; build only fills the template.
 */
package com.wellatro.chameleon.js.script;

import android.text.TextUtils;

import com.wellatro.chameleon.js.script.transformer.DataAndAttrBindingTransformer;
import com.wellatro.chameleon.js.script.transformer.ITransformer;
import com.wellatro.chameleon.js.script.transformer.JSONObjectTransformer;

import java.util.List;

import org.json.JSONObject;

public class CompileScriptBuilder implements IScriptBuilder {
    private static final String COMPILE_JS_METHOD = "chameleon.compile(%s, %s, %s);";

    private String script;
    private String originalDataString;
    private String scriptsString;


    public CompileScriptBuilder(String script, JSONObject originalData, List<String> scripts) {
        this.script = script;

        // A null or empty script becomes {} so the first call argument is never blank. A non-empty
        // script is inserted verbatim, unquoted.
        if (TextUtils.isEmpty(script)) {
            this.script = "{}";
        }

        ITransformer<JSONObject, String> jsonTransformer = new JSONObjectTransformer();
        originalDataString = jsonTransformer.transform(originalData);

        ITransformer<List<String>, String> scriptsTransformer = new DataAndAttrBindingTransformer();
        // A null or empty list becomes {"data":[]}.
        scriptsString = scriptsTransformer.transform(scripts);
    }

    @Override
    public String build() {
        String result = JAVASCRIPT_PREFIX;
        result += String.format(COMPILE_JS_METHOD, script, originalDataString, scriptsString);

        return result;
    }
}
