/*
 * Lets the layout framework create local-file web views under the "WebView" name. Path and zoom
 * come from attributes, and the bound data string is parsed as JSON; the page loads once both path
 * and data are set, in either order.
 */
package com.wellatro.local.widget;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.value.LocalWebFilePathValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;

@ViewParserFactory(category = "DemoDynamicUi", viewName = "WebView")
public class WebViewParser extends BaseViewParser<LocalFileWebViewContainer>{

    @SetAttribute("path")
    public void setPath(LocalFileWebViewContainer view, String value, LocalWebFilePathValueParser valueParser){
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setHtmlFilePath(valueParser.apply(value));
    }


    /**
     * The zoom is a text zoom percentage, where 100 is the normal size.
     */
    @SetAttribute("zoom")
    public void setZoom(LocalFileWebViewContainer view, String value, IntegerValueParser valueParser){
        if(!valueParser.canAppliedTo(value)){
            return;
        }
        view.setTextZoom(valueParser.apply(value));
    }

    @BindingData
    public void setData(LocalFileWebViewContainer view, String value, StringToJSONObjectValueParser valueParser){
        // A data string that is not a valid JSON object is ignored, so the page waits for valid
        // data before loading.
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.setOriginalData(valueParser.apply(value));
    }


    @Override
    public LocalFileWebViewContainer createView(Context context) {
        return new LocalFileWebViewContainer(context);
    }
}
