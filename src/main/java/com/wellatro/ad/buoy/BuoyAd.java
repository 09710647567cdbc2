/*
 * Builds the floating buoy view for one advertisement card and sends its taps to a BuoyAdAction.
 * The constructor inflates the layout and picks the GIF view (template 38) or the static image
 * view. It loads the picture only from the local file that BaseAdCardDbORMUtil maps the image URL
 * to. When that file is missing, too small or cannot be decoded, the layout reference is dropped,
 * so getView returns null and callers must check it before attaching. A static image that fails to
 * decode is deleted and queued for a new download, so a later construction can succeed.
 */
package com.wellatro.ad.buoy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.BaseAdCardDbORMUtil;
import com.wellatro.ad.db.IconDbORMUtil;
import com.wellatro.ad.ui.AdResourceDownloadManager;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.news.image.YdNetworkImageView;

import java.io.File;

class BuoyAd {
    /**
     * Template value that selects the GIF view; BuoyAdEntry keeps the same value to skip its entry
     * animation for GIF buoys.
     */
    private static final int AD_ICON_GIF = 38;
    private static final int MINIMAL_LENGTH = 10;
    private Context mContext;
    private BuoyAdAction mAction;
    private AdvertisementCard mAdvertisementCard;

    private RelativeLayout frameLayout;
    private ImageView adImageView;
    private YdNetworkImageView adGifView;
    private View closeView;
    private View adLogo;

    public BuoyAd(Context context, AdvertisementCard card, BuoyAdAction action) {
        mContext = context;
        mAdvertisementCard = card;
        mAction = action;
        init();
    }

    private void init() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        // Inflated with no parent, so whoever attaches the view must supply its layout params.
        frameLayout = (RelativeLayout) factory.inflate(R.layout.ad_buoy_layout, null);
        adImageView = (ImageView) frameLayout.findViewById(R.id.ad_image);
        adGifView = (YdNetworkImageView) frameLayout.findViewById(R.id.buoy_gif);
        closeView = frameLayout.findViewById(R.id.ad_close);
        adLogo = frameLayout.findViewById(R.id.ad_logo);
        // The tag badge gets a 1 px stroke in the tag text colour. setBackground exists only from
        // API 16, so older devices use setBackgroundDrawable.
        GradientDrawable tagDrawable = (GradientDrawable) frameLayout.getResources().getDrawable(R.drawable.ad_dynamic_tag);
        tagDrawable.setStroke( 1, frameLayout.getResources().getColor( R.color.ad_tag_text));
        if (Build.VERSION.SDK_INT >= 16){
            adLogo.setBackground(tagDrawable);
        }else {
            adLogo.setBackgroundDrawable(tagDrawable);
        }

        String url = mAdvertisementCard.getImageUrl();
        if (mAdvertisementCard.getTemplate() == AD_ICON_GIF) {
            adGifView.setVisibility( View.VISIBLE);
            adImageView.setVisibility( View.GONE);
            adGifView.withStrokeWidth( 0);
            // The GIF is shown only if its cached file exists and passes ensureValidGif, and it
            // plays once (loop count 1).
            String localGifPath = BaseAdCardDbORMUtil.getImagePathForAdCard(url);
            if (AdImageDownloadUtil.imageFileInCache( localGifPath) && ensureValidGif( localGifPath)) {
                adGifView.withImageFile( localGifPath).withGifLoopCount( 1).build();
            } else {
                // A null layout tells the caller to discard this buoy; the listeners below are
                // still set on views that are never shown.
                frameLayout = null;
            }
        } else {
            adImageView.setVisibility(View.VISIBLE);
            adGifView.setVisibility(View.GONE);
            String localImagePath = BaseAdCardDbORMUtil.getImagePathForAdCard(url);
            if (AdImageDownloadUtil.imageFileInCache(localImagePath)) {
                File imageFile = new File(localImagePath);
                // A cached file that fails to decode is treated as corrupt. It is deleted and
                // queued for download to the same path, and this buoy gets no view. When the
                // download finishes and the file is present, the icon database's cache record is
                // updated. Download failures are ignored, as are exceptions thrown while deleting
                // or queuing.
                Bitmap adBitmap = BitmapFactory.decodeFile(localImagePath);
                if (adBitmap == null) {
                    try {
                        imageFile.delete();
                        AdResourceDownloadManager.getInstance().enqueueDownloadRequest(url, localImagePath, new AdResourceDownloadManager.AdResourceDownloadListener() {
                            @Override
                            public void onDownloadFinished(String url, String localPath) {
                                if (AdImageDownloadUtil.imageFileInCache(localPath)) {
                                    IconDbORMUtil.getInstance().updateImageLocalCacheFileInfo(url, localPath);
                                }
                            }

                            @Override
                            public void onDownloadFailed(String url) {

                            }
                        });
                    } catch (Exception e) {

                    }
                    frameLayout = null;
                    // Returning here skips the click wiring, which has no effect because getView
                    // now returns null.
                    return;
                }
                adImageView.setImageBitmap(adBitmap);
            } else {
                frameLayout = null;
            }
        }
        // Both picture views send taps to clickAd, since only one of them is visible, and the
        // close view sends taps to clickClose; each listener does nothing when mAction is null.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.clickAd(mAdvertisementCard);
                }
            }
        });


        adGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.clickAd(mAdvertisementCard);
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAction != null) {
                    mAction.clickClose(mAdvertisementCard);
                }
            }
        });

    }

    /**
     * Decodes only the bounds, so it reads the size without allocating pixels. A file that cannot
     * be decoded leaves width and height at -1 and fails the check. For example, 8 x 200 is
     * rejected and 10 x 10 passes.
     */
    public static boolean ensureValidGif(String image_path) {
        BitmapFactory. Options options = new BitmapFactory. Options();
        options. inJustDecodeBounds = true;
        BitmapFactory. decodeFile(image_path , options);
        if (options. outWidth < MINIMAL_LENGTH || options. outHeight < MINIMAL_LENGTH) {
            Log.e("AdvertisementLog", "Gif's width or height is < " + MINIMAL_LENGTH + " ");
            return false;
        }
        return true;
    }

    public AdvertisementCard getAdCard() {
        return mAdvertisementCard;
    }

    public View getView() {
        return frameLayout;
    }

    /**
     * clickAd and clickClose are called by this class's tap listeners; displayAd is not called
     * here.
     */
    public interface BuoyAdAction {
        void clickAd(AdvertisementCard card);

        void clickClose(AdvertisementCard card);

        void displayAd(AdvertisementCard card);
    }
}
