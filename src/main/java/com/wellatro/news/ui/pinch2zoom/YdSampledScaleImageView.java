/*
 * Extends SubsamplingScaleImageView so the image fills the view width when first loaded and zoom
 * limits follow the image's pixel width. Each setImage records the image's pixel size before
 * handing the source to the base class. After the base class reports the image loaded, the next
 * pre-draw fits the width, anchors at the top centre, sets min and max zoom as dpi limits computed
 * from the view width in inches, and then notifies the external callback. The limits are
 * recomputed on every layout size change.
 */
package com.wellatro.news.ui.pinch2zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class YdSampledScaleImageView extends SubsamplingScaleImageView {
    /**
     * Zoom multiples of the fit-to-width scale; updateMaxScale and updateMinScale turn them into
     * dpi limits.
     */
    private float mMaxScale = 3.0F;
    private float mMinScale = 1.0F;
    private float mImageWidth;
    private float mImageHeight;
    private ExternalCallback mExtCallback;
    private float mWidthInch; //视图内容宽度的英寸数

    public YdSampledScaleImageView(Context context) {
        super(context);
        init();
    }

    public YdSampledScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        setOnImageEventListener(new OnImageSimpleEventListener() {
            @Override
            public void onImageLoaded() {
                // Wait for the next pre-draw so that layout is done
                getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing itself first makes the fit run once per load; returning true
                        // lets this frame draw.
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        updateImage();
                        if (mExtCallback != null) {
                            mExtCallback.onImageLoaded();
                        }
                        return true;
                    }
                });
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored, so the view always takes the full size the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int w = right - left - getPaddingLeft() - getPaddingRight();
            // Example: 1080 px of content at an xdpi of 420 gives about 2.57 inches.
            mWidthInch = w / getResources().getDisplayMetrics().xdpi;
            updateMaxScale();
            updateMinScale();
        }
    }

    public void setImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decodes bounds only, so no pixels are allocated; an unreadable file leaves outWidth and
        // outHeight at -1.
        BitmapFactory.decodeFile(filePath, options);
        mImageWidth = options.outWidth;
        mImageHeight = options.outHeight;
        setImage(ImageSource.uri(filePath));
    }

    public void setImage(Bitmap bitmap) {
        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();
        setImage(ImageSource.bitmap(bitmap));
    }

    public void setImage(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        mImageWidth = options.outWidth;
        mImageHeight = options.outHeight;
        setImage(ImageSource.resource(resId));
    }

    //原图尺寸，可用于评估当前scale值，初始化一些参数...
    public int getRealImageWidth() {
        return (int) mImageWidth;
    }

    //原图尺寸，可用于评估当前scale值，初始化一些参数...
    public int getRealImageHeight() {
        return (int) mImageHeight;
    }

    //自定义滑动放大的最大比例
    public void setCustomMaxScale(float scale) {
        // Only stored; applied at the next layout size change or image load.
        mMaxScale = scale;
    }

    //自定义滑动放大的最小比例
    public void setCustomMinScale(float scale) {
        mMinScale = scale;
    }

    private void updateImage() {
        if (!isImageLoaded()) {
            return;
        }
        if (!isReady()) {
            return;
        }
        //大长图
        if (mImageHeight > mImageWidth * 2) {
            float scale = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mImageWidth;
            setScaleAndCenter(scale, new PointF(mImageWidth / 2, 0));
            updateMaxScale();
            updateMinScale();
            setMinimumScaleType(SCALE_TYPE_CUSTOM);
        } else {
            //普通图
            float scale = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mImageWidth;
            setScaleAndCenter(scale, new PointF(mImageWidth / 2, 0));
            updateMaxScale();
            updateMinScale();
            setMinimumScaleType(SCALE_TYPE_CENTER_INSIDE);
        }
    }

    private void updateMinScale() {
        if (isImageLoaded()) {
            // With a 1080 px wide image and 2.57 inches, 1080 / 2.57 is about 420 dpi, and
            // mMinScale 1.0 keeps it at 420; in the base class a maximum dpi bounds how far the
            // image can shrink.
            setMaximumDpi((int) ((mImageWidth / mWidthInch) / mMinScale));
        }
    }

    private void updateMaxScale() {
        if (!isImageLoaded()) {
            return;
        }
        // Dividing the same 420 dpi by mMaxScale 3.0 gives 140; the base class turns a minimum dpi
        // into the largest allowed scale, and double-tap zooms straight to that scale.
        setMinimumDpi((int) ((mImageWidth / mWidthInch) / mMaxScale));
        setDoubleTapZoomScale(getMaxScale());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public ExternalCallback getExtCallback() {
        return mExtCallback;
    }

    public void setExtCallback(ExternalCallback mExtCallback) {
        this.mExtCallback = mExtCallback;
    }

    public interface ExternalCallback {
        void onImageLoaded();
    }

    /**
     * No-op base for OnImageEventListener, so callers override only the events they need.
     */
    abstract static class OnImageSimpleEventListener implements OnImageEventListener {

        @Override
        public void onReady() {

        }

        @Override
        public void onImageLoaded() {

        }

        @Override
        public void onPreviewLoadError(Exception e) {

        }

        @Override
        public void onImageLoadError(Exception e) {

        }

        @Override
        public void onTileLoadError(Exception e) {

        }

        @Override
        public void onPreviewReleased() {

        }
    }
}
