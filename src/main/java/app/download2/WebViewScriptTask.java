/*
 * Runnable that defers one script call. When run, it hands the web view, function name and
 * argument to WebJsBridge.callJsFunction, with all three fixed at construction.
 */
package app.download2;

import android.webkit.WebView;

class WebViewScriptTask implements Runnable {
    final CartoonChapter owner;
    final String functionName;
    final String argument;
    final WebView webView;

    WebViewScriptTask(final CartoonChapter chapter, final WebView target, final String functionName, final String argument) {
        super();
        this.owner = chapter;
        this.webView = target;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public void run() {
        WebJsBridge.callJsFunction(this.webView, this.functionName, this.argument);
    }
}
