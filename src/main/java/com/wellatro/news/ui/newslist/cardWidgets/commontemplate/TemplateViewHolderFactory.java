/*
 * Maps SingleTemplate cards to view holders. It lists exactly one holder class,
 * TemplateViewHolder1, and returns that class for every card, whatever the card's content. The
 * class is annotated with the view-holder factory category CoreCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.template.SingleTemplate;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class TemplateViewHolderFactory extends AbstractCardViewHolderFactory<SingleTemplate> {
    @Override
    public Class<?> getItemClass() {
        return SingleTemplate.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{TemplateViewHolder1.class};
    }

    @Override
    public Class<?> getViewHolderClass(SingleTemplate card) {
        // The card argument is ignored, so every SingleTemplate gets TemplateViewHolder1.
        return TemplateViewHolder1.class;
    }
}
