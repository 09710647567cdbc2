/*
 * Registers Template3 items in the CoreCard category and maps them to TemplateViewHolder3, the
 * only holder class this factory lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.template.Template3;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class Template3ViewHolderFactory extends AbstractCardViewHolderFactory<Template3> {
    @Override
    public Class<?> getItemClass() {
        return Template3.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{TemplateViewHolder3.class};
    }

    @Override
    public Class<?> getViewHolderClass(Template3 object) {
        // The item is not inspected: every Template3 gets the same holder class.
        return TemplateViewHolder3.class;
    }
}
