/*
 * Renders one sub-item of a template card: a network image, an optional top-right tag, a title and
 * a subtitle. onBindSelfTemplate only stores the item as a TemplateComplexSingleLayer.
 * showItemData and onClick read that stored item later, so binding must come first. Until then the
 * field is null, and a click would pass null to the helper. A click first reports the action
 * against the inherited topTemplate and then opens the item through the inherited templateHelper.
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

public class TemplateSubViewHolder3006 extends BaseTemplateItemViewHolder {

    private YdNetworkImageView image;
    private TextView tag;
    private TextView title;
    private TextView subTitle;
    /**
     * Corner radius in pixels for the tag background. It is read once in init, and getDimension's
     * float result is truncated to int.
     */
    private int imageCorner;

    private TemplateComplexSingleLayer template;

    public TemplateSubViewHolder3006(View view) {
        super(view);
        init();
    }

    public void init() {
        image = itemView.findViewById(R.id.item_image);
        tag = itemView.findViewById(R.id.item_tag);
        title = itemView.findViewById(R.id.item_title);
        subTitle = itemView.findViewById(R.id.item_sub_title);
        // Stores the number 3006 on the item view under the template_id key, so any code holding
        // only the view can read which sub-template built it.
        itemView.setTag(R.id.template_id, 3006);
        itemView.setOnClickListener(this);
        imageCorner = (int) itemView.getContext().getResources().getDimension(R.dimen.template_two_layer_image_corner);
    }

    @Override
    public void onBindSelfTemplate(BaseTemplate template) {
        // The cast throws ClassCastException if this holder is bound to any other BaseTemplate
        // subtype.
        this.template = (TemplateComplexSingleLayer) template;
    }

    @Override
    public void onClick(View view) {
        // The action is reported before the document opens. Both calls receive the item stored by
        // onBindSelfTemplate.
        templateHelper.reportProcessSubTemplateAction(topTemplate, template);
        templateHelper.openDoc(template);
    }

    @Override
    public void showItemData() {
        image.withImageUrl(template.image).build();
        // An empty or null topRightTag hides the tag view. Any other value shows it again, which
        // matters when a recycled holder earlier hid it.
        if (TextUtils.isEmpty(template.topRightTag)) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // GradientDrawable takes eight radii as x/y pairs, in the order top-left, top-right,
            // bottom-right, bottom-left. Only the top-right and bottom-left corners are rounded by
            // imageCorner; the other two stay square.
            float[] round = new float[8];
            round[0] = 0;
            round[1] = 0;
            round[2] = imageCorner;
            round[3] = imageCorner;
            round[4] = 0;
            round[5] = 0;
            round[6] = imageCorner;
            round[7] = imageCorner;
            gradientDrawable.setCornerRadii(round);
            // A new drawable is built on every call, so the tag's background color comes only from
            // the current item's topRightTagBg. R.color.transparent is passed as the second
            // argument.
            gradientDrawable.setColor(ColorUtil.getIntColor(template.topRightTagBg, R.color.transparent));
            tag.setBackground(gradientDrawable);
            tag.setText(template.topRightTag);
        }
        title.setText(template.title);
        subTitle.setText(template.subTitle);
    }
}
