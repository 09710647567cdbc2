/*
 * A view holder for a card with a title, a summary, a right-side image a third of the usable width
 * wide and a bottom panel. init finds the views and creates the TemplateRightPicBottomPanel. It
 * then fixes the image size and places the panel just below the summary. Binding fills the panel,
 * title and summary, and loads the image. showItemData loads the image again at the stored size. A
 * click opens and then reports the document through actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.Template3;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class TemplateViewHolder3 extends BaseTemplateViewHolder<Template3, TemplateHelper<Template3>> {

    private TemplateRightPicBottomPanel bottomPanel;
    private YdTextView title;
    private YdNetworkImageView image;
    private YdTextView summary;

    /**
     * These are computed once in init from the screen size, then reused for every image request.
     */
    private int picWidth;
    private int picHeight;

    public TemplateViewHolder3(ViewGroup parent) {
        super(parent, R.layout.template_3, new TemplateHelper());
    }

    @Override
    public void init() {
        super.init();
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
        summary = findViewById(R.id.summary);
        bottomPanel = new TemplateRightPicBottomPanel(actionHelper, (ViewGroup) itemView);
        // Must follow the findViewById calls, since the image and summary views are read by these
        // methods.
        adjustPicWidthAndHeight();
        adjustBottomPanelLayout();
    }

    @Override
    public void onBindViewHolder(Template3 card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        bottomPanel.onBindViewHolder(card);
        title.setText(card.title);
        // The summary is set on every bind, so a reused holder never shows an earlier card's
        // summary.
        summary.setText(card.summary);
        loadImage();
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

    private void adjustPicWidthAndHeight() {
        int padding = (int) ResourceUtil.getDimension(FeedUiController.getInstance().isCurApplyNewThemeForCard() ? R.dimen.news_list_padding_left_ns : R.dimen.news_list_padding_left_ns);
        // The shorter screen side is used, so rotating the device does not change the image size.
        int finalScreenW = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        float itemSpacing = (padding << 1) + DensityUtil.dp2px(6f);
        // The int cast binds before the division by 3. With a 1080px side, 45px padding and 18px
        // for 6dp, picWidth is (1080 - 108) / 3 = 324 and picHeight is (int) (324 * 0.67) = 217.
        picWidth = (int) (finalScreenW - itemSpacing) / 3;
        picHeight = (int) (picWidth * 0.67f);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        if (lp != null) {
            lp.width = picWidth;
            lp.height = picHeight;
        } else {
            lp = new ViewGroup.LayoutParams(picWidth, picHeight);
        }

        image.setLayoutParams(lp);
    }

    private void loadImage() {
        image.withImageUrl(card.image).withCustomizedImageSize(picWidth, picHeight)
                .withDirectUrl(false).build();
    }

    private void adjustBottomPanelLayout() {
        ViewGroup panel = itemView.findViewById(R.id.panel);
        // This cast throws unless the panel's parent is a ConstraintLayout.
        ConstraintLayout.LayoutParams panelLp = (ConstraintLayout.LayoutParams) panel.getLayoutParams();
        // The panel takes the summary's horizontal edges and sits 3dp below it. Unlike
        // TemplateViewHolder2, its bottom is not tied to the image.
        panelLp.leftToLeft = summary.getId();
        panelLp.rightToRight = summary.getId();
        panelLp.topToBottom = summary.getId();
        panelLp.topMargin = DensityUtil.dp2px(3f);
        panel.setLayoutParams(panelLp);
    }
}
