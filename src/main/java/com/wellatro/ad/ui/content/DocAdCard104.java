/*
 * Holder for a small-image ad card whose image size follows the narrow-layout experiment flag on
 * every bind.
 */
package com.wellatro.ad.ui.content;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

/**
 * 广告模板 104
 */
public class DocAdCard104 extends DocAdBaseCard {
    private final YdNetworkImageView imgView;

    public DocAdCard104(View itemView) {
        super(itemView);
        imgView = itemView.findViewById(R.id.small_image);
    }

    @Override
    public void onBind(AdvertisementCard card, String docId) {
        super.onBind(card, docId);
        if (AdExperimentConfig.getInstance().useNarrowLayout()) {
            // 10:16比例的图片实验
            final ViewGroup.LayoutParams lp = imgView.getLayoutParams();
            // Derives a 10:16 height from the current width with integer division, so width 320
            // gives 320 * 10 / 16 = 200. This yields a real size only when the layout width is a
            // fixed pixel value.
            lp.height = lp.width * 10 / 16;
            imgView.setLayoutParams(lp);
        } else {
            AdViewHolderImageUtil.resetContentImageFixSize(imgView);
        }
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(imgView, mAdCard.getImageUrl(), 3);
    }
}
