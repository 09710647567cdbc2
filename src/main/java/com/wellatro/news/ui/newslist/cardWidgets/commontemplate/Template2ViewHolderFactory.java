/*
 * Registers Template2 items in the CoreCard category and maps them to TemplateViewHolder2, the
 * only holder class this factory lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.template.Template2;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class Template2ViewHolderFactory extends AbstractCardViewHolderFactory<Template2> {
    @Override
    public Class<?> getItemClass() {
        return Template2.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{TemplateViewHolder2.class};
    }

    @Override
    public Class<?> getViewHolderClass(Template2 object) {
        // The item is not inspected: every Template2 gets the same holder class.
        return TemplateViewHolder2.class;
    }
}
