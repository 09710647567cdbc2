/*
 * Maps TemplateComplexTopLayer items in the CoreCard category to a holder by template id: 1002,
 * 1003 and 1004 use TemplateComplexHorizontalViewHolder, and any other id gets DummyViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.template.TemplateComplexTopLayer;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * 复合模板卡片, 横滑复合
 */

@Verified
@ViewHolderFactory(category = "CoreCard")
public class TemplateComplexViewHolderFactory extends AbstractCardViewHolderFactory<TemplateComplexTopLayer> {
    @Override
    public Class<?> getItemClass() {
        return TemplateComplexTopLayer.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{TemplateComplexHorizontalViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(TemplateComplexTopLayer object) {
        // Example: a card with template 1003 gets the horizontal holder, while one with 1005 falls
        // to the default branch and gets DummyViewHolder instead of a horizontal layout.
        switch (object.template) {
            case 1004:
            case 1002:
            case 1003:
                return TemplateComplexHorizontalViewHolder.class;
            // 其他未识别的模板
            default:
                return DummyViewHolder.class;
        }
    }
}
