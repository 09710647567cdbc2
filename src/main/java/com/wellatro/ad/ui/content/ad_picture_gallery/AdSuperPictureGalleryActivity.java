package com.wellatro.ad.ui.content.ad_picture_gallery;

import android.content.Context;
import android.content.Intent;

import com.wellatro.ad.data.AdvertisementCard;

/**
 * The picture gallery of the "super" picture ad card (template 45): the same gallery, started
 * under its own name so its screen is told apart.
 */
public class AdSuperPictureGalleryActivity extends AdPictureGalleryActivity {

    public static void launchActivity(Context context, AdvertisementCard card) {
        Intent intent = new Intent(context, AdSuperPictureGalleryActivity.class);
        intent.putExtra("card", card);
        context.startActivity(intent);
    }
}
