/*
 * Object exposed to JavaScript in a WebView. Its open call hands an XML string and a JSON string
 * to a test loader.
 */
package com.wellatro.chameleon.debug;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

public class TestBridge {

    private ITestLoader loader;

    public TestBridge(ITestLoader loader){
        this.loader = loader;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void open(String xml,String json){
        // When no loader was supplied, the call is silently ignored.
        if(loader!=null){
            loader.test(xml,json);
        }
    }

    public interface ITestLoader{
        void test(String xml,String json);
    }
}
