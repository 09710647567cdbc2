/*
 * Adapts the horizontal complex-layout holder to a one-argument bind. onBind passes the top-layer
 * data along with an ActionHelperRelatedData built from an empty RefreshData labelled
 * "NewsContentView" and the item view's context.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class TemplateSubViewHolder3005 extends TemplateComplexHorizontalViewHolder {

    public TemplateSubViewHolder3005(ViewGroup parent) {
        super(parent);
    }

    public void onBind(final TemplateComplexTopLayer data) {
        super.onBindViewHolder(data, new ActionHelperRelatedData(RefreshData.emptyData("NewsContentView"), itemView.getContext()));
    }
}
