/*
 * Builds network image views for the layout framework under the "NetImage" name and loads their
 * image when data is bound. The bound URL is classed as coming from the app's own image hosts or
 * not; that choice sets whether the view fetches the URL directly and whether it asks for an image
 * cut to its layout size.
 */
package com.wellatro.local.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.value.ImageDrawableValueParser;
import com.wellatro.chameleon.value.UrlValueParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.news.image.YdNetworkImageView;

import java.util.regex.Pattern;

@ViewParserFactory(category = "DemoDynamicUi", viewName = "NetImage")
public class NetworkImageViewParser extends BaseViewParser<YdNetworkImageView>{
    private static final Pattern PATTERN_URL = Pattern.compile("http://si[0-9]\\.go2yd\\.com/.*");
    private static final Pattern PATTERN_URL2 = Pattern.compile("http://i[0-9]\\.go2yd\\.com/.*");

    @SetAttribute("contentMode")
    public void setScaleType(YdNetworkImageView view, String value, ScaleTypeValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.withResponseScaleType(valueParser.apply(value));
        view.withPlaceHolderScaleType(valueParser.apply(value));
    }

    @SetAttribute("placeholder")
    public void setPlaceHolder(YdNetworkImageView view, String value, ImageDrawableValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        view.withPlaceHolderImageDrawable(valueParser.apply(value));
    }



    @BindingData
    public void bindData(YdNetworkImageView view, String value, UrlValueParser valueParser) {
        if (!valueParser.canAppliedTo(value)) {
            return;
        }
        String url = valueParser.apply(value);
        // Parameters must be set before build, which starts the load with them.
        setParameters(view, url);
        view.withImageUrl(url)
                .build();
    }


    @Override
    public YdNetworkImageView createView(Context context) {
        return new YdNetworkImageView(context);
    }

    private void setParameters(YdNetworkImageView view, String url){
        boolean isInternalPicServer = isInternalPicServer(url);
        setInternalPicServer(view,isInternalPicServer);
        setCustomizedPicSize(view, isInternalPicServer);
    }

    private boolean isInternalPicServer(String url){
        boolean ret = true;
        // A string that does not start with "http" counts as internal, so a relative or bare image
        // name goes through the internal path.
        if(!url.startsWith("http") && !url.startsWith("https")){
            return ret;
        }

        ret = PATTERN_URL.matcher(url).matches();
        if(!ret){
            ret = PATTERN_URL2.matcher(url).matches();
        }
        return ret;
    }

    private void setCustomizedPicSize(YdNetworkImageView view, boolean isInternalPicServer){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params == null){
            return;
        }
        // Skips MATCH_PARENT (-1), WRAP_CONTENT (-2) and zero sizes, since only fixed pixel sizes
        // can be requested.
        if(params.width <= 0 || params.height <= 0){
            return;
        }

        if(isInternalPicServer){
            view.withImageSize(5).withCustomizedImageSize(params.width, params.height);
        }
    }

    private void setInternalPicServer(YdNetworkImageView view, boolean isInternalPicServer){
        // External images load from the given URL as is; internal ones do not.
        view.withDirectUrl(!isInternalPicServer);
    }
}
