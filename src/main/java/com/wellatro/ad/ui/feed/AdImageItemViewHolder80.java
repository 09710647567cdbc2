/*
 * Holder for one image-and-title item in the template-80 multi-click ad. Binding selects the entry
 * at the item's position from the card's multiClickType list and shows its title and image. A
 * click copies that entry's click type, URLs, document and channel fields onto the shared card,
 * then opens the landing page through an action helper built from that card.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.data.BaseHolder;

public class AdImageItemViewHolder80 extends BaseHolder implements View.OnClickListener {

    /**
     * The card object is shared with the adapter and its other items, so fields written here on
     * click stay on it.
     */
    private AdvertisementCard mCard;

    private YdNetworkImageView imgView;
    private TextView imgTitle;
    private AdvertisementCard.MultiClickTypeEntity clickTypeEntity;

    public AdImageItemViewHolder80(View itemView) {
        super(itemView);
        imgView = itemView.findViewById(R.id.image_item);
        imgTitle = itemView.findViewById(R.id.image_title);
        itemView.setOnClickListener(this);
    }

    /**
     * Position indexes the card's multiClickType list directly and must be within its size.
     */
    public void onBind(AdvertisementCard card, int position) {
        mCard = card;
        // A null entry clears the title, hides the image and makes later clicks on this item do nothing.
        clickTypeEntity = card.multiClickType.get(position);
        if (clickTypeEntity == null) {
            imgTitle.setText(null);
            imgView.setVisibility(View.INVISIBLE);
            return;
        }
        imgView.setVisibility(View.VISIBLE);
        imgTitle.setText(clickTypeEntity.title);
        // The trailing 0 is passed to the image utility as given.
        AdViewHolderImageUtil.setImageUrl(imgView, clickTypeEntity.imageUrl, 0);
    }

    @Override
    public void onClick(View view) {
        if (clickTypeEntity == null) {
            return;
        }
        // These writes change the card shared by every item, so whichever item was clicked last
        // decides the card's action fields.
        mCard.setType(clickTypeEntity.clickType);
        mCard.setDeeplinkUrl(clickTypeEntity.deepLinkUrl);
        mCard.setClickUrl(clickTypeEntity.url);
        mCard.setDocId(clickTypeEntity.docId);
        mCard.setAdChannelId(clickTypeEntity.channelId);
        mCard.setAdChannelImage(clickTypeEntity.channelImage);
        mCard.setAdChannelName(clickTypeEntity.channelName);
        mCard.setAdChannelType(clickTypeEntity.channelType);
        // The helper is built after the fields are copied, so it opens this entry's landing page.
        AdActionHelper.newInstance(mCard).openLandingPage(itemView.getContext());
    }
}
