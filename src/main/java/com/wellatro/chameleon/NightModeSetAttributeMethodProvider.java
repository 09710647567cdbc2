package com.wellatro.chameleon;

import android.view.View;

import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.chameleon.value.AlignItemsValueParser;
import com.wellatro.chameleon.value.AlignmentValueParser;
import com.wellatro.chameleon.value.EllipsizeValueParser;
import com.wellatro.chameleon.value.FlexDirectionValueParser;
import com.wellatro.chameleon.value.FontStyleValueParser;
import com.wellatro.chameleon.value.JustifyContentValueParser;
import com.wellatro.chameleon.value.LocalWebFilePathValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.local.widget.GalleryItemSizeValueParser;
import com.wellatro.local.widget.GalleryScrollDirectionValueParser;
import com.wellatro.nightmode_widget.NMGalleryView;
import com.wellatro.nightmode_widget.NMLocalFileWebViewContainer;
import com.wellatro.nightmode_widget.NMYdFlexboxLayout;
import com.wellatro.nightmode_widget.NMYdImageView;
import com.wellatro.nightmode_widget.NMYdNetworkImageView;
import com.wellatro.nightmode_widget.NMYdTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parser.NMBaseViewParser;
import parser.NMFlexboxLayoutViewParser;
import parser.NMGalleryViewParser;
import parser.NMGifViewParser;
import parser.NMImageViewParser;
import parser.NMLocalFileWebViewViewParser;
import parser.NMNetworkImageViewParser;
import parser.NMTextViewParser;
import parser.value.NMBgParser;
import parser.value.NMCommonColorValueParser;
import parser.value.NMImageDrawableValueParser;

@Generated
public final class NightModeSetAttributeMethodProvider {

    private final Map<Class, List<SetAttributeMethodInfo>> setAttributeMethodMap = new HashMap<>();

    NightModeSetAttributeMethodProvider() {
        fillSetAttributeMethodMap();
    }

    public Map<Class, List<SetAttributeMethodInfo>> getMap() {
        return setAttributeMethodMap;
    }

    private void fillSetAttributeMethodMap() {
        setAttributeMethodMap.put(NMBaseViewParser.class, createNMBaseViewParserMethodInfoList());
        setAttributeMethodMap.put(NMGifViewParser.class, createNMGifViewParserMethodInfoList());
        setAttributeMethodMap.put(NMTextViewParser.class, createNMTextViewParserMethodInfoList());
        setAttributeMethodMap.put(NMLocalFileWebViewViewParser.class, createNMLocalFileWebViewViewParserMethodInfoList());
        setAttributeMethodMap.put(NMNetworkImageViewParser.class, createNMNetworkImageViewParserMethodInfoList());
        setAttributeMethodMap.put(NMImageViewParser.class, createNMImageViewParserMethodInfoList());
        setAttributeMethodMap.put(NMGalleryViewParser.class, createNMGalleryViewParserMethodInfoList());
        setAttributeMethodMap.put(NMFlexboxLayoutViewParser.class, createNMFlexboxLayoutViewParserMethodInfoList());
    }

    private List<SetAttributeMethodInfo> createNMBaseViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setBackground", "bg", View.class, String.class, NMBgParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMGifViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setLoopCount", "loopCount", NMYdNetworkImageView.class, String.class, IntegerValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMTextViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setFontSize", "fontSize", NMYdTextView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTextColor", "textColor", NMYdTextView.class, String.class, NMCommonColorValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setAlignment", "alignment", NMYdTextView.class, String.class, AlignmentValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setMaxLines", "maxLines", NMYdTextView.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFontStyle", "fontStyle", NMYdTextView.class, String.class, FontStyleValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setEllipsize", "lineBreakMode", NMYdTextView.class, String.class, EllipsizeValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMLocalFileWebViewViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setPath", "path", NMLocalFileWebViewContainer.class, String.class, LocalWebFilePathValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setZoom", "zoom", NMLocalFileWebViewContainer.class, String.class, IntegerValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMNetworkImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setScaleType", "contentMode", NMYdNetworkImageView.class, String.class, ScaleTypeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setPlaceHolder", "placeholder", NMYdNetworkImageView.class, String.class, NMImageDrawableValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setScaleType", "contentMode", NMYdImageView.class, String.class, ScaleTypeValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMGalleryViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setDirection", "direction", NMGalleryView.class, String.class, GalleryScrollDirectionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setCellSize", "itemSize", NMGalleryView.class, String.class, GalleryItemSizeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFooterSize", "footerSize", NMGalleryView.class, String.class, GalleryItemSizeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setHeaderSize", "headerSize", NMGalleryView.class, String.class, GalleryItemSizeValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setCellId", "cellId", NMGalleryView.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFooterId", "footerId", NMGalleryView.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setHeaderId", "headerId", NMGalleryView.class, String.class, IntegerValueParser.class));
        return methodInfoList;
    }

    private List<SetAttributeMethodInfo> createNMFlexboxLayoutViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setAlignItems", "alignItems", NMYdFlexboxLayout.class, String.class, AlignItemsValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setJustifyContent", "justifyContent", NMYdFlexboxLayout.class, String.class, JustifyContentValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFlexDirection", "flexDirection", NMYdFlexboxLayout.class, String.class, FlexDirectionValueParser.class));
        return methodInfoList;
    }

    private static class InnerClass {
        private static NightModeSetAttributeMethodProvider INSTANCE = new NightModeSetAttributeMethodProvider();
    }

    public static NightModeSetAttributeMethodProvider getInstance() {
        return InnerClass.INSTANCE;
    }
}
