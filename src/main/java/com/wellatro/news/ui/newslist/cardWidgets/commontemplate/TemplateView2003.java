/*
 * A self-inflating ConstraintLayout-based view with the same content as sub-template 3007: an
 * image, a title and an optional count badge made of frame, icon and text. onBind saves the top
 * template, the item and the helper, then fills every child view at once. A later click uses those
 * saved values to open the item and report the action. All three constructors inflate
 * template_2003, so XML-created and code-created instances behave alike.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexSingleLayer;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.nightmode.widget.YdConstraintLayout;

public class TemplateView2003 extends YdConstraintLayout implements View.OnClickListener, TemplateSubSingleView {
    private YdNetworkImageView image;
    private ImageView itemFrame;
    private ImageView itemIcon;
    private TextView count;
    private TextView title;

    private TemplateComplexSingleLayer template;
    private TemplateHelper templateHelper;
    private BaseTemplate topTemplate;
    private BaseTemplate parentTemplate;

    public TemplateView2003(Context context) {
        super(context);
        init();
    }

    public TemplateView2003(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateView2003(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attaches the layout to this view and returns this view, so the listener set below
        // handles taps anywhere on the item.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.template_2003, this);
        image = rootView.findViewById(R.id.item_image);
        itemFrame = rootView.findViewById(R.id.item_frame);
        itemIcon = rootView.findViewById(R.id.item_icon);
        count = rootView.findViewById(R.id.item_count);
        title = rootView.findViewById(R.id.item_title);
        rootView.setOnClickListener(this);
    }

    /**
     * Must be called before the view can be clicked, since onClick dereferences templateHelper.
     * bizTemplate is kept in parentTemplate but nothing here reads it.
     */
    public void onBind(BaseTemplate topTemplate, BaseTemplate bizTemplate, TemplateComplexSingleLayer template, TemplateHelper templateHelper) {
        this.topTemplate = topTemplate;
        this.parentTemplate = bizTemplate;
        this.template = template;
        this.templateHelper = templateHelper;

        image.withImageUrl(template.image).build();
        // With no count, the frame, icon and count text all disappear together. A nonempty count
        // restores all three and sets the text.
        if (TextUtils.isEmpty(template.count)) {
            itemFrame.setVisibility(GONE);
            itemIcon.setVisibility(GONE);
            count.setVisibility(GONE);
        } else {
            itemFrame.setVisibility(VISIBLE);
            itemIcon.setVisibility(VISIBLE);
            count.setVisibility(VISIBLE);
            count.setText(template.count);
        }
        title.setText(template.title);
    }

    @Override
    public void onClick(View view) {
        // The document is opened first, then the action is reported with topTemplate and the item.
        templateHelper.openDoc(template);
        templateHelper.reportProcessSubTemplateAction(topTemplate, template);
    }
}
