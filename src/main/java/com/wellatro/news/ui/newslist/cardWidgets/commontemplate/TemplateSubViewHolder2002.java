/*
 * Binds one TemplateComplexSingleLayer item of template 2002: a network image, an optional
 * top-right tag, a title and a subtitle. init runs from the constructor, tags the item view with
 * 2002 and makes the holder its click listener. onBindSelfTemplate must run before showItemData,
 * since showItemData reads the stored template.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexSingleLayer;
import com.wellatro.news.util.ColorUtil;

public class TemplateSubViewHolder2002 extends BaseTemplateItemViewHolder {

    private TemplateComplexSingleLayer template;
    private YdNetworkImageView image;
    private TextView tag;
    private TextView title;
    private TextView subTitle;

    private int imageCorner;

    public TemplateSubViewHolder2002(View itemView) {
        super(itemView);
        init();
    }

    public void init() {
        image = (YdNetworkImageView) itemView.findViewById(R.id.item_image);
        tag = (TextView) itemView.findViewById(R.id.item_tag);
        title = (TextView) itemView.findViewById(R.id.item_title);
        subTitle = (TextView) itemView.findViewById(R.id.item_sub_title);
        itemView.setTag(R.id.template_id, 2002);
        itemView.setOnClickListener(this);
        // getDimension returns a float that the cast truncates toward zero. The same radius rounds
        // two corners of the tag.
        imageCorner = (int) itemView.getContext().getResources().getDimension(R.dimen.template_two_layer_image_corner);
    }

    @Override
    public void onBindSelfTemplate(BaseTemplate selfTemplate) {
        // A template of any other class fails this cast with ClassCastException.
        template = (TemplateComplexSingleLayer) selfTemplate;
    }

    @Override
    public void onClick(View v) {
        // The sub-template action is reported, with topTemplate passed alongside this item, before
        // the document opens.
        templateHelper.reportProcessSubTemplateAction(topTemplate, template);
        templateHelper.openDoc(template);
    }

    @Override
    public void showItemData() {
        image.withImageUrl(template.image).build();
        if (TextUtils.isEmpty(template.topRightTag)) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            // A new drawable is built on each bind. Radii come in x,y pairs for top-left,
            // top-right, bottom-right and bottom-left, so only the top-right and bottom-left
            // corners are rounded; with imageCorner 6, those two get 6px each.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadii(new float[]{0f, 0f, imageCorner, imageCorner, 0f, 0f, imageCorner, imageCorner});
            gradientDrawable.setColor(ColorUtil.getIntColor(template.topRightTagBg, R.color.transparent));
            tag.setBackground(gradientDrawable);
            tag.setText(template.topRightTag);
        }
        title.setText(template.title);
        subTitle.setText(template.subTitle);
    }
}
