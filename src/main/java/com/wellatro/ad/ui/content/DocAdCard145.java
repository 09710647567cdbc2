/*
 * Binds a large-image carousel ad. loadImage creates a new AdImageAutoPlayHelper for the pager and
 * current card each time and loads its images. onBind stops the previous helper before rebinding,
 * then starts auto-play.
 */
package com.wellatro.ad.ui.content;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;

/**
 * 广告卡片类型145,大图轮播
 */
public class DocAdCard145 extends DocAdBaseCard {
    private AdImageAutoPlayHelper autoPlayHelper;
    private final ViewPager mImgPager;

    public DocAdCard145(View itemView) {
        super(itemView);
        mImgPager = (ViewPager) itemView.findViewById(R.id.ad_image_pager);
    }

    @Override
    public void onBind(AdvertisementCard adData, String refreshId) {
        if (autoPlayHelper != null) {
            autoPlayHelper.stopAutoPlay();
        }
        super.onBind(adData, refreshId);
        // Relies on loadImage having created the helper by this point, since it is created nowhere
        // else.
        autoPlayHelper.startAutoPlay();
    }

    private void initAutoPlayHelper() {
        autoPlayHelper = new AdImageAutoPlayHelper(itemView.getContext(), mImgPager, mAdCard);
    }

    @Override
    public void loadImage() {
        initAutoPlayHelper();
        autoPlayHelper.loadImage(this);
    }
}
