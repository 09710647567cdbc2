/*
 * Inflates the floating ad layout for one card and sizes its picture from the screen width,
 * loading either a static image or a GIF from the locally cached file. All the work happens in the
 * constructor; build then returns the root layout, or null when the cached image is missing or
 * undecodable, or for a GIF, smaller than the minimum size. Clicks on the picture call
 * jumpAndCloseAd and clicks on the mask or close button call closeAd on the supplied
 * FloatingAdAction, which FloatingAdHelper implements.
 */
package com.wellatro.ad.ui.floating;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.BaseAdCardDbORMUtil;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;

class FloatingAdViewBuilder {
    /**
     * Template value that selects the GIF view instead of the static ImageView.
     */
    private static final int AD_FLOATING_GIF = 97;
    private static final int MINIMAL_LENGTH = 10;  //图片长度小于 10 px , 则不能展示
    private RelativeLayout adRootLayout;
    private View adMask;
    private ImageView adImageView;
    private YdNetworkImageView adGifView;
    private View adCloseView;
    private View adLogo;
    private Context mContext;
    private AdvertisementCard mAdvertisementCard;
    private FloatingAdAction mAction;

    /**
     * The action may be null, in which case clicks do nothing.
     */
    public FloatingAdViewBuilder(Context context, AdvertisementCard card,FloatingAdAction action) {
        mContext = context;
        mAdvertisementCard = card;
        mAction = action;
        init();
    }

    /**
     * Null when init rejected the image, so callers must check before adding it.
     */
    public RelativeLayout build() {
        return adRootLayout;
    }

    private void init() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        // Inflated without a parent; FloatingAdHelper attaches it to the decor view later.
        adRootLayout = (RelativeLayout) factory.inflate(R.layout.ad_floating_layout, null);
        adMask = adRootLayout.findViewById(R.id.ad_floating_mask);
        adImageView = (ImageView) adRootLayout.findViewById(R.id.ad_floating_image);
        adGifView = (YdNetworkImageView) adRootLayout.findViewById(R.id.ad_floating_gif);
        adGifView.withStrokeWidth(0);
        adCloseView = adRootLayout.findViewById(R.id.ad_floating_close);
        adLogo = adRootLayout.findViewById(R.id.ad_floating_logo);

        // The ImageView's params must be FrameLayout.LayoutParams for this cast. The same params
        // object is then given to both picture views, so they share one size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adImageView.getLayoutParams();
        params.width = calculateImageSize()[0];
        params.height = calculateImageSize()[1];
        adImageView.setLayoutParams(params);
        adGifView.setLayoutParams( params );


        String url = mAdvertisementCard.getImageUrl();
        if (mAdvertisementCard.getTemplate() == AD_FLOATING_GIF) {
            adGifView.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.GONE);
            String localGifPath = BaseAdCardDbORMUtil.getImagePathForAdCard(url);
            if(AdImageDownloadUtil.imageFileInCache( localGifPath )
                &&  ensureValidGif( localGifPath )){
                try {
                    adGifView.withImageFile( localGifPath ).build();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                // A GIF missing from the cache or failing ensureValidGif rejects the whole view,
                // while a failure inside the GIF build is only printed.
                adRootLayout = null;
            }
        }else{
            adImageView.setVisibility(View.VISIBLE);
            adGifView.setVisibility(View.GONE);
            String localImagePath = BaseAdCardDbORMUtil.getImagePathForAdCard(url);
            if(AdImageDownloadUtil.imageFileInCache( localImagePath )){
                Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);
                if(bitmap == null){
                    // Returns early, so no click listeners are attached to a rejected view.
                    adRootLayout = null;
                    return;
                }
                adImageView.setImageBitmap(bitmap);
            }else{
                adRootLayout = null;
            }
        }

        // Picture clicks open the landing page through the action; mask and close-button clicks
        // only close.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.jumpAndCloseAd(mAdvertisementCard);
                }
            }
        });

        adGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.jumpAndCloseAd(mAdvertisementCard);
                }
            }
        });

        adMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.closeAd();
                }
            }
        });

        adCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.closeAd();
                }
            }
        });

    }


    /**
     * Width is the shorter screen side minus the margin dimension on both sides, in pixels; height
     * is width times 11/9, rounded down by dividing width by 9 first. Example: shorter side 1080
     * and margin 30 give width 1020, 113 pieces and height 1243.
     */
    private static int[] calculateImageSize() {
        int[] size = new int[2];
        int screenWith =  Math.min( DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight() );
        float marginHorizontal = AdvertisementModule.getApplicationContext().getResources().getDimension(R.dimen.ad_floating_left_margin);
        size[0] = (int) (screenWith - 2 * marginHorizontal);
        int pieces =  size[0] / 9;
        size[1] = pieces * 11;
        Log.d("FloatingAdLog","calculateImageSize : " + size[0] + ", " + size[1] );
        return size;
    }

    /**
     * Reads only the bounds without decoding pixels. A file that cannot be decoded leaves the
     * width and height at -1, so it fails as well.
     */
    private static boolean ensureValidGif(String image_path) {
        boolean valid = true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image_path,options);
        int nWidth = options.outWidth;
        int nHeight = options.outHeight;
        if(nWidth < MINIMAL_LENGTH || nHeight < MINIMAL_LENGTH ){
            android.util.Log.e("AdvertisementLog","Gif's width or height is < " + MINIMAL_LENGTH);
            valid = false;
        }
        return valid;
    }

    public AdvertisementCard getAdCard() {
        return mAdvertisementCard;
    }

    /**
     * Callbacks the built view invokes on clicks; FloatingAdHelper supplies the implementation.
     */
    public interface FloatingAdAction {
        void closeAd();

        void jumpAndCloseAd(AdvertisementCard card);
    }
}
