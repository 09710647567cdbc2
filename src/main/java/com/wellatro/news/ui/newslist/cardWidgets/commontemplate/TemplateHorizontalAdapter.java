/*
 * Adapter for the horizontal list inside a complex top-layer card. Each child template is rendered
 * by a view holder chosen from its template number, and an extra trailing "more" item is appended
 * when the top layer's itemMore flag is set. onBindData must run before the RecyclerView queries
 * the adapter, because every other method reads the list and the top layer it stores. Each holder
 * is bound with the top layer, that layer's position and helper, and its own template. The
 * trailing item gets the top layer itself as its data. onLastItemVisible forwards drag events to
 * the most recently created more holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;

import java.util.ArrayList;

public class TemplateHorizontalAdapter extends RecyclerView.Adapter<BaseTemplateItemViewHolder> {

    private ArrayList<BaseTemplate> templates;
    private TemplateComplexTopLayer topLayerTemplate;
    private int topLayerTemplatePos;
    private TemplateHelper topLayerTemplateHelper;
    private static final int TYPE_UNKNOWN = -1;
    /**
     * View type for the trailing item, which always sits at index templates.size().
     */
    private static final int TYPE_MORE = -999;
    /**
     * The last more holder created, kept so onLastItemVisible can forward drag events to it.
     */
    private TemplateItemMore itemMore;

    @NonNull
    @Override
    public BaseTemplateItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is the child template's template number from getItemViewType, and each
        // case pairs a layout with its holder class.
        switch (viewType) {
            case 3006:
                return new TemplateSubViewHolder3006(inflater.inflate(R.layout.template_3006, parent, false));
            case 3007:
                return new TemplateSubViewHolder3007(inflater.inflate(R.layout.template_3007, parent, false));
            case 2002:
                return new TemplateSubViewHolder2002(inflater.inflate(R.layout.template_2002, parent, false));
            case 2003:
                return new TemplateSubViewHolder2003(inflater.inflate(R.layout.template_2003, parent, false));
            case 2004:
                return new TemplateSubViewHolder2004(inflater.inflate(R.layout.template_2004, parent, false));
            case 2005:
                return new TemplateSubViewHolder2005(inflater.inflate(R.layout.template_2005, parent, false));
            case TYPE_MORE:
                itemMore = new TemplateItemMore(inflater.inflate(R.layout.template_more, parent, false));
                return itemMore;
            // Unlisted template numbers, and TYPE_UNKNOWN, end up here.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTemplateItemViewHolder holder, int position) {
        // This index exists only when getItemCount added the extra slot; the top layer stands in
        // as that item's data.
        if (position == templates.size()) {
            holder.onBindViewHolder(topLayerTemplate, topLayerTemplatePos, topLayerTemplateHelper, topLayerTemplate);
        } else {
            holder.onBindViewHolder(topLayerTemplate, topLayerTemplatePos, topLayerTemplateHelper, templates.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (topLayerTemplate.itemMore) {
            // For example, 4 templates with itemMore set give 5 items, and position 4 is the more
            // item.
            return templates.size() + 1;
        } else {
            return templates.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so the trailing index never reaches templates.get, where it would be one
        // past the end.
        if (position == templates.size()) {
            return TYPE_MORE;
        }
        return templates.size() > 0 ? templates.get(position).template : TYPE_UNKNOWN;
    }

    @SuppressWarnings("all")
    public void onBindData(TemplateComplexTopLayer topLayerTemplate, int topLayerTemplatePos, TemplateHelper topLayerTemplateHelper, @NonNull ArrayList<BaseTemplate> templates) {
        this.topLayerTemplate = topLayerTemplate;
        this.topLayerTemplatePos = topLayerTemplatePos;
        this.topLayerTemplateHelper = topLayerTemplateHelper;
        this.templates = templates;
        // Dropping the old holder stops onLastItemVisible from driving a more item that this top
        // layer does not show.
        if (!topLayerTemplate.itemMore) {
            itemMore = null;
        }
    }

    /**
     * The two margins reach TemplateItemMore.onVisible unchanged, as its itemRight and imageRight.
     */
    public void onLastItemVisible(MotionEvent ev, int itemRightMargin, int lastItemRightMargin) {
        if (itemMore == null) {
            return;
        }
        itemMore.onVisible(ev, itemRightMargin, lastItemRightMargin);
    }
}
