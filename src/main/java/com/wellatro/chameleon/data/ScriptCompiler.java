/*
 * Runs a batch of script expressions against a JSON data object in the JavaScript engine and keeps
 * the resulting array for lookup. compile builds one script from the XML script, the data and
 * scriptList, then executes it. On success it stores the engine instance id in a new JsContext and
 * the result array in scriptResult, and emits whether it succeeded. getResult then returns element
 * i for script i, chosen by the Value's index or by matching its script text. Until a successful
 * compile, jsContext is JsContext.EMPTY and lookups return an empty string.
 */
package com.wellatro.chameleon.data;

import android.support.v4.os.TraceCompat;
import android.text.TextUtils;

import com.wellatro.chameleon.js.JsContext;
import com.wellatro.chameleon.js.JsEngine;
import com.wellatro.chameleon.js.script.CompileResult;
import com.wellatro.chameleon.js.script.CompileScriptBuilder;
import com.wellatro.chameleon.xml.Value;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScriptCompiler implements ICompiler {
    /**
     * Result i of scriptResult corresponds to script i here, which getResult relies on.
     */
    public List<String> scriptList = new ArrayList<>();
    public JSONArray scriptResult;
    private JsContext jsContext;
    private String xmlScript;
    private int index = -1;

    public ScriptCompiler(List<String> originalList) {
        if (originalList != null && !originalList.isEmpty()) {
            scriptList.addAll(originalList);
        }
        jsContext = JsContext.EMPTY;
    }

    public void setXmlScript(String xmlScript) {
        this.xmlScript = xmlScript;
    }

    @Override
    public Observable<Boolean> compile(final Object data) {
        // With no expressions and no XML script, the engine is not called and earlier results stay
        // in place.
        if (scriptList.isEmpty() && TextUtils.isEmpty(xmlScript)) {
            return Observable.just(true);
        }
        TraceCompat.beginSection("SCRIPT_COMPILE");
        // data must be a JSONObject or null; any other type throws ClassCastException here, before
        // the Observable is returned.
        CompileScriptBuilder compileScriptBuilder = new CompileScriptBuilder(xmlScript, (JSONObject)data,
                scriptList);
        return JsEngine.getInstance().executeJSForResult(compileScriptBuilder.build())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Throwable throwable) throws Exception {
                        // Engine failures reach the transformer as an empty string instead of as
                        // onError.
                        return Observable.just("");
                    }
                })
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        CompileResult.Transformer transformer = new CompileResult.Transformer();
                        CompileResult compileResult = transformer.transform(s);
                        // A failed compile leaves the previous jsContext and scriptResult in
                        // place.
                        if (compileResult.isSuccess) {
                            jsContext = new JsContext();
                            jsContext.instanceId = compileResult.instId;
                            scriptResult = compileResult.resultJson;
                        }
                        TraceCompat.endSection();
                        return Observable.just(compileResult.isSuccess);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Object getResult(Value value) {
        // A missing result array, or one whose length differs from the script count, yields an
        // empty string instead of an element that might belong to another script.
        if (scriptResult == null || scriptList.size() != scriptResult.length()) {
            return "";
        }
        //有可用的索引时直接使用索引，否则按脚本内容匹配
        int index = value.getIndex();
        if (index < 0 || index >= scriptResult.length()) {
            String valueScript = value.getScript();
            // Without a usable index, the script text is matched against scriptList. With
            // duplicates, the last matching position wins. With no match, index stays out of
            // range, so get throws JSONException and an empty string is returned.
            for (int i = 0; i < scriptList.size(); i++) {
                if (TextUtils.equals(scriptList.get(i),valueScript)) {
                    index = i;
                }
            }
        }
        try {
            return scriptResult.get(index);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public JsContext getJsContext() {
        return jsContext;
    }
}
