/*
 * Collects the settings for one ImageView's image request (source, size, format, placeholders,
 * scale types, blur and listeners) in four builders, then hands snapshots of them to the
 * IImageLoader created for that view. init must run first, because the builders and the loader are
 * created there; initAttr then seeds placeholders and an optional local source from layout
 * attributes. Most with* methods stage values in the builders, and build() starts the load, going
 * through processImageUrl when a URL is set. The class also receives Glide's results, and after a
 * failed load onNightmodeChange repaints the placeholder for the new theme.
 */
package com.wellatro.news.helper.image;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.wellatro.news.ImageLoaderMgr;
import com.wellatro.news.glide.base.PlaceHolderInfo;
import com.wellatro.news.glide.base.ProcessImageInfo;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.base.ViewTargetInfo;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.util.ImageContextUtil;
import com.wellatro.news.image.R;
import com.wellatro.news.loader.IImageLoader;
import com.wellatro.news.loader.IRequestParams;
import com.wellatro.news.report.ReportStatisticsInfo;
import com.wellatro.nightmode.util.ViewAttributeUtil;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Registered as an intercept listener on each load, so Glide's callbacks keep mLoadSuccess
 * current.
 */
public class NetworkImageHelper implements IRequestParams, RequestListener {

    private static final String TAG = NetworkImageHelper.class.getSimpleName();

    /**
     * Indexed by the placeholderScaleType attribute value in initPlaceHolderScaleType, so the
     * entries must stay in this order; for example, value 6 selects CENTER_CROP.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE,
    };

    /**
     * The builders persist across loads: each load builds a snapshot, and values set earlier carry
     * into the next load unless they are overwritten.
     */
    private PlaceHolderInfo.Builder mPlaceHolderInfoBuilder;
    private RequestImageInfo.Builder mRequestImageInfoBuilder;
    private ViewTargetInfo.Builder mViewTargetInfoBuilder;
    private ProcessImageInfo.Builder mProcessImageInfoBuiler;
    private OnImageResponseStatusListener mImageResponseStatusListener;

    private ImageView mImageView;
    private IImageLoader mImageLoader;
    private ReportStatisticsInfo mReportStatisticsInfo;

    /**
     * A URL matching this is marked direct in processImageUrl, which then makes loadImage default
     * to JPEG.
     */
    private Pattern PATTERN_DEFAULT = Pattern.compile("http(s)?://i[0-9]\\.go2yd\\.com/.*");

    /**
     * Starts true, so onNightmodeChange does nothing until a load reports a failure.
     */
    private boolean mLoadSuccess = true;
    /**
     * Attribute values kept from initAttr so onNightmodeChange can resolve the placeholder again
     * from the new theme; -1 means none, and the builder's drawable is used instead.
     */
    private int attrPlaceholder = -1;
    private int attrPlaceholderBackground = -1;

    /**
     * Must be called before any other method, since the builders and the loader start out null;
     * the view's current scale type becomes the default scale type for the loaded image.
     */
    public void init(ImageView imageView) {
        mImageView = imageView;
        mImageLoader = ImageLoaderMgr.getInstance().createImageLoader(imageView);
        mPlaceHolderInfoBuilder = PlaceHolderInfo.newBuilder();
        mRequestImageInfoBuilder = RequestImageInfo.newBuilder();
        mViewTargetInfoBuilder = ViewTargetInfo.newBuilder();
        mProcessImageInfoBuiler = ProcessImageInfo.newBuilder();
        mViewTargetInfoBuilder.scaleType(imageView.getScaleType());
    }

    /**
     * The same drawable is staged for both day and night; a missing attribute stages null for
     * both.
     */
    public void initAttr(AttributeSet attrs, TypedArray typedArray) {
        Drawable placeHolder = typedArray.getDrawable(
                R.styleable.YdNetworkImageView_placeholder);
        Drawable placeHolderBg = typedArray.getDrawable(
                R.styleable.YdNetworkImageView_placeholderBg);
        if (placeHolder != null) {
            this.initPlaceHolderImage(
                    typedArray.getDrawable(R.styleable.YdNetworkImageView_placeholder))
                .initPlaceHolderImageNight(
                    typedArray.getDrawable(R.styleable.YdNetworkImageView_placeholder));
        } else {
            this.initPlaceHolderImage(null).initPlaceHolderImageNight(null);
        }
        if (placeHolderBg != null) {
            this.initPlaceHolderBg(typedArray.getDrawable(R.styleable.YdNetworkImageView_placeholderBg))
                    .initPlaceHolderBgNight(typedArray.getDrawable(R.styleable.YdNetworkImageView_placeholderBg));
        } else {
            this.initPlaceHolderBg(null).initPlaceHolderBgNight(null);
        }
        // -1 is the default when the attribute is absent, and it maps to CENTER_INSIDE.
        this.initPlaceHolderScaleType(
                typedArray.getInt(R.styleable.YdNetworkImageView_placeholderScaleType, -1));

        // A missing glide_src gives -1, which initSrcResource skips because it only accepts
        // positive ids.
        initSrcResource(typedArray.getResourceId(R.styleable.YdNetworkImageView_glide_src, -1));
        attrPlaceholder = ViewAttributeUtil.getAttributeValue(mImageView.getContext(), attrs,
                R.styleable.YdNetworkImageView[R.styleable.YdNetworkImageView_placeholder]);
        attrPlaceholderBackground = ViewAttributeUtil.getAttributeValue(mImageView.getContext(), attrs,
                R.styleable.YdNetworkImageView[R.styleable.YdNetworkImageView_placeholderBg]);
    }


    public NetworkImageHelper initPlaceHolderImage(Drawable placeHolderImage) {
        mPlaceHolderInfoBuilder.placeHolderImage(placeHolderImage);
        return this;
    }

    public NetworkImageHelper initPlaceHolderImageNight(Drawable placeHolderImage) {
        mPlaceHolderInfoBuilder.placeHolderImageNight(placeHolderImage);
        return this;
    }

    public NetworkImageHelper initPlaceHolderBg(Drawable placeHolderBg) {
        mPlaceHolderInfoBuilder.placeHolderBackground(placeHolderBg);
        return this;
    }

    public NetworkImageHelper initPlaceHolderBgNight(Drawable placeHolderBg) {
        mPlaceHolderInfoBuilder.placeHolderBackgroundNight(placeHolderBg);
        return this;
    }

    /**
     * A positive id is staged and build() runs at once, so the load starts during attribute setup;
     * zero or a negative id changes nothing.
     */
    public NetworkImageHelper initSrcResource(@DrawableRes int drawableId) {
        if (drawableId > 0) {
            withLocalDrawable(drawableId).build();
        }
        return this;
    }


    /**
     * -1 selects CENTER_INSIDE; any other value indexes SCALE_TYPES, so a value outside 0 to 7
     * throws ArrayIndexOutOfBoundsException.
     */
    public NetworkImageHelper initPlaceHolderScaleType(int placeHolderScaleType) {
        mPlaceHolderInfoBuilder.scaleType((placeHolderScaleType == -1 ?
                        ImageView.ScaleType.CENTER_INSIDE :
                        SCALE_TYPES[placeHolderScaleType]
        ));
        return this;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public IImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Returns the URL staged in the builder, not one taken from a finished request.
     */
    public String getImageUrl() {
        return mRequestImageInfoBuilder.requestUrl;
    }

    /**
     * Builds snapshots of all four builders and passes them to the loader, with this object as
     * intercept listener; without a loader nothing is requested, though the statistics object and
     * the snapshots are still made.
     */
    public void loadImage() {
        ImageFormat imageFormat;
        // Direct URLs and API levels below 17 default to JPEG, and the rest to WEBP; for example,
        // a non-direct URL on API 21 gets WEBP unless a format was staged.
        if (mRequestImageInfoBuilder.mIsDirectUrl || Build.VERSION.SDK_INT < 17) {
            imageFormat = ImageFormat.JPEG;
        } else {
            imageFormat = ImageFormat.WEBP;
        }
        if (mRequestImageInfoBuilder.mImageFormat != null) {
            imageFormat = mRequestImageInfoBuilder.mImageFormat;
        }
        // The builder starts at WEBP, so mImageFormat is null, and the choice above is used, only
        // after withImageFormat(null). The choice is then undone after this build.
        ImageFormat explicitFormat = mRequestImageInfoBuilder.mImageFormat;
        mRequestImageInfoBuilder.imageFormat(imageFormat);
        // A fresh statistics object is made for each load and stamped before the request is built,
        // so the start time covers both building and loading.
        mReportStatisticsInfo = new ReportStatisticsInfo();
        mReportStatisticsInfo.setTimeImageRequestStart(System.currentTimeMillis());
        RequestImageInfo requestImageInfo = mRequestImageInfoBuilder.build();
        mRequestImageInfoBuilder.imageFormat(explicitFormat);
        PlaceHolderInfo placeHolderInfo = mPlaceHolderInfoBuilder.build();
        ViewTargetInfo viewTargetInfo = mViewTargetInfoBuilder.build();
        ProcessImageInfo processImageInfo = mProcessImageInfoBuiler.build();
        if (getImageLoader() != null) {
            getImageLoader()
                    .withReportStatisticInfo(mReportStatisticsInfo)
                    .withPlaceHolderInfo(placeHolderInfo)
                    .withImageRequestInfo(requestImageInfo)
                    .withProcessImageInfo(processImageInfo)
                    .withResponseStatusListener(mImageResponseStatusListener)
                    .withViewTargetInfo(viewTargetInfo)
                    .addInterceptListener(this)
                    .build();
        }
    }


    /**
     * processImageUrl runs before the empty check, so a size of 5 without a customized size throws
     * even when no URL is set.
     */
    public void loadImageForUrl() {
        processImageUrl();
        if (TextUtils.isEmpty(mRequestImageInfoBuilder.requestUrl)) {
            // With no URL, the staged placeholder is applied straight to the view and the loader's
            // request is cancelled, so a request still in flight cannot replace the placeholder.
            getImageView().setBackground(mPlaceHolderInfoBuilder.mBackGround);
            getImageView().setImageDrawable(mPlaceHolderInfoBuilder.mPlaceHolderImage);
            getImageView().setScaleType(mPlaceHolderInfoBuilder.mPlaceHolderScaleType);
            if (getImageLoader() != null) {
                getImageLoader().cancleRequest();
            }
            return;
        }
        loadImage();
    }


    /**
     * Only a URL marked direct, or matching the default pattern, with size 5 has its customized
     * size read from the URL itself. This runs inside build(), so the exception below surfaces
     * from build().
     */
    public void processImageUrl() {
        // The pattern is checked before the parse, so a URL that becomes direct here has its size
        // parsed on this call too. This line only ever sets the flag and never clears it.
        if (mRequestImageInfoBuilder.requestUrl != null
                && PATTERN_DEFAULT.matcher(mRequestImageInfoBuilder.requestUrl).matches()) {
            mRequestImageInfoBuilder.directUrl(true);
        }
        if (mRequestImageInfoBuilder.requestUrl != null
                && mRequestImageInfoBuilder.mIsDirectUrl
                && mRequestImageInfoBuilder.mImageSize == 5) {
            // For "a/jpeg_300x200&url=b", indexOf gives 2, so startIndex is 6 (the underscore);
            // endIndex is 14, and substring(7, 15) yields "300x200&".
            int startIndex = mRequestImageInfoBuilder.requestUrl.indexOf("jpeg_") + 4;
            // indexOf returned -1, so the offset result is 3
            if (startIndex == 3) {
                startIndex = mRequestImageInfoBuilder.requestUrl.indexOf("webp_") + 4;
            }
            int endIndex = mRequestImageInfoBuilder.requestUrl.indexOf("&url");
            // When both prefixes are missing, startIndex stays at 3 and the parse is skipped; a
            // prefix found after "&url" also skips it.
            if (startIndex != 3 && startIndex < endIndex) {
                String customizedsize = mRequestImageInfoBuilder.requestUrl.substring(startIndex + 1, endIndex + 1);
                // Checks the slice and throws unless it is a width, an x, a height and a trailing
                // ampersand.
                setCustomizedImageSize(customizedsize);
            }
        }
        if (mRequestImageInfoBuilder.mImageSize == 5
                && mRequestImageInfoBuilder.mCustomizedImageSize == null) {
            throw new NullPointerException("mCustomizedImageSize is null,Please use" +
                    " setCustomizedImageSize() set!!!");
        }
    }


    /**
     * Copies a finished RequestImageInfo back into the builder: the URL always, the file only when
     * it exists, and the drawable and resource only when set. Each source goes to its own builder
     * field, so several can be staged together; the customized size is copied without the checks
     * that setCustomizedImageSize applies.
     */
    @Override
    public IRequestParams withRequestImageInfo(RequestImageInfo requestImageInfo) {
        IRequestParams params =
                withImageUrl(requestImageInfo.getRequestUrl());
        if (requestImageInfo.getImageFile() != null
                && requestImageInfo.getImageFile().exists()) {
            params = withImageFile(requestImageInfo.getImageFile());
        }
        if (requestImageInfo.getLocalDrawable() != null) {
            params = withImage(requestImageInfo.getLocalDrawable());
        }
        if (requestImageInfo.getLocalDrawableRes() != 0) {
            params = withImage(requestImageInfo.getLocalDrawableRes());
        }
        params
                .withImageSize(requestImageInfo.getImageSize())
                .withCustomizedImageSize(requestImageInfo.getCustomizedImageSize())
                .withDirectUrl(requestImageInfo.isIsDirectUrl())
                .withImageFormat(requestImageInfo.getImageFormat())
                .withCtype(requestImageInfo.getCtype());
        return this;
    }


    @Override
    public IRequestParams withImage(Drawable drawable) {
        mRequestImageInfoBuilder.localDrawable(drawable);
        return this;
    }

    @Override
    public IRequestParams withImage(String imageUrl) {
        mRequestImageInfoBuilder.requestUrl(imageUrl);
        return this;
    }

    @Override
    public IRequestParams withImage(File file) {
        mRequestImageInfoBuilder.imageFile(file);
        return this;
    }

    @Override
    public IRequestParams withImage(int drawableRes) {
        mRequestImageInfoBuilder.localDrawableRes(drawableRes);
        return this;
    }

    @Override
    public IRequestParams withImageUrl(String imageUrl) {
        mRequestImageInfoBuilder.requestUrl(imageUrl);
        return this;
    }

    @Override
    public IRequestParams withImageSize(int imageSize) {
        mRequestImageInfoBuilder.imageSize(imageSize);
        return this;
    }

    @Override
    public IRequestParams withDirectUrl(boolean isDirect) {
        mRequestImageInfoBuilder.directUrl(isDirect);
        return this;
    }

    @Override
    public IRequestParams withImageFile(File file) {
        mRequestImageInfoBuilder.imageFile(file);
        return this;
    }

    /**
     * The path is wrapped without checking that it exists; a null path makes the File constructor
     * throw.
     */
    @Override
    public IRequestParams withImageFile(String filePath) {
        File file = new File(filePath);
        mRequestImageInfoBuilder.imageFile(file);
        return this;
    }

    @Override
    public IRequestParams withCtype(String ctype) {
        mRequestImageInfoBuilder.ctype(ctype);
        return this;
    }

    @Override
    public IRequestParams withResponseScaleType(ImageView.ScaleType scaleType) {
        mViewTargetInfoBuilder.scaleType(scaleType);
        return this;
    }

    @Override
    public IRequestParams withBlurEffect(int radius) {
        mProcessImageInfoBuiler.blurRadius(radius);
        return this;
    }

    @Override
    public IRequestParams withBlurEffect(int scaleRatio, int radius) {
        mProcessImageInfoBuiler.blurRadius(radius).blurScaleRatio(scaleRatio);
        return this;
    }

    @Override
    public IRequestParams withImageFormat(ImageFormat format) {
        mRequestImageInfoBuilder.imageFormat(format);
        return this;
    }

    @Override
    public IRequestParams withCustomizedImageSize(int width, int height) {
        // Formats 300 and 200 as "300x200&", the form setCustomizedImageSize checks for, but
        // stores it without that check.
        mRequestImageInfoBuilder.customizedImageSize(width + "x" + height + "&");
        return this;
    }

    @Override
    public IRequestParams withCustomizedImageSize(String customizedImageSize) {
        // Stored as given, unlike setCustomizedImageSize, which checks the format first.
        mRequestImageInfoBuilder.customizedImageSize(customizedImageSize);
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderScaleType(ImageView.ScaleType scaleType) {
        mPlaceHolderInfoBuilder.scaleType(scaleType);
        return this;
    }

    @Override
    public IRequestParams withLocalDrawable(@IdRes int drawableRes) {
        mRequestImageInfoBuilder.localDrawableRes(drawableRes);
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderImage(int placeHolderRes) {
        // Zero clears the placeholder to null; any other id is loaded through the application
        // context's resources rather than the view's context.
        if (placeHolderRes == 0) {
            mPlaceHolderInfoBuilder.placeHolderImage(null);
            return this;
        }
        mPlaceHolderInfoBuilder.placeHolderImage(
                ImageContextUtil.getApplicationContext().getResources().getDrawable(placeHolderRes));
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderImageDrawable(Drawable placeHolderDrawable) {
        mPlaceHolderInfoBuilder.placeHolderImage(placeHolderDrawable);
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderImageNight(int placeHolderRes) {
        if (placeHolderRes == 0) {
            mPlaceHolderInfoBuilder.placeHolderImageNight(null);
            return this;
        }
        mPlaceHolderInfoBuilder.placeHolderImageNight(
                ImageContextUtil.getApplicationContext().getResources().getDrawable(placeHolderRes));
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderImageNightDrawable(Drawable placeHolderDrawable) {
        mPlaceHolderInfoBuilder.placeHolderImageNight(placeHolderDrawable);
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderBackground(int backgroundRes) {
        // Unlike the placeholder image, zero stages a transparent drawable rather than null, so an
        // earlier background is replaced by a transparent one.
        if (backgroundRes == 0) {
            mPlaceHolderInfoBuilder.placeHolderBackground(
                    ImageContextUtil.getApplicationContext().getResources().getDrawable(android.R.color.transparent));
            return this;
        }
        mPlaceHolderInfoBuilder.placeHolderBackground(
                ImageContextUtil.getApplicationContext().getResources().getDrawable(backgroundRes));
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderBackgroundDrawable(Drawable backgroundDrawable) {
        // A null drawable is likewise turned into a transparent one rather than staged as null.
        if (backgroundDrawable == null) {
            mPlaceHolderInfoBuilder.placeHolderBackground(
                    ImageContextUtil.getApplicationContext().getResources().getDrawable(android.R.color.transparent));
            return this;
        }
        mPlaceHolderInfoBuilder.placeHolderBackground(backgroundDrawable);
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderBackgroundNight(int backgroundRes) {
        // Follows the same rule as the day background: zero becomes transparent.
        if (backgroundRes == 0) {
            mPlaceHolderInfoBuilder.placeHolderBackgroundNight(
                    ImageContextUtil.getApplicationContext().getResources().getDrawable(android.R.color.transparent));
            return this;
        }
        mPlaceHolderInfoBuilder.placeHolderBackgroundNight(
                ImageContextUtil.getApplicationContext().getResources().getDrawable(backgroundRes));
        return this;
    }

    @Override
    public IRequestParams withPlaceHolderBackgroundNightDrawable(Drawable backgroundDrawable) {
        // Follows the same rule as the day background: null becomes transparent.
        if (backgroundDrawable == null) {
            mPlaceHolderInfoBuilder.placeHolderBackgroundNight(
                    ImageContextUtil.getApplicationContext().getResources().getDrawable(android.R.color.transparent));
            return this;
        }
        mPlaceHolderInfoBuilder.placeHolderBackgroundNight(backgroundDrawable);
        return this;
    }


    @Override
    public IRequestParams withResponseStatusListener(OnImageResponseStatusListener onImageResponseStatusListener) {
        mImageResponseStatusListener = onImageResponseStatusListener;
        return this;
    }

    @Override
    public IRequestParams withGifLoopCount(int gifLoopCount) {
        mViewTargetInfoBuilder.gifLoopCount(gifLoopCount);
        return this;
    }

    @Override
    public IRequestParams withSkipMemoryCache(boolean skipMemoryCache) {
        if (getImageLoader() != null) {
            getImageLoader().skipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    @Override
    public IRequestParams addListener(RequestListener requestListener) {
        if (getImageLoader() != null) {
            getImageLoader().addInterceptListener(requestListener);
        }
        return this;
    }

    @Override
    public IRequestParams build() {
        if (!TextUtils.isEmpty(getImageUrl())) {
            loadImageForUrl();
            return this;
        }
        loadImage();
        return this;
    }

    @Override
    public void cancelRequest() {
        if (getImageLoader() != null) {
            getImageLoader().cancleRequest();
        }
    }

    @Override
    public IRequestParams withCancelCrossFade() {
        mProcessImageInfoBuiler.cancelCrossFade(true);
        return this;
    }


    /**
     * Accepts only a width, an x, a height and one trailing ampersand, with both numbers positive.
     * "300x200&" gives positionx 3 and lastposition 7, which equals the length minus one, so it is
     * stored; "300x200" fails because indexOf('&') returns -1, and a non-numeric part makes
     * parseInt throw NumberFormatException.
     */
    public void setCustomizedImageSize(String customizedImageSize) {
        int positionx = customizedImageSize.indexOf('x');
        int lastposition = customizedImageSize.indexOf('&');
        // indexOf finds the first ampersand, so an ampersand in the middle fails the end-position
        // test.
        if (positionx == -1 || lastposition != customizedImageSize.length() - 1 || lastposition <= positionx) {
            throw new NullPointerException("check your parameter");
        } else {
            String width = customizedImageSize.substring(0, positionx);
            String height = customizedImageSize.substring(positionx + 1, lastposition);
            if (Integer.parseInt(width) > 0 && Integer.parseInt(height) > 0) {
                mRequestImageInfoBuilder.customizedImageSize(customizedImageSize);
            } else {
                throw new NullPointerException("check your parameter");
            }
        }

    }

    /**
     * Throws instead of returning null when no size has been staged.
     */
    public String getCustomizedImageSize() {
        if (mRequestImageInfoBuilder.mCustomizedImageSize == null) {
            throw new NullPointerException("mCustomizedImageSize is null,Please set!!!");
        }
        return mRequestImageInfoBuilder.mCustomizedImageSize;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        mLoadSuccess = false;
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        mLoadSuccess = true;
        return false;
    }

    /**
     * Repaints only after a failed load; the scale type comes from a fresh snapshot of the
     * placeholder builder.
     */
    public void onNightmodeChange(Resources.Theme themeId, boolean nightMode) {
        if (mLoadSuccess) { return ; }

        PlaceHolderInfo placeHolderInfo = mPlaceHolderInfoBuilder.build();
        mImageView.setScaleType(placeHolderInfo.getScaleType());
        // Without a theme, the day placeholder and background staged in the builder are used.
        if (themeId == null) {
            mImageView.setImageDrawable(placeHolderInfo.getPlaceHolderImage());
            mImageView.setBackground(placeHolderInfo.getBackground());
            return;
        }

        // When initAttr found an attribute, the drawable is resolved from the new theme, and the
        // TypedArray is recycled afterwards, as Android requires.
        if (attrPlaceholder != -1) {
            TypedArray ta = themeId.obtainStyledAttributes(new int[] { attrPlaceholder });
            Drawable placeHolderDrawable =  ta.getDrawable(0);
            mImageView.setImageDrawable(placeHolderDrawable);
            ta.recycle();
        } else {
            mImageView.setImageDrawable(placeHolderInfo.getPlaceHolderImage());
        }

        if (attrPlaceholderBackground != -1) {
            TypedArray ta = themeId.obtainStyledAttributes(new int[] { attrPlaceholderBackground });
            Drawable placeHolderBgDrawable =  ta.getDrawable(0);
            mImageView.setBackground(placeHolderBgDrawable);
            ta.recycle();
        } else {
            mImageView.setBackground(placeHolderInfo.getBackground());
        }
    }
}
