/*
 * Maps every MiguProgramCard to MiguProgramViewHolder, whatever the card's content. That holder is
 * also the only entry in the class list.
 */
package com.wellatro.news.ui.newslist.cardWidgets.migutv;

import com.wellatro.news.ui.migu.MiguProgramCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder.MiguProgramViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class MiguTvProgramViewHolderFactory extends AbstractCardViewHolderFactory<MiguProgramCard> {

    @Override
    public Class<?> getItemClass() {
        return MiguProgramCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{MiguProgramViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(MiguProgramCard miguProgramCard) {
        return MiguProgramViewHolder.class;
    }
}
