/*
 * Holds the binding state of one item inside a template card: onBindViewHolder stores the
 * enclosing top-layer template, its position and helper, then the item's own template, and only
 * then calls showItemData, which subclasses override to render. showItemData and onClick do
 * nothing here.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.content.res.Resources;
import android.view.View;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;

public class BaseTemplateItemViewHolder extends BaseRecyclerHolder implements View.OnClickListener {

    public BaseTemplate template;
    public TemplateHelper templateHelper;
    public int topLayerTemplatePos;
    public TemplateComplexTopLayer topTemplate;

    public BaseTemplateItemViewHolder(View view) {
        super(view);
    }

    /**
     * The parent fields are set before onBindSelfTemplate and showItemData run, so an override of
     * either can already read them.
     */
    public void onBindViewHolder(TemplateComplexTopLayer topTemplate, int topLayerTemplatePos, TemplateHelper templateHelper, BaseTemplate template) {
        this.topTemplate = topTemplate;
        this.topLayerTemplatePos = topLayerTemplatePos;
        this.templateHelper = templateHelper;
        onBindSelfTemplate(template);
        showItemData();
    }

    public void onBindSelfTemplate(BaseTemplate baseTemplate) {
        template = baseTemplate;
    }

    public void showItemData() {
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    @Override
    public void onClick(View v) {

    }
}
