/*
 * Shows one local picture full size and lets the user mark or unmark it as selected, then returns
 * that choice to the caller. A caller starts it with launch, which puts the media item, the next
 * free selection slot and the selection limit into the intent. onCreate reads these in initData
 * before initWidget builds the screen, because the widget code uses them. Taps on the badge change
 * the item's checkPos in place. Both exit paths send back its URI, its checkPos on entry, its
 * current checkPos and whether the finish button ended the screen.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.pinch2zoom.YdSampledScaleImageView;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;

import java.io.FileDescriptor;

public class LargePicSelActivity extends HipuBaseAppCompatActivity {

    /**
     * Result extras: the image URI, its checkPos when the screen opened and when it closed, and
     * true when the toolbar finish button ended the screen rather than back.
     */
    public static final String KEY_RES_POS_ORIGIN = "key_pos_origin";
    public static final String KEY_RES_POS_NEW = "key_pos_new";
    public static final String KEY_RES_IMAGE_URI = "key_image_uri";
    public static final String KEY_RES_OPERATION_PUBLISH = "key_operation_publish";
    private static final String KEY_FOLDER_PATH = "key_folder_path";
    /**
     * Request keys are private, so callers must go through launch to fill them.
     */
    private static final String KEY_POS_RESERVE = "key_pos_reserve";
    private static final String KEY_MAX_PIC_ALLOWS = "key_max_pic_allows";
    private static final String KEY_IMAGE_DATA = "key_image_data";
    /**
     * Longest side, in pixels, that the preview aims for when the image is subsampled.
     */
    private final int IMAGE_MAX_SIZE = 512;

    private YdSampledScaleImageView imgPic;
    private TextView tvCheck;//选择文本

    /**
     * Slot index a newly checked picture takes; once it reaches mMaxPicAllows, no more pictures
     * can be checked.
     */
    private int mPosReserve;
    /**
     * checkPos as received, sent back so the caller can tell whether the selection changed.
     */
    private int mOriginPos;
    private int mMaxPicAllows;
    private LocalMediaData mImageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_largepicsel);
        initData(getIntent());
        initWidget(savedInstanceState);
    }

    private void initWidget(Bundle savedInstanceState) {

        setToolbarBackDrawable(getResources().getDrawable(R.drawable.big_back_white));
        setToolbarBackground(getResources().getColor(R.color.gallerywall_bar));
        setToolbarRightButtonText(getResources().getString(R.string.gallerywall_selectpic_finish));
        setToolbarRightButtonTextColor(getResources().getColor(R.color.white_ffffff));
        setToolbarRightButtonTextSize(15);

        imgPic = (YdSampledScaleImageView) findViewById(R.id.img_largepicsel_pic);
        tvCheck = (TextView) findViewById(R.id.txt_largepicsel_check);

        try {
            // Decodes the picture at full size first. It is decoded again with a power-of-two
            // inSampleSize only when that first decode yields null, or when the result is larger
            // than IMAGE_MAX_SIZE on either side. Any exception is logged and leaves the view
            // without an image.
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(mImageData.uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                if (null == bitmap) {
                    BitmapFactory.Options options = null;
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                    int scale = 1;
                    if (options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE) {
                        // Exponent is log2(longest side / 512) rounded to nearest. A 2048 px side
                        // gives 512/2048 = 0.25, exponent 2, scale 4. A 1000 px side gives an
                        // exponent of about 0.97, rounded to 1, scale 2. Sides below about 724 px
                        // round to 0 and keep scale 1.
                        scale = (int) Math.pow(
                                2,
                                (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                        / (double) Math.max(options.outHeight, options.outWidth))
                                        / Math.log(0.5)));
                    }

                    BitmapFactory.Options o2 = null;
                    o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, o2);
                } else if (bitmap.getWidth() > IMAGE_MAX_SIZE || bitmap.getHeight() > IMAGE_MAX_SIZE) {
                    // Same rounding as above, but using the dimensions of the bitmap already
                    // decoded.
                    int scale = (int) Math.pow(
                            2,
                            (int) Math.round(Math.log(IMAGE_MAX_SIZE
                                    / (double) Math.max(bitmap.getHeight(), bitmap.getWidth()))
                                    / Math.log(0.5)));

                    BitmapFactory.Options options = null;
                    options = new BitmapFactory.Options();
                    options.inSampleSize = scale;
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                }

                imgPic.setImage(bitmap);
                // The descriptor is closed only after the last decode, since every decode reads
                // from it.
                parcelFileDescriptor.close();
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

        // Sets the badge from checkPos before any tap.
        updateCheck();
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchecked item takes slot mPosReserve unless the limit is reached. For
                // example, with limit 9 and mPosReserve 9, a toast names the limit and nothing
                // changes. A checked item is reset to -1.
                if (mImageData.checkPos == -1) {
                    if (mMaxPicAllows <= mPosReserve) {
                        String warnInfo = String.format(getResources().getString(R.string.gallerywall_selectpic_maxselectnum),
                                mMaxPicAllows);
                        CustomizedToastUtil.showPrompt(warnInfo, false);
                    } else {
                        mImageData.checkPos = mPosReserve;
                    }
                } else {
                    mImageData.checkPos = -1;
                }
                updateCheck();
            }
        });
    }

    @Override
    protected void onBack(View view) {
        // Toolbar back takes the same path as the system back key, so both return a result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK even on back, with the publish flag false; the caller reads the new
        // position to see whether the selection changed.
        Intent res = new Intent();
        Bundle bundle = null;
        bundle = new Bundle();
        bundle.putParcelable(KEY_RES_IMAGE_URI, mImageData.uri);
        bundle.putInt(KEY_RES_POS_ORIGIN, mOriginPos);
        bundle.putInt(KEY_RES_POS_NEW, mImageData.checkPos);
        bundle.putBoolean(KEY_RES_OPERATION_PUBLISH, false);
        res.putExtras(bundle);
        setResult(RESULT_OK, res);
        finish();
    }

    @Override
    protected void onRightButtonClicked(View view) {
        Intent res = new Intent();
        Bundle bundle = null;
        bundle = new Bundle();
        bundle.putParcelable(KEY_RES_IMAGE_URI, mImageData.uri);
        bundle.putInt(KEY_RES_POS_ORIGIN, mOriginPos);
        bundle.putInt(KEY_RES_POS_NEW, mImageData.checkPos);
        // The only difference from onBackPressed is that the publish flag is true here.
        bundle.putBoolean(KEY_RES_OPERATION_PUBLISH, true);
        res.putExtras(bundle);
        setResult(RESULT_OK, res);
        finish();
    }

    private void updateCheck() {
        if (mImageData.checkPos == -1) {
            tvCheck.setBackgroundResource(R.drawable.gallerywall_number_bg_unselected);
            tvCheck.setText("");
        } else {
            tvCheck.setBackgroundResource(R.drawable.gallerywall_number_bg_selected);
            // checkPos is zero-based, so slot 0 is shown as 1.
            tvCheck.setText(String.valueOf(mImageData.checkPos + 1));
        }
    }


    private void initData(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras default to slot 0 and a limit of 9.
        mPosReserve = intent.getIntExtra(KEY_POS_RESERVE, 0);
        mMaxPicAllows = intent.getIntExtra(KEY_MAX_PIC_ALLOWS, 9);
        mImageData = intent.getParcelableExtra(KEY_IMAGE_DATA);
        // Captures checkPos before any tap can change it.
        mOriginPos = mImageData.checkPos;
    }

    public static void launch(Activity activity, int requestCode, LocalMediaData localMediaData,
                              int posReserve, int maxPicAllows) {
        Intent intent = new Intent(activity, LargePicSelActivity.class);
        intent.putExtra(KEY_POS_RESERVE, posReserve);
        intent.putExtra(KEY_MAX_PIC_ALLOWS, maxPicAllows);
        intent.putExtra(KEY_IMAGE_DATA, localMediaData);
        // The result comes back to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }
}
