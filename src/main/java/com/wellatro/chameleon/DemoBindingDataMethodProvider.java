package com.wellatro.chameleon;

import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.chameleon.value.GifDrawableValueParser;
import com.wellatro.chameleon.value.UrlValueParser;
import com.wellatro.local.widget.GalleryView;
import com.wellatro.local.widget.GalleryViewParser;
import com.wellatro.local.widget.GifViewParser;
import com.wellatro.local.widget.LocalFileWebViewContainer;
import com.wellatro.local.widget.NetworkImageViewParser;
import com.wellatro.local.widget.StringToJSONObjectValueParser;
import com.wellatro.local.widget.WebViewParser;
import com.wellatro.news.image.YdNetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Generated
public final class DemoBindingDataMethodProvider {
    private final Map<Class, List<SetAttributeMethodInfo>> bindingDataMethodMap = new HashMap<>();

    DemoBindingDataMethodProvider() {
        fillSetAttributeMethodMap();
    }

    public Map<Class, List<SetAttributeMethodInfo>> getMap() {
        return bindingDataMethodMap;
    }

    private void fillSetAttributeMethodMap() {
        bindingDataMethodMap.put(WebViewParser.class, createWebViewParserMethodInfoList());
        bindingDataMethodMap.put(NetworkImageViewParser.class, createNetworkImageViewParserMethodInfoList());
        bindingDataMethodMap.put(GalleryViewParser.class, createGalleryViewParserMethodInfoList());
        bindingDataMethodMap.put(GifViewParser.class, createGifViewParserMethodInfoList());
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createWebViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setData","", LocalFileWebViewContainer.class, String.class, StringToJSONObjectValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createNetworkImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData","", YdNetworkImageView.class, String.class, UrlValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createGalleryViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setData","", GalleryView.class, String.class, StringToJSONObjectValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createGifViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData","", YdNetworkImageView.class, String.class, GifDrawableValueParser.class));

        return methodInfoList;
    }

    public static DemoBindingDataMethodProvider getInstance(){
        return InnerClass.INSTANCE;
    }

    private static class InnerClass{
        private static DemoBindingDataMethodProvider INSTANCE = new DemoBindingDataMethodProvider();
    }
}
