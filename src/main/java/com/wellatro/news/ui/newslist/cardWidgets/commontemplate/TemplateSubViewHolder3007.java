/*
 * Renders one sub-item as a network image and a title, plus an optional count badge. The badge is
 * made of a frame, an icon and the count text. onBindSelfTemplate stores the item, and
 * showItemData and onClick read it, so binding must happen first. A click opens the item and then
 * reports the action against the inherited topTemplate.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexSingleLayer;

public class TemplateSubViewHolder3007 extends BaseTemplateItemViewHolder {

    private YdNetworkImageView image;
    private ImageView itemFrame;
    private ImageView itemIcon;
    private TextView count;
    private TextView title;

    private TemplateComplexSingleLayer template;

    public TemplateSubViewHolder3007(View view) {
        super(view);
        init();
    }

    public void init() {
        image = itemView.findViewById(R.id.item_image);
        itemFrame = itemView.findViewById(R.id.item_frame);
        itemIcon = itemView.findViewById(R.id.item_icon);
        count = itemView.findViewById(R.id.item_count);
        title = itemView.findViewById(R.id.item_title);
        // Tags the item view with 3007 under the template_id key, so code holding the view can
        // tell which sub-template it shows.
        itemView.setTag(R.id.template_id, 3007);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindSelfTemplate(BaseTemplate template) {
        this.template = (TemplateComplexSingleLayer) template;
    }

    @Override
    public void onClick(View view) {
        // This holder opens the document first and reports the action second.
        templateHelper.openDoc(template);
        templateHelper.reportProcessSubTemplateAction(topTemplate, template);
    }

    @Override
    public void showItemData() {
        image.withImageUrl(template.image).build();
        // The frame, icon and count text are always hidden or shown as a group. An empty or null
        // count hides all three, and a recycled holder gets them back as soon as an item has a
        // count.
        if (TextUtils.isEmpty(template.count)) {
            itemFrame.setVisibility(View.GONE);
            itemIcon.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        } else {
            itemFrame.setVisibility(View.VISIBLE);
            itemIcon.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            count.setText(template.count);
        }
        title.setText(template.title);
    }
}
