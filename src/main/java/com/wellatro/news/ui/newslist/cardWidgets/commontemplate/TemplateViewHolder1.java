/*
 * A view holder for a single-template card. It shows an optional header, an optional action button
 * and a full-width image whose height follows the image's aspect ratio. onBindViewHolder decides
 * which optional views are visible. showItemData sizes the image and requests it at that exact
 * size. A click on the card opens and then reports the document through the holder's action
 * helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.SingleTemplate;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class TemplateViewHolder1 extends BaseTemplateViewHolder<SingleTemplate, TemplateHelper<SingleTemplate>> {
    private YdTextView actionBtn;
    private YdNetworkImageView image;
    private YdTextView title;

    public TemplateViewHolder1(ViewGroup parent) {
        // A new TemplateHelper is created for each holder and passed to the base class together
        // with the template_1 layout.
        super(parent, R.layout.template_1, new TemplateHelper());
    }

    @Override
    public void init() {
        super.init();
        title = findViewById(R.id.template_header);
        image = findViewById(R.id.image);
        actionBtn = findViewById(R.id.actionBtn);
    }

    @Override
    public void onBindViewHolder(SingleTemplate card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);

        // The button appears only when actionName has text. Otherwise it is hidden, so a reused
        // holder never keeps a previous card's label.
        if (!TextUtils.isEmpty(card.actionName)) {
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setText(card.actionName);
        } else {
            actionBtn.setVisibility(View.GONE);
        }

        // The header needs both hasTitle set and a nonempty title. If either is missing, the
        // header is hidden.
        if (!card.hasTitle || TextUtils.isEmpty(card.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(card.title);
        }
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        loadImage();
    }

    @Override
    public void onClick(View view) {
        actionHelper.openDoc(card);
        actionHelper.reportOpenDoc(card);
    }

    private void loadImage() {
        // Full screen width minus 15dp on each side. For example, a 1080px screen at a 3x density
        // gives 1080 - 45*2 = 990px.
        int requestWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(15) * 2;
        float heightWidthRatio;
        if (card.image_width > 0 && card.image_height > 0) {
            // Multiplying by 1f first forces float division. A 600x300 image gives 0.5, so at
            // 990px wide the height becomes 495px.
            heightWidthRatio = 1f * card.image_height / card.image_width;
        } else {
            // Without valid dimensions the ratio is a fixed 9:36 in picture-only mode and 9:24
            // otherwise. At 990px wide that gives (int) 247.5 = 247px or (int) 371.25 = 371px.
            heightWidthRatio = card.isOnlyPicMode() ? 9f / 36 : 9f / 24;
        }

        int requestHeight = (int) (requestWidth * heightWidthRatio);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // Only when layout params exist is the view's height changed. Both branches still request
        // the image at requestWidth by requestHeight.
        if (lp != null) {
            lp.height = requestHeight;
            image.setLayoutParams(lp);
            image.withImageUrl(card.image).withCustomizedImageSize(requestWidth, requestHeight)
                    .withDirectUrl(false).build();
        } else {
            image.withImageUrl(card.image).withCustomizedImageSize(requestWidth, requestHeight)
                    .withDirectUrl(false).build();
        }
    }
}
