/*
 * Shared base for child holders that each show one theme card through its first content item.
 * onBindData stores the item, the helper and the position, casts the item's data to
 * DiscoveryCard.DiscoveryItemCard, and then calls the _onBindData hook. From that hook, subclasses
 * call showCommonTitle, showCommonCustomPic and showVideoButton, which read the first child
 * through getContentListFirstChild and return early while mCard is null. Clicks on the whole item
 * view go to the helper with the bound card and position.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder;

import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.Bean.DiscoveryCardItemData;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeOneCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview.widgets.DiscoveryCommonTitle;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.thor.util.TextUtils;

public abstract class DiscoveryOneThemeOneCardChildViewHolder extends DiscoveryBaseCardViewHolder implements View.OnClickListener {

    protected DiscoveryCard.DiscoveryItemCard mCard;
    protected DiscoveryOneThemeOneCardActionHelper mHelper;

    public DiscoveryOneThemeOneCardChildViewHolder(View itemView) {
        super(itemView);
        // The listener is attached once per holder, while the helper it calls is replaced on every
        // bind.
        itemView.setOnClickListener(this);
    }

    public void onBindData(DiscoveryCardItemData itemData, int position, DiscoveryOneThemeOneCardActionHelper programHelper) {
        if (itemData == null) {
            return;
        }
        this.itemData = itemData;
        mHelper = programHelper;
        this.position = position;
        // The cast throws ClassCastException if the item carries another Card type, and the hook
        // runs only after mCard and position are set.
        mCard = (DiscoveryCard.DiscoveryItemCard) this.itemData.data;
        _onBindData();
    }

    /**
     * It is package-private, so only holders in this package can implement it.
     */
    abstract void _onBindData();

    protected void showCommonTitle(DiscoveryCommonTitle faXianCommonTitle) {
        if (faXianCommonTitle == null || mCard == null) {
            return;
        }
        String title = "";
        Card contentCard = getContentListFirstChild();
        title = contentCard != null ? contentCard.title : "";
        faXianCommonTitle.setTitle(title);
    }

    protected void showCommonCustomPic(YdNetworkImageView imageView, int imageWidth, int imageHeight) {
        if (imageView == null || mCard == null) {
            return;
        }
        String url = null;
        // The URL is the first image of the first child when that child is a ContentCard with
        // images; otherwise it is the theme's contentCover, or null when the cover is empty.
        Card contentCard = getContentListFirstChild();
        if (contentCard instanceof ContentCard && ((ContentCard) contentCard).imageUrls != null
                && !((ContentCard) contentCard).imageUrls.isEmpty()) {
            url = ((ContentCard) contentCard).imageUrls.get(0);
        } else {
            // Fall back to the theme cover when the first child has no image
            url = TextUtils.isEmpty(mCard.contentCover) ? null : mCard.contentCover;
        }
        DiscoveryCollectionUtils.showCustomizedImageUrl(imageView, url, imageWidth, imageHeight);

    }

    protected void showVideoButton(View videoPlay) {
        if (mCard == null || videoPlay == null) {
            return;
        }
        Card contentCard = getContentListFirstChild();
        // The button is shown only when the first child's cType is "video_live" or "video"; any
        // other type, or no child, gives INVISIBLE.
        int visibility = contentCard != null && ("video_live".equals(contentCard.cType) || "video".equals(contentCard.cType)) ?
                View.VISIBLE : View.INVISIBLE;
        videoPlay.setVisibility(visibility);
    }

    protected Card getContentListFirstChild() {
        if (mCard == null) {
            return null;
        }
        Card card = null;
        // A null or empty contentList yields null, which each caller here treats as no content.
        card = mCard.contentList != null && !mCard.contentList.isEmpty() ? mCard.contentList.get(0) : null;

        return card;
    }

    @Override
    public void onClick(View v) {
        if (mHelper != null) {
            mHelper.reportClickViewHolder(mCard, position);
            mHelper.onClick(mCard, position);
        }
    }

}
