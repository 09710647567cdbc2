package com.wellatro.chameleon;

import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.chameleonParser.StringToCardValueParser;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.chameleonParser.TitleViewParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Generated
public final class WellatroBindingDataMethodProvider {

    private final Map<Class, List<SetAttributeMethodInfo>> bindingDataMethodMap = new HashMap<>();

    WellatroBindingDataMethodProvider() {
        fillSetAttributeMethodMap();
    }

    public Map<Class, List<SetAttributeMethodInfo>> getMap() {
        return bindingDataMethodMap;
    }

    private void fillSetAttributeMethodMap() {
        bindingDataMethodMap.put(TitleViewParser.class, createTitleViewParserMethodInfoList());
    }

    private List<SetAttributeMethodInfo> createTitleViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setData", "", ReadStateTitleView.class, String.class, StringToCardValueParser.class));
        return methodInfoList;
    }

    public static WellatroBindingDataMethodProvider getInstance() {
        return InnerClass.INSTANCE;
    }

    private static class InnerClass {
        private static WellatroBindingDataMethodProvider INSTANCE = new WellatroBindingDataMethodProvider();
    }
}
