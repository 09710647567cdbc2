/*
 * View holder for the trailing "more" item of a horizontal template list; a tap or a long enough
 * drag runs the top layer's itemMore action. It reads topTemplate, templateHelper and
 * topLayerTemplatePos from its base holder. showItemData sets the label, the text size and the
 * footer corners from the top layer's layer count. onVisible receives drag events from the adapter
 * and widens the footer. Past 45dp it switches to a release prompt, and on ACTION_UP it runs and
 * reports the action, then resets after 500 ms.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class TemplateItemMore extends BaseTemplateItemViewHolder {

    /**
     * Resting footer width in pixels, computed once when the class loads.
     */
    public static final int DEFAULT_WIDTH = DensityUtil.dp2px(43);
    public TemplateFindMoreItem footerView;
    public YdTextView moreText;
    public YdRelativeLayout rootView;

    /**
     * Corner radius of the footer; showItemData sets 6dp for three layers and 4dp for two, and any
     * other count keeps the previous value.
     */
    private int corner = DensityUtil.dp2px(4);

    public TemplateItemMore(View itemView) {
        super(itemView);
        init();
    }

    public void init() {
        footerView = itemView.findViewById(R.id.item_more_footer);
        moreText = itemView.findViewById(R.id.item_more_text);
        rootView = itemView.findViewById(R.id.item_more_root);
        // The footer colour is chosen once, at construction, from the night-mode setting, so a
        // later mode change does not recolour this holder.
        if (NightModeConfig.getInstance().getNightMode()) {
            footerView.setColor(itemView.getContext().getResources().getColor(R.color.divider_wide_bg_nt));
        } else {
            footerView.setColor(itemView.getContext().getResources().getColor(R.color.divider_wide_bg));
        }
        // The whole item is clickable, and onClick runs the same action as a drag release.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Same action and report as a drag release in onVisible, reporting topLayerTemplatePos.
        templateHelper.processAction(topTemplate, topTemplate.itemMoreAction, topTemplate.getItemMoreActionParamsJsonObject());
        // Reporting comes after processAction, in the same order as on a drag release.
        templateHelper.reportClickMoreOnTemplate(topTemplate, topTemplate.itemMoreAction, topTemplate.getItemMoreActionParamsJsonObject(),
                topLayerTemplatePos);
    }

    @Override
    public void showItemData() {
        setMoreText();
        // The layer count is derived from the top layer's template number.
        if (BaseTemplate.complexTemplateLayerCount(topTemplate.template) == 3) {
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            corner = DensityUtil.dp2px(6);
        } else if (BaseTemplate.complexTemplateLayerCount(topTemplate.template) == 2) {
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            corner = DensityUtil.dp2px(4);
        }
        // Only the first two of the four corner arguments get the radius; the other two stay
        // square.
        footerView.setCorner(corner, corner, 0, 0);
    }

    public void onVisible(MotionEvent ev, int itemRight, int imageRight) {
        // This is the live layout params object, so width changes carry over from one drag event
        // to the next.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
        int moveDistance = 0;
        // Example at density 2: DEFAULT_WIDTH is 86px, so itemRight 120 and imageRight 100 add 20
        // to the width and set moveDistance to 34; itemRight 80 resets the width to 86.
        if (itemRight > DEFAULT_WIDTH) {
            params.width += (itemRight - imageRight);
            moveDistance = (itemRight - DEFAULT_WIDTH);
        } else {
            params.width = DEFAULT_WIDTH;
        }
        // Example at density 2: 5 items give 5*(12+182)+30 = 1000px. The footer is redrawn only
        // when that exceeds the screen width, but the width check below still uses the updated
        // params.
        if (subItemsWidth() > DensityUtil.getScreenWidth()) {
            footerView.setLayoutParams(params);
            footerView.setMoveDistance(moveDistance);
            footerView.invalidate();
        }
        // The threshold is 45dp, 2dp past the resting width, so a small drag keeps the normal
        // label.
        if (params.width > DensityUtil.dp2px(45)) {
            moreText.setText("松开查看");
            // The action runs only on finger release; moving while past the threshold just shows
            // the release prompt.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                templateHelper.processAction(topTemplate, topTemplate.itemMoreAction, topTemplate.getItemMoreActionParamsJsonObject());
                templateHelper.reportClickMoreOnTemplate(topTemplate, topTemplate.itemMoreAction, topTemplate.getItemMoreActionParamsJsonObject(),
                        topLayerTemplatePos);
                // After 500 ms the footer returns to its resting width and offset, and the normal
                // label comes back.
                footerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerView.setMoveDistance(0);
                        params.width = DEFAULT_WIDTH;
                        footerView.setLayoutParams(params);
                        footerView.invalidate();
                        setMoreText();
                    }
                }, 500);
            }
        } else {
            setMoreText();
        }
    }

    /**
     * Falls back to a fixed label when the top layer gives no itemMoreText.
     */
    private void setMoreText() {
        if (!TextUtils.isEmpty(topTemplate.itemMoreText)) {
            moreText.setText(topTemplate.itemMoreText);
        } else {
            moreText.setText("查看更多");
        }
    }

    private int subItemsWidth() {
        // Estimates the row width as 91dp per item plus a 6dp gap each, plus 15dp, using the top
        // layer's allItemCount.
        return topTemplate.allItemCount * (DensityUtil.dp2px(6) + DensityUtil.dp2px(91)) + DensityUtil.dp2px(15);
    }

}
