package com.wellatro.chameleon;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.chameleon.value.ImageDrawableValueParser;
import com.wellatro.chameleon.value.LocalWebFilePathValueParser;
import com.wellatro.chameleon.value.RawResValueParser;
import com.wellatro.chameleon.value.UrlValueParser;
import com.wellatro.chameleon.value.base.FloatValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.chameleon.value.common.CommonColorValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.value.common.CommonTextViewStringValueParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.customwidgets.imagetextview.TextWithImageView;
import com.wellatro.local.widget.GalleryItemSizeValueParser;
import com.wellatro.local.widget.GalleryScrollDirectionValueParser;
import com.wellatro.local.widget.GalleryView;
import com.wellatro.local.widget.GalleryViewParser;
import com.wellatro.local.widget.GifViewParser;
import com.wellatro.local.widget.ImagePositionValueParser;
import com.wellatro.local.widget.LocalFileWebViewContainer;
import com.wellatro.local.widget.LottieViewParser;
import com.wellatro.local.widget.NetworkImageViewParser;
import com.wellatro.local.widget.TextWithImageViewParser;
import com.wellatro.local.widget.WebViewParser;
import com.wellatro.news.image.YdNetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Generated
public final class DemoSetAttributeMethodProvider {

    private final Map<Class, List<SetAttributeMethodInfo>> setAttributeMethodMap = new HashMap<>();

    DemoSetAttributeMethodProvider() {
        fillSetAttributeMethodMap();
    }

    public Map<Class, List<SetAttributeMethodInfo>> getMap() {
        return setAttributeMethodMap;
    }

    private void fillSetAttributeMethodMap() {
        setAttributeMethodMap.put(LottieViewParser.class, createLottieViewParserMethodInfoList());
        setAttributeMethodMap.put(WebViewParser.class, createWebViewParserMethodInfoList());
        setAttributeMethodMap.put(NetworkImageViewParser.class, createNetworkImageViewParserMethodInfoList());
        setAttributeMethodMap.put(GalleryViewParser.class, createGalleryViewParserMethodInfoList());
        setAttributeMethodMap.put(GifViewParser.class, createGifViewParserMethodInfoList());
        setAttributeMethodMap.put(TextWithImageViewParser.class, createTextWithImageViewParserMethodInfoList());
    }

    private List<SetAttributeMethodInfo> createLottieViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setAnimationRes", "rawRes", LottieAnimationView.class, String.class, RawResValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setAnimationUrl", "url", LottieAnimationView.class, String.class, UrlValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setInitialProgress", "progress", LottieAnimationView.class, String.class, FloatValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setScale", "scale", LottieAnimationView.class, String.class, FloatValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createWebViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setPath", "path", LocalFileWebViewContainer.class, String.class, LocalWebFilePathValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setZoom", "zoom", LocalFileWebViewContainer.class, String.class, IntegerValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNetworkImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setScaleType", "contentMode", YdNetworkImageView.class, String.class, ScaleTypeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setPlaceHolder", "placeholder", YdNetworkImageView.class, String.class, ImageDrawableValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createGalleryViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setDirection", "direction", GalleryView.class, String.class, GalleryScrollDirectionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setCellSize", "itemSize", GalleryView.class, String.class, GalleryItemSizeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFooterSize", "footerSize", GalleryView.class, String.class, GalleryItemSizeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setHeaderSize", "headerSize", GalleryView.class, String.class, GalleryItemSizeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setCellId", "cellId", GalleryView.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFooterId", "footerId", GalleryView.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setHeaderId", "headerId", GalleryView.class, String.class, IntegerValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createGifViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setLoopCount", "loopCount", YdNetworkImageView.class, String.class, IntegerValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createTextWithImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setImageHeight", "imageHeight", TextWithImageView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setImageWidth", "imageWidth", TextWithImageView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTextHeight", "textHeight", TextWithImageView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTextWidth", "textWidth", TextWithImageView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setImage", "image", TextWithImageView.class, String.class, ImageDrawableValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setImageScaleType", "imageContentMode", TextWithImageView.class, String.class, ScaleTypeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setText", "text", TextWithImageView.class, String.class, CommonTextViewStringValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTextColor", "textColor", TextWithImageView.class, String.class, CommonColorValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTextSize", "textSize", TextWithImageView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setInnerPadding", "innerPadding", TextWithImageView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setPosition", "imagePosition", TextWithImageView.class, String.class, ImagePositionValueParser.class));
        return methodInfoList;
    }

    private static class InnerClass {
        private static DemoSetAttributeMethodProvider INSTANCE = new DemoSetAttributeMethodProvider();
    }

    public static DemoSetAttributeMethodProvider getInstance() {
        return InnerClass.INSTANCE;
    }
}
