/*
 * Binds a text-only 2005 item: a title and a subtitle taken from summary. In day mode their colors
 * come from the template's color strings; at night they are fixed resources. Unparseable color
 * strings fall back through parseColorOrDefault instead of throwing. Clicks report the
 * sub-template action before opening the document.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexSingleLayer;
import com.wellatro.nightmode.preference.NightModeConfig;

public class TemplateSubViewHolder2005 extends BaseTemplateItemViewHolder {

    private TemplateComplexSingleLayer template;
    private TextView title;
    private TextView subTitle;

    public TemplateSubViewHolder2005(View itemView) {
        super(itemView);
        init();
    }

    public void init() {
        title = (TextView) itemView.findViewById(R.id.item_title);
        subTitle = (TextView) itemView.findViewById(R.id.item_sub_title);
        itemView.setTag(R.id.template_id, 2005);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindSelfTemplate(BaseTemplate selfTemplate) {
        template = (TemplateComplexSingleLayer) selfTemplate;
    }

    @Override
    public void onClick(View v) {
        templateHelper.reportProcessSubTemplateAction(topTemplate, template);
        templateHelper.openDoc(template);
    }

    @Override
    public void showItemData() {
        title.setText(template.title);
        subTitle.setText(template.summary);

        // Night mode is read on every bind, so a mode switch takes effect on the next
        // showItemData.
        boolean isNight = NightModeConfig.getInstance().getNightMode();
        // Night mode ignores titleColor and uses red_fc4246, the same color as an empty titleColor
        // in day mode. A non-empty string that Color.parseColor cannot parse falls back to the
        // default color.
        @ColorInt int titleColor = !isNight && !TextUtils.isEmpty(template.titleColor)
                ? parseColorOrDefault(template.titleColor, getResources().getColor(R.color.red_fc4246))
                : getResources().getColor(R.color.red_fc4246);
        title.setTextColor(titleColor);
        @ColorInt int subTitleColor;
        // The subtitle follows the same rule as the title: night mode uses title_text_nt, and day
        // mode uses summaryColor if it parses and title_text otherwise.
        if (isNight) {
            subTitleColor = getResources().getColor(R.color.title_text_nt);
        } else if (!TextUtils.isEmpty(template.summaryColor)) {
            subTitleColor = parseColorOrDefault(template.summaryColor, getResources().getColor(R.color.title_text));
        } else {
            subTitleColor = getResources().getColor(R.color.title_text);
        }
        subTitle.setTextColor(subTitleColor);
    }

    @ColorInt
    private static int parseColorOrDefault(String color, @ColorInt int fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
