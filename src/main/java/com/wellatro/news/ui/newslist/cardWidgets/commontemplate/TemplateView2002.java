/*
 * A self-inflating ConstraintLayout-based view that shows the same content as sub-template 3006.
 * It shows an image, an optional top-right tag on a partly rounded colored background, a title and
 * a subtitle. Unlike the view holders, it stores its data and fills its child views in a single
 * onBind call. onClick relies on the helper and templates saved there. Every constructor inflates
 * template_2002 into this view, so the children exist whether the view is created in code or from
 * XML.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexSingleLayer;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;

public class TemplateView2002 extends YdConstraintLayout implements View.OnClickListener, TemplateSubSingleView {
    private YdNetworkImageView image;
    private TextView tag;
    private TextView title;
    private TextView subTitle;
    /**
     * Pixel radius for the tag background. It is truncated from the dimension resource once in
     * init.
     */
    private int imageCorner;

    private TemplateComplexSingleLayer template;
    private TemplateHelper templateHelper;
    private BaseTemplate parentTemplate;
    private BaseTemplate topTemplate;

    public TemplateView2002(Context context) {
        super(context);
        init();
    }

    public TemplateView2002(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateView2002(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children directly under it. The
        // returned view is this view itself, so the click listener set below covers the whole
        // item.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.template_2002, this);
        image = rootView.findViewById(R.id.item_image);
        tag = rootView.findViewById(R.id.item_tag);
        title = rootView.findViewById(R.id.item_title);
        subTitle = rootView.findViewById(R.id.item_sub_title);
        imageCorner = (int) rootView.getContext().getResources().getDimension(R.dimen.template_two_layer_image_corner);
        rootView.setOnClickListener(this);
    }

    /**
     * Must run before any click, because onClick reads templateHelper, template and topTemplate
     * from the fields set here. bizTemplate is only stored.
     */
    public void onBind(BaseTemplate topTemplate, BaseTemplate bizTemplate, TemplateComplexSingleLayer template, TemplateHelper templateHelper) {
        this.topTemplate = topTemplate;
        this.parentTemplate = bizTemplate;
        this.template = template;
        this.templateHelper = templateHelper;
        image.withImageUrl(template.image).build();
        // An empty or null tag text hides the tag view. Otherwise the tag is shown again, in case
        // an earlier bind hid it.
        if (TextUtils.isEmpty(template.topRightTag)) {
            tag.setVisibility(GONE);
        } else {
            tag.setVisibility(VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
            // Only the top-right and bottom-left corners get imageCorner; the others stay square.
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
            // A fresh drawable per bind means the tag color always comes from the current
            // topRightTagBg.
            gradientDrawable.setColor(ColorUtil.getIntColor(template.topRightTagBg, R.color.transparent));
            tag.setBackground(gradientDrawable);
            tag.setText(template.topRightTag);
        }
        title.setText(template.title);
        subTitle.setText(template.subTitle);
    }

    @Override
    public void onClick(View view) {
        // The document opens before the sub-template action is reported to the helper.
        templateHelper.openDoc(template);
        templateHelper.reportProcessSubTemplateAction(topTemplate, template);
    }
}
