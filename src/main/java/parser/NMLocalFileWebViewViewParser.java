/*
 * Registers the night-mode WebView parser on the plain base parser, so it does not take the
 * night-mode "bg" handler. Each of its three handlers checks the value with its parser first and
 * silently ignores strings the parser rejects, otherwise passing the parsed result to the
 * container.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.value.LocalWebFilePathValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.local.widget.StringToJSONObjectValueParser;
import com.wellatro.nightmode_widget.NMLocalFileWebViewContainer;

@ViewParserFactory(viewName = "WebView", category = "NightMode")
public class NMLocalFileWebViewViewParser extends BaseViewParser<NMLocalFileWebViewContainer> {

    @SetAttribute("path")
    public void setPath(NMLocalFileWebViewContainer webViewContainer, String value, LocalWebFilePathValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            // The parsed local file path, not the raw string, is stored on the container.
            webViewContainer.setHtmlFilePath(valueParser.apply(value));
        }
    }

    @SetAttribute("zoom")
    public void setZoom(NMLocalFileWebViewContainer webViewContainer, String value, IntegerValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            // The parsed integer is passed on as the text zoom.
            webViewContainer.setTextZoom(valueParser.apply(value));
        }
    }

    @BindingData
    public void setData(NMLocalFileWebViewContainer webViewContainer, String value, StringToJSONObjectValueParser valueParser) {
        if (valueParser.canAppliedTo(value)) {
            webViewContainer.setOriginalData(valueParser.apply(value));
        }
    }

    @Override
    public NMLocalFileWebViewContainer createView(Context context) {
        return new NMLocalFileWebViewContainer(context);
    }
}
