/*
 * Builds a horizontal strip of 2002 and 2003 sub-views under a header title for a two-layer
 * template, and sizes its root view to fit them. showItemData caps the number of items at
 * itemCount, creates a TemplateView2002 or TemplateView2003 per item, and puts 3dp spacers between
 * them. It sums a pixel width as it goes and sets that width on the root view. The item area is
 * also stored in the item view's tag under template_item_area, so code holding the item view can
 * reach it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexSingleLayer;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTwoLayer;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;

import java.util.ArrayList;

public class TemplateSubViewHolder2004 extends BaseTemplateItemViewHolder {

    private TemplateComplexTwoLayer template;
    private YdConstraintLayout rootView;
    private TextView headerTitle;
    private LinearLayout itemArea;

    private ArrayList<TemplateComplexSingleLayer> items;

    public TemplateSubViewHolder2004(View itemView) {
        super(itemView);
        init();
    }

    public void init() {
        rootView = (YdConstraintLayout) itemView.findViewById(R.id.item_root_view);
        headerTitle = (TextView) itemView.findViewById(R.id.item_header_title);
        itemArea = (LinearLayout) itemView.findViewById(R.id.item_horizontal_area);
        itemView.setTag(R.id.template_id, 2004);
        itemView.setTag(R.id.template_item_area, itemArea);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindSelfTemplate(BaseTemplate selfTemplate) {
        template = (TemplateComplexTwoLayer) selfTemplate;
    }

    @Override
    public void onClick(View v) {
        // A click on the strip's own background opens the two-layer template but reports
        // topTemplate.
        templateHelper.openDoc(template);
        templateHelper.reportOpenDoc(topTemplate);
    }

    @Override
    public void showItemData() {
        // complexItems must be non-null, since size() is called on it without a check.
        items = template.complexItems;
        headerTitle.setText(template.title);

        // 显示的子模板数量不超过itemCount
        int innerItemCount;
        // Example: 5 items with itemCount 3 gives 3; 2 items with itemCount 3 gives 2. A negative
        // itemCount makes the loop run zero times.
        if (items.size() > template.itemCount) {
            innerItemCount = template.itemCount;
        } else {
            innerItemCount = items.size();
        }

        // 同时计算该模板宽度
        int rootViewWidth = DensityUtil.dp2px(20);

        // Example: three 2002 items give dp2px(20) + 3 × dp2px(91) + 2 × dp2px(3), about 299dp
        // worth of pixels.
        for (int i = 0; i < innerItemCount; i++) {
            // Items with any other template value add no view and no width, yet a spacer still
            // follows them unless they are last.
            if (items.get(i).template == 2002) {
                TemplateView2002 subItemView = new TemplateView2002(itemView.getContext());
                subItemView.onBind(
                        topTemplate,
                        template,
                        items.get(i),
                        templateHelper);
                itemArea.addView(subItemView);
                rootViewWidth += DensityUtil.dp2px(91);
            } else if (items.get(i).template == 2003) {
                TemplateView2003 subItemView = new TemplateView2003(itemView.getContext());
                subItemView.onBind(
                        topTemplate,
                        template,
                        items.get(i),
                        templateHelper);
                itemArea.addView(subItemView);
                rootViewWidth += DensityUtil.dp2px(91);
            }
            // 子卡片间的分隔
            if (i != innerItemCount - 1) {
                View paddingView = new View(itemView.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(3), ViewGroup.LayoutParams.WRAP_CONTENT);
                paddingView.setLayoutParams(lp);
                itemArea.addView(paddingView);
                rootViewWidth += DensityUtil.dp2px(3);
            }
        }

        // rootView's layout params must be RecyclerView.LayoutParams, or this cast throws
        // ClassCastException. The computed width replaces whatever the layout declared.
        RecyclerView.LayoutParams lpParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        lpParams.width = rootViewWidth;
        rootView.setLayoutParams(lpParams);
    }
}
