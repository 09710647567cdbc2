/*
 * Maps each News card to the view holder class that renders it. The annotations register the
 * factory in the "CoreCard" category. getViewHolderClassList declares 18 holder classes up front,
 * and getViewHolderClass picks one per card, first from displayScope and then from the numeric
 * displayType with a few boolean and flag refinements.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.cardWidgets.kuaixun.KuaiXunCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.video.FocusImageCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class NewsViewHolderFactory extends AbstractCardViewHolderFactory<News> {

    @Override
    public Class<?> getItemClass() {
        return News.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Holder classes declared for this factory. NewsViewHolderFactory's selector chooses among
        // these, with one case that can also return DummyViewHolder.
        return new Class[]{
                NewsSmallFrontViewHolder.class,
                NewsNoImageViewHolder.class,
                NewsNoImageSimpleViewHolder.class,
                NewsSmallImageViewHolder.class,
                NewsSmallImageSimpleViewHolder.class,
                NewsBigImageViewHolder.class,
                MultiImageNewsViewHolder.class,
                News2EqualSizeImageViewHolder.class,
                News3EqualSizeImageViewHolder.class,
                OnLeftPictureViewHolder.class,
                ThreeCardofOneLeftPictureViewHolder.class,
                FocusImageCardViewHolder.class,
                NewsVideoTopicCardViewHolder.class,
                KuaiXunCardViewHolder.class,
                NewsLikeJikeViewHolder.class,
                NewsNoImageWithCompactToppingViewHolder.class,
                NewsNoImageWithCompactToppingFirstViewHolder.class,
                NewsNoImageWithCompactToppingLastViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(News card) {
        // A case-insensitive "internet_flash" scope overrides displayType completely, so such a
        // card always gets KuaiXunCardViewHolder.
        if ("internet_flash".equalsIgnoreCase(card.displayScope)) {
            return KuaiXunCardViewHolder.class;
        }
        Class<?> hodClass;
        switch (card.displayType) {
            case 0:
                // Order decides ties: the three sticky flags come before display_flag 8, and that
                // comes before smallFront. A type-0 card with both hardSticky and smallFront set
                // gets NewsNoImageWithCompactToppingViewHolder.
                if (card.hardStickyFirst) {
                    hodClass = NewsNoImageWithCompactToppingFirstViewHolder.class;
                } else if (card.hardStickyLast) {
                    hodClass = NewsNoImageWithCompactToppingLastViewHolder.class;
                } else if (card.hardSticky) {
                    hodClass = NewsNoImageWithCompactToppingViewHolder.class;
                } else if (card.display_flag == 8) {
                    hodClass = NewsNoImageSimpleViewHolder.class;
                } else if (card.smallFront) {
                    hodClass = NewsSmallFrontViewHolder.class;
                } else {
                    hodClass = NewsNoImageViewHolder.class;
                }
                break;
            case 1:
            case 5:
            case 20:
                // Types 1, 5 and 20 share the small-image holders, and display_flag 8 picks the
                // simple variant. Type 1 with flag 8 gives NewsSmallImageSimpleViewHolder, and
                // with flag 0 gives NewsSmallImageViewHolder.
                if (card.display_flag == 8) {
                    hodClass = NewsSmallImageSimpleViewHolder.class;
                } else {
                    hodClass = NewsSmallImageViewHolder.class;
                }
                break;
            case 2:
            case 4:
                hodClass = NewsBigImageViewHolder.class;
                break;
            case 3:
                hodClass = MultiImageNewsViewHolder.class;
                break;
            case 7:
                hodClass = NewsVideoTopicCardViewHolder.class;
                break;
            case 62:
                hodClass = NewsLikeJikeViewHolder.class;
                break;
            case 47:
                hodClass = ThreeCardofOneLeftPictureViewHolder.class;
                break;
            case 41:
                hodClass = OnLeftPictureViewHolder.class;
                break;
            case 48:
                hodClass = News2EqualSizeImageViewHolder.class;
                break;
            case 43:
                hodClass = News3EqualSizeImageViewHolder.class;
                break;
            case 80:
                // Decided on each call, so whether type 80 renders as a focus image or an empty
                // DummyViewHolder follows the current image-download setting.
                hodClass = ImageUtil.shouldDownloadImage() ? FocusImageCardViewHolder.class : DummyViewHolder.class;
                break;
            default:
                // Any unlisted displayType falls back to the plain no-image holder, so an unknown
                // type still renders as text.
                hodClass = NewsNoImageViewHolder.class;
        }
        return hodClass;
    }

}
