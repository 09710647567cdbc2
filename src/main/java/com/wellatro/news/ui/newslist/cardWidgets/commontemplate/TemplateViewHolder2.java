/*
 * A view holder for a card with a title, a right-side image sized to a third of the usable width,
 * a content-type marker and a bottom panel. init finds the views and creates the
 * TemplateRightPicBottomPanel. It then fixes the image size once and re-anchors the panel with
 * ConstraintLayout constraints. Binding fills the panel, the title and the marker, and loads the
 * image. showItemData loads the image again at the same stored size. A click opens and then
 * reports the document through actionHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.Template2;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class TemplateViewHolder2 extends BaseTemplateViewHolder<Template2, TemplateHelper<Template2>> {

    private TemplateRightPicBottomPanel bottomPanel;
    private YdImageView ctypeIcon;
    private YdTextView ctypeText;
    private YdTextView title;
    private YdNetworkImageView image;

    /**
     * Both values are computed once in init and reused by every loadImage call, so they do not
     * change after the holder is built.
     */
    private int picWidth;
    private int picHeight;

    public TemplateViewHolder2(ViewGroup parent) {
        super(parent, R.layout.template_2, new TemplateHelper());
    }

    @Override
    public void init() {
        super.init();
        title = findViewById(R.id.title);
        image = findViewById(R.id.image);
        ctypeIcon = findViewById(R.id.ctype_icon);
        ctypeText = findViewById(R.id.ctype_text);
        bottomPanel = new TemplateRightPicBottomPanel(actionHelper, (ViewGroup) itemView);
        // Runs after findViewById because both adjust methods read image and title. A null view
        // here would fail before any binding.
        adjustPicWidthAndHeight();
        adjustBottomPanelLayout();
    }

    @Override
    public void onBindViewHolder(Template2 card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        bottomPanel.onBindViewHolder(card);
        title.setText(card.title);
        setCTypeIconAndText();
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
        // Both branches of the theme check use the same dimension resource, so the padding does
        // not depend on the theme flag.
        int padding = (int) ResourceUtil.getDimension(FeedUiController.getInstance().isCurApplyNewThemeForCard() ? R.dimen.news_list_padding_left_ns : R.dimen.news_list_padding_left_ns);
        // Uses the shorter screen side, so the image keeps the same size in landscape.
        int finalScreenW = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        float itemSpacing = (padding << 1) + DensityUtil.dp2px(6f);
        // The int cast applies before the division, so this is integer division by 3. For example,
        // a 1080px side, 45px padding and 18px for 6dp give (1080 - 108) / 3 = 324. The height is
        // then (int) (324 * 0.67) = 217.
        picWidth = (int) (finalScreenW - itemSpacing) / 3;
        picHeight = (int) (picWidth * 0.67f);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        if (lp != null) {
            lp.width = picWidth;
            lp.height = picHeight;
        } else {
            // If the view has no layout params yet, plain params with the computed size are
            // created and then set below.
            lp = new ViewGroup.LayoutParams(picWidth, picHeight);
        }

        image.setLayoutParams(lp);
    }

    private void loadImage() {
        image.withImageUrl(card.image).withCustomizedImageSize(picWidth, picHeight)
                .withDirectUrl(false).build();
    }

    /**
     * A positive cTypeIcon takes priority over cTypeText. Code 1 shows the video icon and 2 the
     * audio icon. Any other positive code hides both the icon and the text.
     */
    private void setCTypeIconAndText() {
        if (card.cTypeIcon > 0) {
            ctypeIcon.setVisibility(View.VISIBLE);
            ctypeText.setVisibility(View.GONE);

            if (card.cTypeIcon == 1) {
                ctypeIcon.setImageResource(R.drawable.ctype_video);
            } else if (card.cTypeIcon == 2) {
                ctypeIcon.setImageResource(R.drawable.ctype_audio);
            } else {
                ctypeIcon.setVisibility(View.GONE);
                // The text was already hidden above, so returning leaves both markers gone.
                return;
            }
        } else {
            // With no icon code, the text marker is shown only when cTypeText is nonempty.
            // Otherwise both are hidden.
            if (!TextUtils.isEmpty(card.cTypeText)) {
                ctypeIcon.setVisibility(View.GONE);
                ctypeText.setVisibility(View.VISIBLE);
                ctypeText.setText(card.cTypeText);
            } else {
                ctypeIcon.setVisibility(View.GONE);
                ctypeText.setVisibility(View.GONE);
            }
        }
    }

    private void adjustBottomPanelLayout() {
        ViewGroup panel = itemView.findViewById(R.id.panel);
        // The cast requires the panel's parent to be a ConstraintLayout. Any other layout params
        // type throws ClassCastException.
        ConstraintLayout.LayoutParams panelLp = (ConstraintLayout.LayoutParams) panel.getLayoutParams();
        // The panel sits below the title with a 20dp top margin, and its bottom is pinned to the
        // image's bottom. Its left and right edges match the title's.
        panelLp.topToBottom = title.getId();
        panelLp.bottomToBottom = image.getId();
        panelLp.topMargin = DensityUtil.dp2px(20f);
        panelLp.leftToLeft = title.getId();
        panelLp.rightToRight = title.getId();
        panel.setLayoutParams(panelLp);
    }
}
