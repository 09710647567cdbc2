/*
 * Holder for one image in a multi-image ad card. Binding stores the card action, card, position
 * and picture size, then sizes the image and loads the URL for that position. A click sends the
 * view report and then launches the ad. In a zixun build, template 59 launches with type 0 and no
 * other changes. Otherwise the click URL is switched to this position's multiUrls entry and the
 * deep link is cleared first, and a missing entry makes the click do nothing further.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.data.BaseHolder;

class MultiAdImageItemViewHolder extends BaseHolder implements View.OnClickListener {
    private IAdCardAction adCardAction;
    private YdNetworkImageView imgView;
    private AdvertisementCard mCard;
    private String imgViewUrl;
    private int picWidth;
    private int picHeight;
    private int mPosition;
    private AdActionHelper mActionHelper;


    public MultiAdImageItemViewHolder(View itemView) {
        super(itemView);
        // A null item view leaves imgView null; adjustPictureSize checks for null.
        if (itemView == null) return;

        imgView = itemView.findViewById(R.id.image_item);
    }

    /**
     * The position indexes image_urls directly and must be within its length.
     */
    public void onBind(IAdCardAction action, AdvertisementCard ad, int position,
                       int picWidth, int picHeight) {
        adCardAction = action;
        mActionHelper = action.getActionHelper(ad);
        mCard = ad;
        imgViewUrl = ad.image_urls[position];
        mPosition = position;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        // An empty URL skips both the resize and the load, so a reused view keeps its earlier
        // image and size.
        if (!TextUtils.isEmpty(imgViewUrl)) {
            adjustPictureSize(imgView);
            imgView.setImageUrl(imgViewUrl, 0, true);
        }
        // The listener is set again on every bind; the click reads only the fields stored above.
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The report is sent before any checks, so even a click that ends early is reported.
        adCardAction.doViewNSReport();
        if (mCard != null) {
            if (AdvertisementModule.getInstance().isZixunBuild() &&
                    mCard.getTemplate() == 59) {
                mCard.setType(0);
                adCardAction.launchActivity();
            } else {
                // For example, position 2 with only two multiUrls entries, or an empty entry, ends
                // the click after the report.
                if (mPosition >= mCard.multiUrls.length || TextUtils.isEmpty(mCard.multiUrls[mPosition])) {
                    return;
                }
                mCard.setType(0);
                mCard.setClickUrl(mCard.multiUrls[mPosition]);
                // The deep link is cleared while the click URL is set to this image's own entry.
                mCard.setDeeplinkUrl(null);
                adCardAction.launchActivity();
            }
        }
    }


    private void adjustPictureSize(YdNetworkImageView img) {
        if (img != null) {
            // The image's layout params are cast to RelativeLayout's, so the item layout's parent
            // must be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    img.getLayoutParams();
            lp.width = picWidth;
            lp.height = picHeight;
            img.setLayoutParams(lp);
        }
    }
}
