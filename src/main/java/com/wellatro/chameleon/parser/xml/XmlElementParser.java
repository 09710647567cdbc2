/*
 * Turns a parsed XML layout into Android views and keeps them in step with data. bindData runs
 * three compilers over the source data and wraps them, with the script context, in an
 * XmlBindResult. createView then walks the element tree recursively, letting the matching view
 * parser build, bind and wire actions for each view, and tags every view with its element.
 * rebindDataToView later reads those tags to refresh an existing view tree with a new bind result,
 * and unbindData removes the bound instance from the script engine; registered listeners hear of
 * each successful bind and each unbind.
 */
package com.wellatro.chameleon.parser.xml;

import android.content.Context;
import android.support.v4.os.TraceCompat;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.IDataValueParser;
import com.wellatro.chameleon.IViewParserFactory;
import com.wellatro.chameleon.R;
import com.wellatro.chameleon.action.ActionParser;
import com.wellatro.chameleon.action.IActionEventParamsView;
import com.wellatro.chameleon.cache.RefDataCache;
import com.wellatro.chameleon.data.OriginalDataCompiler;
import com.wellatro.chameleon.data.PathCompiler;
import com.wellatro.chameleon.data.ScriptCompiler;
import com.wellatro.chameleon.js.JsContext;
import com.wellatro.chameleon.js.JsEngine;
import com.wellatro.chameleon.js.script.DeleteScriptBuilder;
import com.wellatro.chameleon.parser.layout.IViewLayoutParamsParserFactory;
import com.wellatro.chameleon.parser.view.BaseViewParser;
import com.wellatro.chameleon.parser.view.IViewParser;
import com.wellatro.chameleon.parser.xml.listener.IBindListener;
import com.wellatro.chameleon.xml.XmlElement;
import com.wellatro.chameleon.xml.XmlParseResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class XmlElementParser {
    private Context context;
    private IViewLayoutParamsParserFactory viewLayoutParamsParserFactory;
    /**
     * Factories are asked in list order, so an earlier factory wins when two can handle the same
     * view name.
     */
    private List<IViewParserFactory> viewParserMapSet;
    private Map<String, IDataValueParser> dataValueParserMap;
    private ActionParser actionParser;
    /**
     * A HashSet, so registering the same listener twice notifies it once, and notification order
     * is not defined.
     */
    private Set<IBindListener> bindListeners;

    public XmlElementParser(Context context, Map<String, IDataValueParser> dataValueParserMap) {
        this.context = context;
        this.viewLayoutParamsParserFactory = Chameleon.getInstance().getViewLayoutParamsParserFactory();
        this.viewParserMapSet = Chameleon.getInstance().getViewParserFactoryList();
        this.actionParser = new ActionParser();
        this.dataValueParserMap = dataValueParserMap;
        bindListeners = new HashSet<>();
    }

    public void registerBindListener(IBindListener bindListener) {
        bindListeners.add(bindListener);
    }

    public void unregisterBindListener(IBindListener bindListener) {
        bindListeners.remove(bindListener);
    }

    /**
     * Each of the three compile observables must emit true for the bind to succeed; zip pairs
     * their first emissions and the results are ANDed.
     */
    public Observable<XmlBindResult> bindData(XmlParseResult parseResult, final Object originalData) {
        if (parseResult == XmlParseResult.PARSE_FAIL) {
            return Observable.just(XmlBindResult.BIND_FAIL);
        }
        // The trace section opened here is closed inside the flatMap, on both the success and the
        // failure branch.
        TraceCompat.beginSection("BIND_DATA");
        final ScriptCompiler scriptCompiler = new ScriptCompiler(parseResult.scriptList);
        scriptCompiler.setXmlScript(parseResult.script);
        final PathCompiler pathCompiler = new PathCompiler(parseResult.pathList);
        pathCompiler.setDataValueParserMapping(dataValueParserMap);
        final OriginalDataCompiler originalDataCompiler = new OriginalDataCompiler();
        return Observable.zip(originalDataCompiler.compile(originalData), scriptCompiler.compile(originalData),
                pathCompiler.compile(originalData), new Function3<Boolean, Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean originalCompilerResult, Boolean scriptCompilerResult, Boolean pathCompilerResult) throws Exception {
                        return originalCompilerResult && scriptCompilerResult && pathCompilerResult;
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Throwable throwable) throws Exception {
                return Observable.just(false);
            }
        }).flatMap(new Function<Boolean, ObservableSource<XmlBindResult>>() {
            @Override
            public ObservableSource<XmlBindResult> apply(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //bind success
                    for (IBindListener bindListener : bindListeners) {
                        // Listeners receive the source data and the script instance id before the
                        // result is emitted.
                        bindListener.onBindData(originalData, scriptCompiler.getJsContext().instanceId);
                    }
                    TraceCompat.endSection();
                    return Observable.just(new XmlBindResult(scriptCompiler.getJsContext(), originalDataCompiler, scriptCompiler, pathCompiler));
                } else {
                    TraceCompat.endSection();
                    return Observable.just(XmlBindResult.BIND_FAIL);
                }
            }
        });
    }

    public XmlRenderResult createView(XmlParseResult parseResult, XmlBindResult bindResult) {
        if (parseResult == XmlParseResult.PARSE_FAIL || bindResult == XmlBindResult.BIND_FAIL) {
            return XmlRenderResult.RENDER_FAIL;
        }
        // A null root view means the root element's parser was missing or refused to construct,
        // and the whole render fails.
        View view = _getView(parseResult.rootElement, bindResult);
        return view != null ? new XmlRenderResult(view) : XmlRenderResult.RENDER_FAIL;
    }

    /**
     * Without a bind result no compilers are handed to the parsers and no actions are wired.
     */
    public XmlRenderResult createView(XmlParseResult parseResult) {
        if (parseResult == XmlParseResult.PARSE_FAIL) {
            return XmlRenderResult.RENDER_FAIL;
        }
        View view = _getView(parseResult.rootElement, null);
        return view != null ? new XmlRenderResult(view) : XmlRenderResult.RENDER_FAIL;
    }

    /**
     * Builds one view per element, depth first; returns null when no parser matches the name or
     * construction fails, and the parent then simply skips that child.
     */
    private View _getView(XmlElement xmlElement, XmlBindResult xmlBindResult) {
        List<XmlElement> childElementList = xmlElement.getSubElements();
        IViewParser viewParser = null;
        View childView = null;
        TraceCompat.beginSection("GET_VIEW");
        if ((viewParser = lookForViewParser(xmlElement.getViewName())) != null) {
            if (xmlBindResult != null) {
                // With a bind result, every parser found must be a BaseViewParser or this cast
                // throws.
                BaseViewParser baseViewParser = (BaseViewParser) viewParser;
                // The compilers are set on each use because one parser object may serve many
                // elements and bind results.
                baseViewParser.setScriptCompiler(xmlBindResult.scriptCompiler);
                baseViewParser.setPathCompiler(xmlBindResult.pathCompiler);
                baseViewParser.setOriginalDataCompiler(xmlBindResult.originalDataCompiler);
            }
            viewParser.setViewLayoutParamsParserFactory(viewLayoutParamsParserFactory);
            childView = viewParser.construct(context, xmlElement);
            if (childView == null) {
                TraceCompat.endSection();
                return null;
            }
            // This tag is what the rebind pass reads to find the element for an existing view;
            // views without it are skipped there.
            childView.setTag(R.id.dynamicui_xml_element, xmlElement);
            TraceCompat.beginSection("VIEW_DATA");
            viewParser.bindData(xmlElement, childView);
            TraceCompat.endSection();
            TraceCompat.beginSection("VIEW_ACTION");
            // Actions need a real script context, so an EMPTY context skips action wiring.
            if (xmlBindResult != null && !JsContext.EMPTY.equals(xmlBindResult.jsContext))
                actionParser.process(childView, xmlBindResult.jsContext);
            TraceCompat.endSection();
            // Sub-elements of an element whose view is not a ViewGroup are dropped.
            if ((childView instanceof ViewGroup) && !childElementList.isEmpty()) {
                for (int i = 0; i < childElementList.size(); i++) {
                    XmlElement element = childElementList.get(i);
                    View newChildView = _getView(element, xmlBindResult);
                    if (newChildView != null)
                        ((ViewGroup) childView).addView(newChildView);
                }
            }
        }
        TraceCompat.endSection();
        return childView;
    }

    public void rebindDataToView(XmlBindResult xmlBindResult, XmlRenderResult viewResult, Object viewExtraData) {
        if (xmlBindResult == XmlBindResult.BIND_FAIL || viewResult == XmlRenderResult.RENDER_FAIL)
            return;
        // The extra data is tagged onto every view in the tree during the walk.
        rebindDataToView(viewResult.rootNativeView, xmlBindResult, viewExtraData);
    }

    public void rebindDataToView(XmlBindResult xmlBindResult, XmlRenderResult viewResult) {
        if (xmlBindResult == XmlBindResult.BIND_FAIL || viewResult == XmlRenderResult.RENDER_FAIL)
            return;
        rebindDataToView(viewResult.rootNativeView, xmlBindResult, null);
    }

    /**
     * Walks the existing view tree rather than the element tree, so views added or removed since
     * creation decide what gets refreshed.
     */
    private void rebindDataToView(View rootView, XmlBindResult xmlBindResult, Object viewExtraData) {
        if (rootView == null) {
            return;
        }

        // Set before the element check, so even untagged views receive the extra data.
        if (viewExtraData != null) {
            rootView.setTag(R.id.dynamicui_view_extra_data, viewExtraData);
        }

        Object elementTag = rootView.getTag(R.id.dynamicui_xml_element);
        // A view without an element tag is left alone, and its subtree is not visited.
        if (!(elementTag instanceof XmlElement)) {
            return;
        }

        XmlElement xmlElement = (XmlElement) rootView.getTag(R.id.dynamicui_xml_element);

        //缓存ref对应的实例ID
        if (xmlElement.getRef() != null) {
            String ref = xmlElement.getRef().getRef();
            // Stores the ref's instance id for the new bind's context, looked up by the context's
            // instance id and the ref name.
            rootView.setTag(R.id.dynamicui_view_ref, RefDataCache.getInstance().getRefInstanceId(xmlBindResult.jsContext.instanceId, ref));
        }

        IViewParser viewParser;
        if ((viewParser = lookForViewParser(xmlElement.getViewName())) != null) {
            BaseViewParser baseViewParser = (BaseViewParser) viewParser;
            baseViewParser.setScriptCompiler(xmlBindResult.scriptCompiler);
            baseViewParser.setPathCompiler(xmlBindResult.pathCompiler);
            baseViewParser.setOriginalDataCompiler(xmlBindResult.originalDataCompiler);
            // Attributes are rebound first; the layout params factory is set only before the
            // layout params rebind that needs it.
            viewParser.rebindAttribute(xmlElement, rootView);
            viewParser.setViewLayoutParamsParserFactory(viewLayoutParamsParserFactory);
            viewParser.rebindLayoutParams(xmlElement, rootView);
            TraceCompat.beginSection("VIEW_DATA");
            viewParser.bindData(xmlElement, rootView);
            TraceCompat.endSection();
            TraceCompat.beginSection("VIEW_ACTION");
            // Views that accept event params get the params stored through bindActionEventParams
            // instead of having actions processed again.
            if (rootView instanceof IActionEventParamsView) {
                ((IActionEventParamsView) rootView).setEventParmas(actionParser.getEventParams());
            } else if (xmlBindResult != null && !JsContext.EMPTY.equals(xmlBindResult.jsContext)) {
                actionParser.process(rootView, xmlBindResult.jsContext);
            }
            TraceCompat.endSection();
            if (rootView instanceof ViewGroup) {
                // Recurses into each current child with the same bind result and extra data.
                for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                    rebindDataToView(((ViewGroup) rootView).getChildAt(i), xmlBindResult, viewExtraData);
                }
            }
        }
    }

    /**
     * Returns the first IViewParser any factory yields; a null or empty factory list, or no match,
     * gives null.
     */
    private IViewParser lookForViewParser(String viewName) {
        if (viewParserMapSet == null) {
            return null;
        }
        if (viewParserMapSet.isEmpty()) {
            return null;
        }
        for (IViewParserFactory viewParserFactory : viewParserMapSet) {
            Object o = viewParserFactory.getViewParser(viewName);
            if (o instanceof IViewParser) {
                return (IViewParser) o;
            }
        }
        return null;
    }

    public void unbindData(XmlBindResult bindResult) {
        // Failed binds and binds with an EMPTY context have no script instance to delete.
        if (bindResult == XmlBindResult.BIND_FAIL || JsContext.EMPTY.equals(bindResult.jsContext)) {
            return;
        }

        String instanceId = bindResult.getInstanceId();
        bindResult = XmlBindResult.BIND_FAIL;
        // Deletes the instance's script state by running the built delete script, then tells
        // listeners the instance id is gone.
        DeleteScriptBuilder deleteScriptBuilder = new DeleteScriptBuilder(instanceId);
        JsEngine.getInstance().executeJS(deleteScriptBuilder.build());

        for (IBindListener bindListener : bindListeners) {
            bindListener.onUnbindData(instanceId);
        }
    }

    public void bindActionEventParams(JSONObject eventParams) {
        // Stored on the action parser and read back during rebind for views implementing
        // IActionEventParamsView.
        actionParser.setEventParams(eventParams);
    }
}
