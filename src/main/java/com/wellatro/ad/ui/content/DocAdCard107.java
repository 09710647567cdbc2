/*
 * Holder for a large-image ad card that keeps the base class's default tag and sends taps on the
 * image to the base class's click handler.
 */
package com.wellatro.ad.ui.content;

import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

public class DocAdCard107 extends DocAdBaseCard {
    private final YdNetworkImageView imgView;

    public DocAdCard107(View itemView) {
        super(itemView);
        mKeepDefaultTag = true;
        imgView = itemView.findViewById(R.id.large_image);
        imgView.setOnClickListener(this);
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(imgView, mAdCard.getImageUrl(), 3);
    }
}
