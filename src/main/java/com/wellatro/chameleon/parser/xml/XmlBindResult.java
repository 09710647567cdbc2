/*
 * Holds what a data bind produced: the script context and the three compilers that view parsers
 * later use to resolve values. Callers compare results against BIND_FAIL by identity to detect a
 * failed bind.
 */
package com.wellatro.chameleon.parser.xml;

import com.wellatro.chameleon.data.OriginalDataCompiler;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.js.JsContext;

public class XmlBindResult {
    /**
     * Failure sentinel; the constructor replaces its null context with JsContext.EMPTY, so
     * BIND_FAIL.jsContext is EMPTY, not null.
     */
    public static final XmlBindResult BIND_FAIL = new XmlBindResult(null, null, null, null);

    public JsContext jsContext;
    public OriginalDataCompiler originalDataCompiler;
    public ScriptCompiler scriptCompiler;
    public PathCompiler pathCompiler;

    public XmlBindResult(JsContext jsContext, OriginalDataCompiler originalDataCompiler, ScriptCompiler scriptCompiler,
                         PathCompiler pathCompiler) {
        // Substituting EMPTY keeps jsContext non-null, so callers can test it with EMPTY.equals
        // instead of null checks.
        if (jsContext == null)
            this.jsContext = JsContext.EMPTY;
        else this.jsContext = jsContext;
        this.originalDataCompiler = originalDataCompiler;
        this.scriptCompiler = scriptCompiler;
        this.pathCompiler = pathCompiler;
    }

    public String getInstanceId() {
        // Yields null for the empty context as well as for a null one, so a failed bind never
        // reports an instance id.
        return jsContext != null ? jsContext.equals(JsContext.EMPTY) ? null : jsContext.instanceId : null;
    }

    public interface ILifecycleCallback {
        void onCreate();

        void onDestory();

        void onRebind();
    }
}
