/*
 * Picks the view holder that renders a CommonHeaderCard by switching on the card's cType string,
 * and falls back to CommonHeaderViewHolder for any unmatched type. getItemClass names the card
 * class this factory handles. getViewHolderClassList lists every holder class that
 * getViewHolderClass can return, six in all.
 */
package com.wellatro.news.ui.newslist.cardWidgets.header;

import com.wellatro.news.ui.newslist.cardWidgets.olympic.OlympicNewsListHeaderViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.CommonHeaderCard;
import com.wellatro.news.ui.newslist.themechannel.ThemeChannelCommonHeaderViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class HeaderViewHolderFactory extends AbstractCardViewHolderFactory<CommonHeaderCard> {
    @Override
    public Class<?> getViewHolderClass(CommonHeaderCard data) {
        // A String switch calls hashCode on its value, so a null cType throws NullPointerException
        // here instead of reaching the default branch.
        switch (data.cType) {
            case "fake_common_header":
                return CommonHeaderViewHolder.class;
            case "fake_theme_list_header":
                return ThemeListHeaderViewHolder.class;
            case "fake_ad_theme_header":
                return AdThemeListHeaderViewHolder.class;
            case "fake_theme_channel_header":
                return ThemeChannelCommonHeaderViewHolder.class;
            case "fake_olympic_header":
                return OlympicNewsListHeaderViewHolder.class;
            case "fake_xima_fm_header":
                return XiMaFMHeaderViewHolder.class;
            // Unknown or new cType values get the common header layout.
            default:
                return CommonHeaderViewHolder.class;
        }
    }

    @Override
    public Class<?> getItemClass() {
        return CommonHeaderCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists exactly the six classes that the switch above can return.
        return new Class<?>[]{CommonHeaderViewHolder.class, ThemeListHeaderViewHolder.class, AdThemeListHeaderViewHolder.class, ThemeChannelCommonHeaderViewHolder.class, OlympicNewsListHeaderViewHolder.class, XiMaFMHeaderViewHolder.class};
    }
}
