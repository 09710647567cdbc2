package com.wellatro.chameleon;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.wellatro.chameleon.annotation.Generated;
import com.wellatro.chameleon.annotation.SetAttributeMethodInfo;
import com.wellatro.chameleon.layout.base.value.WidthAndHeightValueParser;
import com.wellatro.chameleon.layout.constraintlayout.value.ConstraintLayoutValueParser;
import com.wellatro.chameleon.parser.layout.BaseLayoutParamsParser;
import com.wellatro.chameleon.parser.layout.ConstraintLayoutParamsParser;
import com.wellatro.chameleon.parser.layout.FlexboxLayoutParamsParser;
import com.wellatro.chameleon.parser.layout.MarginLayoutParamsParser;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.parser.view.FlexboxLayoutParser;
import com.wellatro.chameleon.parser.view.ImageViewParser;
import com.wellatro.chameleon.parser.view.TextViewParser;
import com.wellatro.chameleon.value.AlignItemsValueParser;
import com.wellatro.chameleon.value.AlignmentValueParser;
import com.wellatro.chameleon.value.EllipsizeValueParser;
import com.wellatro.chameleon.value.FlexDirectionValueParser;
import com.wellatro.chameleon.value.FontStyleValueParser;
import com.wellatro.chameleon.value.IdResValueParser;
import com.wellatro.chameleon.value.JustifyContentValueParser;
import com.wellatro.chameleon.value.base.BooleanValueParser;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.chameleon.value.common.CommonColorValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.view.imageview.value.ScaleTypeValueParser;
import com.wellatro.chameleon.view.view.BgParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Generated
public final class DefaultSetAttributeMethodProvider {
    private final Map<Class, List<SetAttributeMethodInfo>> setAttributeMethodMap = new HashMap<>();

    DefaultSetAttributeMethodProvider() {
        fillSetAttributeMethodMap();
    }

    public Map<Class, List<SetAttributeMethodInfo>> getMap() {
        return setAttributeMethodMap;
    }

    private void fillSetAttributeMethodMap() {
        setAttributeMethodMap.put(ImageViewParser.class, createImageViewParserMethodInfoList());
        setAttributeMethodMap.put(TextViewParser.class, createTextViewParserMethodInfoList());
        setAttributeMethodMap.put(ConstraintLayoutParamsParser.class, createConstraintLayoutParamsParserMethodInfoList());
        setAttributeMethodMap.put(MarginLayoutParamsParser.class, createMarginLayoutParamsParserMethodInfoList());
        setAttributeMethodMap.put(BaseViewParser.class, createBaseViewParserMethodInfoList());
        setAttributeMethodMap.put(FlexboxLayoutParamsParser.class, createFlexboxLayoutParamsParserMethodInfoList());
        setAttributeMethodMap.put(BaseLayoutParamsParser.class, createBaseLayoutParamsParserMethodInfoList());
        setAttributeMethodMap.put(FlexboxLayoutParser.class, createFlexboxLayoutParserMethodInfoList());
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createImageViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setScaleType","contentMode", ImageView.class, String.class, ScaleTypeValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createTextViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setFontSize","fontSize", TextView.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTextColor","textColor", TextView.class, String.class, CommonColorValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setAlignment","alignment", TextView.class, String.class, AlignmentValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setMaxLines","maxLines", TextView.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFontStyle","fontStyle", TextView.class, String.class, FontStyleValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setEllipsize","lineBreakMode", TextView.class, String.class, EllipsizeValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createConstraintLayoutParamsParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setWidth","width", ConstraintLayout.LayoutParams.class, String.class, WidthAndHeightValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setHeight","height", ConstraintLayout.LayoutParams.class, String.class, WidthAndHeightValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTopToTop","topToTop", ConstraintLayout.LayoutParams.class, String.class, ConstraintLayoutValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setBottomToBottom","bottomToBottom", ConstraintLayout.LayoutParams.class, String.class, ConstraintLayoutValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setLeftToLeft","leftToLeft", ConstraintLayout.LayoutParams.class, String.class, ConstraintLayoutValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setRightToRight","rightToRight", ConstraintLayout.LayoutParams.class, String.class, ConstraintLayoutValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createMarginLayoutParamsParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setWidth","width", ViewGroup.LayoutParams.class, String.class, WidthAndHeightValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setHeight","height", ViewGroup.LayoutParams.class, String.class, WidthAndHeightValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createBaseViewParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setLeftPadding","paddingLeft", View.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setRightPadding","paddingRight", View.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setTopPadding","paddingTop", View.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setBottomPadding","paddingBottom", View.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setBackground","bg", View.class, String.class, BgParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setId","id", View.class, String.class, IdResValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setGoneOrNot","included", View.class, String.class, BooleanValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setVisibility","visibility", View.class, String.class, BooleanValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createFlexboxLayoutParamsParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setWidth","width", FlexboxLayout.LayoutParams.class, String.class, WidthAndHeightValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setHeight","height", FlexboxLayout.LayoutParams.class, String.class, WidthAndHeightValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFlexGrow","flexGrow", FlexboxLayout.LayoutParams.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFlexShrink","flexShrink", FlexboxLayout.LayoutParams.class, String.class, IntegerValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setMaxWidth","maxWidth", FlexboxLayout.LayoutParams.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setMinWidth","minWidth", FlexboxLayout.LayoutParams.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setMaxHeight","maxHeight", FlexboxLayout.LayoutParams.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setMinHeight","minHeight", FlexboxLayout.LayoutParams.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setAlignSelf","alignSelf", FlexboxLayout.LayoutParams.class, String.class, AlignItemsValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createBaseLayoutParamsParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setTopMargin","marginTop", ViewGroup.MarginLayoutParams.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setBottomMargin","marginBottom", ViewGroup.MarginLayoutParams.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setLeftMargin","marginLeft", ViewGroup.MarginLayoutParams.class, String.class, CommonDimensionValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setRightMargin","marginRight", ViewGroup.MarginLayoutParams.class, String.class, CommonDimensionValueParser.class));

        return methodInfoList;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private List<SetAttributeMethodInfo> createFlexboxLayoutParserMethodInfoList() {
        List<SetAttributeMethodInfo> methodInfoList = new ArrayList<>();
        methodInfoList.add(new SetAttributeMethodInfo("setAlignItems","alignItems", FlexboxLayout.class, String.class, AlignItemsValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setJustifyContent","justifyContent", FlexboxLayout.class, String.class, JustifyContentValueParser.class));
        methodInfoList.add(new SetAttributeMethodInfo("setFlexDirection","flexDirection", FlexboxLayout.class, String.class, FlexDirectionValueParser.class));

        return methodInfoList;
    }

    public static DefaultSetAttributeMethodProvider getInstance(){
        return InnerClass.INSTANCE;
    }

    private static class InnerClass{
        private static DefaultSetAttributeMethodProvider INSTANCE = new DefaultSetAttributeMethodProvider();
    }
}
