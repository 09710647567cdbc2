/*
 * Holder for a large-image ad card; its only work beyond the base binding is loading large_image
 * with 1 as the helper's third argument.
 */
package com.wellatro.ad.ui.content;

import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

public class DocAdCard120 extends DocAdBaseCard {
    private final YdNetworkImageView imgView;

    public DocAdCard120(View itemView) {
        super(itemView);
        imgView = itemView.findViewById(R.id.large_image);
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(imgView, mAdCard.getImageUrl(), 1);
    }
}
