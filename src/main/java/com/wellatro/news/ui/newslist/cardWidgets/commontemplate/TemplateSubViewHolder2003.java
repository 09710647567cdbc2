/*
 * Binds a 2003 item: a network image, a title, and a corner group of frame, icon and count text
 * that is shown or hidden as one unit. The holder tags its view with 2003 and handles its own
 * clicks, opening the document first and reporting the sub-template action second.
 * onBindSelfTemplate must store the template before showItemData reads it.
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

public class TemplateSubViewHolder2003 extends BaseTemplateItemViewHolder {

    private TemplateComplexSingleLayer template;
    private YdNetworkImageView image;
    private ImageView itemFrame;
    private ImageView itemIcon;
    private TextView count;
    private TextView title;

    public TemplateSubViewHolder2003(View itemView) {
        super(itemView);
        init();
    }

    public void init() {
        image = (YdNetworkImageView) itemView.findViewById(R.id.item_image);
        itemFrame = (ImageView) itemView.findViewById(R.id.item_frame);
        itemIcon = (ImageView) itemView.findViewById(R.id.item_icon);
        count = (TextView) itemView.findViewById(R.id.item_count);
        title = (TextView) itemView.findViewById(R.id.item_title);
        itemView.setTag(R.id.template_id, 2003);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindSelfTemplate(BaseTemplate selfTemplate) {
        // A template of any other class fails this cast with ClassCastException.
        template = (TemplateComplexSingleLayer) selfTemplate;
    }

    @Override
    public void onClick(View v) {
        templateHelper.openDoc(template);
        templateHelper.reportProcessSubTemplateAction(topTemplate, template);
    }

    /**
     * 右下角明明为count，实际显示为topRightTag
     */
    @Override
    public void showItemData() {
        image.withImageUrl(template.image).build();
        // Whether the group shows depends only on count being non-empty. The frame, icon and count
        // view change visibility together, so this method never shows one of them without the
        // other two.
        if (!TextUtils.isEmpty(template.count)) {
            itemFrame.setVisibility(View.VISIBLE);
            itemIcon.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            count.setText(template.topRightTag);
        } else {
            itemFrame.setVisibility(View.GONE);
            itemIcon.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        }
        title.setText(template.title);
    }
}
