/*
 * Builds an Android view from an XmlElement, then applies its attributes, layout params and bound
 * data through reflection. construct calls the subclass's createView, then setAttributes, then
 * setLayoutParams. Attribute keys are matched to annotated setter methods that ViewParserManager
 * finds for the concrete parser class. Each raw Value is turned into a string by the three
 * compilers, and the setter is invoked with a value parser from ValueParserManager. The compilers
 * and the layout-params factory are plain fields set through setters, so they must be assigned
 * before construct or any rebind is called.
 */
package com.wellatro.chameleon.parser.view;

import android.content.Context;
import android.support.v4.os.TraceCompat;
import android.view.View;

import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.SetAttributeMethod;
import com.wellatro.chameleon.data.OriginalDataCompiler;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.parser.layout.BaseLayoutParamsParser;
import com.wellatro.chameleon.parser.layout.ILayoutParamsParser;
import com.wellatro.chameleon.parser.layout.IViewLayoutParamsParserFactory;
import com.wellatro.chameleon.value.IdResValueParser;
import com.wellatro.chameleon.value.ValueParserManager;
import com.wellatro.chameleon.value.base.BooleanValueParser;
import com.wellatro.chameleon.value.common.CommonDimensionValueParser;
import com.wellatro.chameleon.view.view.BgParser;
import com.wellatro.chameleon.xml.Value;
import com.wellatro.chameleon.xml.XmlElement;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseViewParser<T extends View> implements IViewParser<T> {

    /**
     * These three compilers are null until their setters run; getValue uses them, and they are
     * also handed to BgParser and to every layout-params parser.
     */
    protected ScriptCompiler scriptCompiler;

    protected PathCompiler pathCompiler;

    protected OriginalDataCompiler originalDataCompiler;

    /**
     * This factory is dereferenced without a null check in setLayoutParams and rebindLayoutParams,
     * so it must be set before construct.
     */
    protected IViewLayoutParamsParserFactory layoutParamsParserFactory;

    public abstract T createView(Context context);

    /**
     * Each padding setter replaces one side and reads the other three back from the view, so sides
     * set earlier survive. Data the parser rejects leaves the padding unchanged.
     */
    @SetAttribute("paddingLeft")
    public void setLeftPadding(T view, String data, CommonDimensionValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setPadding(valueParser.apply(data), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @SetAttribute("paddingRight")
    public void setRightPadding(T view, String data, CommonDimensionValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), valueParser.apply(data), view.getPaddingBottom());
        }
    }

    @SetAttribute("paddingTop")
    public void setTopPadding(T view, String data, CommonDimensionValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setPadding(view.getPaddingLeft(), valueParser.apply(data), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @SetAttribute("paddingBottom")
    public void setBottomPadding(T view, String data, CommonDimensionValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), valueParser.apply(data));
        }
    }

    /**
     * This setter runs without a canAppliedTo check. The parser first receives this instance's
     * path and script compilers, then builds the Drawable from both the view and the data string.
     */
    @SetAttribute("bg")
    public void setBackground(T view, String data, BgParser valueParser) {
        valueParser.setPathCompiler(pathCompiler);
        valueParser.setScriptCompiler(scriptCompiler);
        view.setBackground(valueParser.apply(view, data));
    }

    @SetAttribute("id")
    public void setId(T view, String data, IdResValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setId(valueParser.apply(data));
        }
    }

    /**
     * A false value hides the view with GONE, so it takes no space, whereas "visibility" uses
     * INVISIBLE, which keeps the space. Both keys write the same property, so when both are
     * present the one iterated later from the HashMap wins.
     */
    @SetAttribute("included")
    public void setGoneOrNot(T view, String data, BooleanValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setVisibility(valueParser.apply(data) ? View.VISIBLE : View.GONE);
        }
    }

    @SetAttribute("visibility")
    public void setVisibility(T view, String data, BooleanValueParser valueParser) {
        if (valueParser.canAppliedTo(data)) {
            view.setVisibility(valueParser.apply(data) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setViewLayoutParamsParserFactory(IViewLayoutParamsParserFactory viewLayoutParamsParserFactory) {
        layoutParamsParserFactory = viewLayoutParamsParserFactory;
    }

    /**
     * Attributes are applied before layout params. Each phase is wrapped in its own named trace
     * section for profiling.
     */
    @Override
    public T construct(Context context, XmlElement xmlElement) {
        TraceCompat.beginSection("VIEW_CONSTRUCTOR");
        T view = createView(context);
        TraceCompat.endSection();
        TraceCompat.beginSection("VIEW_ATTR");
        setAttributes(view, xmlElement);
        TraceCompat.endSection();
        TraceCompat.beginSection("VIEW_LAYOUT");
        setLayoutParams(view, xmlElement);
        TraceCompat.endSection();
        return view;
    }

    @Override
    public void rebindAttribute(XmlElement xmlElement, T view) {
        TraceCompat.beginSection("VIEW_ATTR");
        setAttributes(view, xmlElement);
        TraceCompat.endSection();
    }

    /**
     * Forwards to the private overload with the arguments swapped; the (View, XmlElement)
     * parameter order is what selects the private method.
     */
    @Override
    public void rebindLayoutParams(XmlElement xmlElement, T view) {
        TraceCompat.beginSection("VIEW_LAYOUT");
        rebindLayoutParams(view, xmlElement);
        TraceCompat.endSection();
    }

    /**
     * Swaps the argument order to reach the private bindData; the annotated bindData methods in
     * subclasses take three parameters, so they are not overloads of this one.
     */
    @Override
    public void bindData(XmlElement xmlElement, T view) {
        bindData(view, xmlElement);
    }

    public void setScriptCompiler(ScriptCompiler scriptCompiler) {
        this.scriptCompiler = scriptCompiler;
    }

    public void setPathCompiler(PathCompiler pathCompiler) {
        this.pathCompiler = pathCompiler;
    }

    public void setOriginalDataCompiler(OriginalDataCompiler originalDataCompiler) {
        this.originalDataCompiler = originalDataCompiler;
    }

    /**
     * Layout pairs are added after attr parameters, so a key present in both maps takes the layout
     * value. Keys with no registered setter are skipped. A reflective failure is printed, and the
     * loop goes on with the remaining attributes.
     */
    private void setAttributes(T view, XmlElement xmlElement) {
        Map<String, Value> attrParameters = new HashMap<>();
        attrParameters.putAll(xmlElement.getAttr().getAttrParameters());
        attrParameters.putAll(xmlElement.getLayout().getLayoutParis());
        Map<String, SetAttributeMethod> setAttributeMethodList = ViewParserManager.getInstance().getSetAttributeMethodList(getClass());
        for (Map.Entry<String, Value> attr : attrParameters.entrySet()) {
            SetAttributeMethod setAttributeMethod = setAttributeMethodList.get(attr.getKey());
            if(setAttributeMethod == null) {
                continue;
            }
            try {
                setAttributeMethod.method.invoke(this, view, getValue(attr.getValue()),
                        ValueParserManager.getInstance().getValueParser(setAttributeMethod.valueParser));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The binding method is stored under the empty-string key, so each parser class has at most
     * one. When none is registered, data binding does nothing.
     */
    private void bindData(T view, XmlElement xmlElement) {
        Value value = xmlElement.getData().getValue();
        Map<String, SetAttributeMethod> bindDataMethodList = ViewParserManager.getInstance().getBindDataMethodList(getClass());
        SetAttributeMethod setAttributeMethod = bindDataMethodList.get("");
        if(setAttributeMethod == null) {
            return;
        }
        try {
            setAttributeMethod.method.invoke(this, view, getValue(value),
                    ValueParserManager.getInstance().getValueParser(setAttributeMethod.valueParser));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The factory must return a BaseLayoutParamsParser subclass, otherwise the cast throws.
     * Compilers are injected on every call because the factory may return a different parser for
     * each element.
     */
    private void setLayoutParams(View view, XmlElement xmlElement) {
        ILayoutParamsParser layoutParamsParser = layoutParamsParserFactory.getLayoutParamsParser(xmlElement);
        setCompilers((BaseLayoutParamsParser) layoutParamsParser);
        layoutParamsParser.setLayoutParams(view, xmlElement.getLayout());
    }

    private void rebindLayoutParams(View view, XmlElement xmlElement) {
        ILayoutParamsParser layoutParamsParser = layoutParamsParserFactory.getLayoutParamsParser(xmlElement);
        setCompilers((BaseLayoutParamsParser) layoutParamsParser);
        layoutParamsParser.rebindLayoutParams(view, xmlElement.getLayout());
    }

    private void setCompilers(BaseLayoutParamsParser layoutParamsParser) {
        layoutParamsParser.setPathCompiler(pathCompiler);
        layoutParamsParser.setScriptCompiler(scriptCompiler);
        layoutParamsParser.setOriginalDataCompiler(originalDataCompiler);
    }

    /**
     * Resolves a Value into the string that every setter receives, using all three compilers.
     */
    protected String getValue(Value value) {
        return value.getValueForValueParser(originalDataCompiler, pathCompiler, scriptCompiler);
    }
}
