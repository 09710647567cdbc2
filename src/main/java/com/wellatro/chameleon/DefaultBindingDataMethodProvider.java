package com.wellatro.chameleon;

import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.chameleon.parser.view.ImageViewParser;
import com.wellatro.chameleon.parser.view.TextViewParser;
import com.wellatro.chameleon.value.ImageDrawableValueParser;
import com.wellatro.chameleon.value.common.CommonTextViewStringValueParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Generated
public final class DefaultBindingDataMethodProvider {
    private final Map<Class, List<SetAttributeMethodInfo>> bindingDataMethodMap = new HashMap<>();

    DefaultBindingDataMethodProvider() {
        fillSetAttributeMethodMap();
    }

    public Map<Class, List<SetAttributeMethodInfo>> getMap() {
        return bindingDataMethodMap;
    }

    private void fillSetAttributeMethodMap() {
        bindingDataMethodMap.put(ImageViewParser.class, createImageViewParserMethodInfoList());
        bindingDataMethodMap.put(TextViewParser.class, createTextViewParserMethodInfoList());
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData","", ImageView.class, String.class, ImageDrawableValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createTextViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("bindData","", TextView.class, String.class, CommonTextViewStringValueParser.class));

        return methodInfoList;
    }

    public static DefaultBindingDataMethodProvider getInstance(){
        return InnerClass.INSTANCE;
    }

    private static class InnerClass{
        private static DefaultBindingDataMethodProvider INSTANCE = new DefaultBindingDataMethodProvider();
    }
}
