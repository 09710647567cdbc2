package com.wellatro.chameleon;

import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.chameleon.value.UrlValueParser;
import com.wellatro.chameleon.value.common.CommonTextViewStringValueParser;
import com.wellatro.local.widget.StringToJSONObjectValueParser;
import com.wellatro.nightmode_widget.NMGalleryView;
import com.wellatro.nightmode_widget.NMLocalFileWebViewContainer;
import com.wellatro.nightmode_widget.NMYdImageView;
import com.wellatro.nightmode_widget.NMYdNetworkImageView;
import com.wellatro.nightmode_widget.NMYdTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parser.NMGalleryViewParser;
import parser.NMGifViewParser;
import parser.NMImageViewParser;
import parser.NMLocalFileWebViewViewParser;
import parser.NMNetworkImageViewParser;
import parser.NMTextViewParser;
import parser.value.NMGifDrawableValueParser;
import parser.value.NMImageDrawableValueParser;

@Generated
public final class NightModeBindingDataMethodProvider {

    private final Map<Class, List<SetAttributeMethodInfo>> bindingDataMethodMap = new HashMap<>();

    NightModeBindingDataMethodProvider() {
        fillSetAttributeMethodMap();
    }

    public Map<Class, List<SetAttributeMethodInfo>> getMap() {
        return bindingDataMethodMap;
    }

    private void fillSetAttributeMethodMap() {
        bindingDataMethodMap.put(NMGifViewParser.class, createNMGifViewParserMethodInfoList());
        bindingDataMethodMap.put(NMTextViewParser.class, createNMTextViewParserMethodInfoList());
        bindingDataMethodMap.put(NMLocalFileWebViewViewParser.class, createNMLocalFileWebViewViewParserMethodInfoList());
        bindingDataMethodMap.put(NMNetworkImageViewParser.class, createNMNetworkImageViewParserMethodInfoList());
        bindingDataMethodMap.put(NMImageViewParser.class, createNMImageViewParserMethodInfoList());
        bindingDataMethodMap.put(NMGalleryViewParser.class, createNMGalleryViewParserMethodInfoList());
    }

    private List<SetAttributeMethodInfo> createNMGifViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData", "", NMYdNetworkImageView.class, String.class, NMGifDrawableValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMTextViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData", "", NMYdTextView.class, String.class, CommonTextViewStringValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMLocalFileWebViewViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setData", "", NMLocalFileWebViewContainer.class, String.class, StringToJSONObjectValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMNetworkImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData", "", NMYdNetworkImageView.class, String.class, UrlValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData", "", NMYdImageView.class, String.class, NMImageDrawableValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMGalleryViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setData", "", NMGalleryView.class, String.class, StringToJSONObjectValueParser.class));
        return methodInfoList;
    }

    private static class InnerClass {
        private static NightModeBindingDataMethodProvider INSTANCE = new NightModeBindingDataMethodProvider();
    }

    public static NightModeBindingDataMethodProvider getInstance() {
        return InnerClass.INSTANCE;
    }
}
