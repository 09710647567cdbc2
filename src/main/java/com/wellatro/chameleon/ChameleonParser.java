/*
 * Turns a template or component id into a native View and later binds data into that view. Both
 * paths go through getXmlParseResult, which returns a cached parse tree or loads the XML from
 * ResourceManager, parses it and caches it. createView and createComponentView tag the root view
 * with the id, and bindData reads that tag back, so only views made here can be bound. Binding
 * runs through an Rx subscription, and its result is kept in bindResult for unBindData;
 * parseResult, bindResult and disposable are shared by all calls on one instance.
 */
package com.wellatro.chameleon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.chameleon.cache.RefDataCache;
import com.wellatro.chameleon.cache.XmlParseResultCache;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.chameleon.parser.xml.XmlBindResult;
import com.wellatro.chameleon.parser.xml.XmlElementParser;
import com.wellatro.chameleon.parser.xml.XmlRenderResult;
import com.wellatro.chameleon.xml.XmlParseResult;
import com.wellatro.chameleon.xml.XmlParser;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * XML文档以及数据绑定入口解析器
 */
public class ChameleonParser {

    private XmlElementParser xmlElementParser;
    private XmlParser xmlParser = new XmlParser();

    XmlParseResultCache xmlParseResultCache;
    private XmlParseResult parseResult;
    private XmlBindResult bindResult;

    private Disposable disposable;

    public ChameleonParser(Context context) {
        this.xmlElementParser = new XmlElementParser(context, null);
        this.xmlParseResultCache = XmlParseResultCache.getInstance();
        // Start as failure markers, so unBindData called before any successful bind passes
        // BIND_FAIL.
        this.parseResult = XmlParseResult.PARSE_FAIL;
        this.bindResult = XmlBindResult.BIND_FAIL;
        this.xmlElementParser.registerBindListener(RefDataCache.getInstance());
    }

    /**
     * 生成模板对应的原生Native View
     *
     * @param templateId, 模板标识符
     */
    public View createView(String templateId) {
        // A PARSE_FAIL result is still passed to createView; null is returned only when rendering
        // reports RENDER_FAIL.
        XmlParseResult parseResult = getXmlParseResult(templateId, true);

        XmlRenderResult renderResult = xmlElementParser.createView(parseResult);
        if (renderResult == XmlRenderResult.RENDER_FAIL) {
            return null;
        }
        // bindData later reads this id tag to find the parse tree for the view.
        renderResult.rootNativeView.setTag(R.id.dynamicui_template_id, templateId);
        return renderResult.rootNativeView;
    }

    /**
     * 生成组件对应的原生Native View
     *
     * @param templateId, 组件标识符
     */
    public View createComponentView(String templateId) {
        XmlParseResult parseResult = getXmlParseResult(templateId, false);

        XmlRenderResult renderResult = xmlElementParser.createView(parseResult);
        if (renderResult == XmlRenderResult.RENDER_FAIL) {
            return null;
        }
        renderResult.rootNativeView.setTag(R.id.dynamicui_template_id, templateId);
        return renderResult.rootNativeView;
    }

    /**
     * 绑定模板以及数据
     */
    public void bindTemplateData(View view, Object originalData, Object viewExtra) {
        bindData(view, originalData, false, viewExtra);
    }

    /**
     * 绑定模板以及数据
     */
    public void bindTemplateData(View view, Object originalData) {
        bindData(view, originalData, false, null);
    }

    /**
     * 绑定组件以及数据
     */
    public void bindComponentData(View view, Object originalData) {
        bindData(view, originalData, true, null);
    }

    /**
     * 设置JS公共参数
     */
    public void setActionParams(JSONObject params) {
        xmlElementParser.bindActionEventParams(params);
    }

    /**
     * Does nothing when the view or the data is null. isComponent is inverted into the isTemplate
     * flag of getXmlParseResult. Each call replaces disposable, so unBindData can dispose only the
     * latest subscription; bindResult is written when the subscription delivers a result and set
     * to BIND_FAIL on error.
     */
    private void bindData(View view, Object originalData, boolean isComponent, final Object viewExtra) {
        if (view == null || originalData == null) {
            return;
        }

        String templateId = (String) view.getTag(R.id.dynamicui_template_id);
        final XmlParseResult parseResult = getXmlParseResult(templateId, !isComponent);
        // Wraps the given view instead of rendering a new one, so the rebind targets that existing
        // view tree.
        final XmlRenderResult renderResult = new XmlRenderResult(view);

        disposable = xmlElementParser.bindData(parseResult, originalData)
                .subscribe(new Consumer<XmlBindResult>() {
                    @Override
                    public void accept(XmlBindResult result) throws Exception {
                        bindResult = result;
                        if (result == XmlBindResult.BIND_FAIL) {
                            return;
                        }
                        // The viewExtra overload is used only when extra data was passed, as it is
                        // by the three-argument bindTemplateData.
                        if (viewExtra == null) {
                            xmlElementParser.rebindDataToView(result, renderResult);
                        } else {
                            xmlElementParser.rebindDataToView(result, renderResult, viewExtra);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        bindResult = XmlBindResult.BIND_FAIL;
                    }
                });
    }

    /**
     * 解除绑定
     */
    public void unBindData() {
        // Disposing first keeps a pending bind from overwriting bindResult after unbindData has
        // used it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        xmlElementParser.unbindData(bindResult);
    }

    /**
     * The cache is looked up by id only, so a template and a component with the same id share one
     * entry. On a miss the template text is loaded first and, for a component, replaced by the
     * component text. Empty text returns PARSE_FAIL without caching, so the load is tried again on
     * the next call. The result is also stored in the parseResult field.
     */
    private XmlParseResult getXmlParseResult(String instanceId, boolean isTemplate) {
        if (xmlParseResultCache.get(instanceId) != null) {
            parseResult = xmlParseResultCache.get(instanceId);
        } else {
            String xmlText = ResourceManager.getInstance().getTemplate(instanceId);
            if (!isTemplate) {
                xmlText = ResourceManager.getInstance().getComponent(instanceId);
            }

            if (TextUtils.isEmpty(xmlText)) {
                return XmlParseResult.PARSE_FAIL;
            }

            parseResult = xmlParser.parse(xmlText);
            if (xmlParseResultCache.get(instanceId) == null) {
                xmlParseResultCache.put(instanceId, parseResult);
            }
        }

        return parseResult;
    }
}
