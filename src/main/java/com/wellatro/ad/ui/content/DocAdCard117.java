/*
 * Holder for a large-image ad card that sets mKeepDefaultTag for the base class and loads
 * large_image with 3 as the helper's third argument, the same value the 107 card passes.
 */
package com.wellatro.ad.ui.content;

import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

public class DocAdCard117 extends DocAdBaseCard {
    private final YdNetworkImageView imgView;

    public DocAdCard117(View itemView) {
        super(itemView);
        mKeepDefaultTag = true;
        imgView = itemView.findViewById(R.id.large_image);
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(imgView, mAdCard.getImageUrl(), 3);
    }
}
