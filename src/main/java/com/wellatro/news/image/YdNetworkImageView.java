package com.wellatro.news.image;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.request.RequestListener;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.image.CoverDrawable;
import com.wellatro.news.helper.image.ICoverDrawableAttribute;
import com.wellatro.news.helper.image.NetworkImageHelper;
import com.wellatro.news.helper.image.RoundAttrs;
import com.wellatro.news.helper.image.RoundHelper;
import com.wellatro.news.loader.IRequestParams;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.io.File;

/**
 * An image view that loads its picture from a URL, a file or a resource through Glide
 * (NetworkImageHelper and the image loader), and draws rounded corners, a border and an optional
 * cover (RoundHelper, CoverDrawable). Settings are given with the with* calls and take effect on
 * build(); setImageUrl sets the common ones and loads at once.
 */
public class YdNetworkImageView extends YdImageView implements IRequestParams, RoundAttrs, ICoverDrawableAttribute {

    private NetworkImageHelper mNetworkImageHelper;
    private RoundHelper mRoundHelper;
    private CoverDrawable mCoverDrawable;

    public YdNetworkImageView(Context context) {
        this(context, null);
    }

    public YdNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YdNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    protected void init(AttributeSet attrs, int defStyle) {
        mNetworkImageHelper = new NetworkImageHelper();
        mNetworkImageHelper.init(this);
        mRoundHelper = new RoundHelper(getContext(), this);
        mCoverDrawable = new CoverDrawable();
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.YdNetworkImageView, defStyle, 0);
        mNetworkImageHelper.initAttr(attrs, a);
        mRoundHelper.init(getContext(), attrs, a);
        a.recycle();
        mRoundHelper.buildRound();
    }

    /** Loads url at the server size code imageSize; a direct url is used as it is. */
    public void setImageUrl(String url, int imageSize, boolean directUrl) {
        withImageUrl(url).withImageSize(imageSize).withDirectUrl(directUrl).build();
    }

    public void setImageUrl(String url, int imageSize, String ctype, boolean directUrl) {
        withImageUrl(url).withImageSize(imageSize).withCtype(ctype).withDirectUrl(directUrl).build();
    }

    /** As setImageUrl, drawn as a circle when roundAsCircle is set (profile images). */
    public void setImageUrl(String url, int imageSize, boolean directUrl, boolean roundAsCircle) {
        setImageUrl(url, imageSize, directUrl, roundAsCircle, null);
    }

    public void setImageUrl(String url, int imageSize, boolean directUrl, boolean roundAsCircle,
                            OnImageResponseStatusListener listener) {
        withRoundAsCircle(roundAsCircle);
        withImageUrl(url).withImageSize(imageSize).withDirectUrl(directUrl)
                .withResponseStatusListener(listener).build();
    }

    /**
     * Asks the server for a picture of width x height pixels (image size 5). Unchecked, as its
     * callers pass the view's size, which is 0 before its first layout.
     */
    public void setCustomizedImageSize(int width, int height) {
        mNetworkImageHelper.withCustomizedImageSize(width, height);
    }

    public String getCustomizedImageSize() {
        return mNetworkImageHelper.getCustomizedImageSize();
    }

    public void setDefaultImageResId(int resId) {
        withPlaceHolderImage(resId).withPlaceHolderImageNight(resId);
    }

    public void setDefaultBgResId(int resId) {
        withPlaceHolderBackground(resId).withPlaceHolderBackgroundNight(resId);
    }

    /** The format to ask the server for, such as PNG for icons with transparency. */
    public void setImageFormat(ImageFormat imageFormat) {
        withImageFormat(imageFormat);
    }

    /** Shows a drawable the app already holds instead of a downloaded picture. */
    public void setLocalImageDrawable(Drawable drawable) {
        withImage(drawable).build();
    }

    /** The scale type of the loaded picture, applied now and to every later load. */
    public void setmScaleType(ScaleType scaleType) {
        setScaleType(scaleType);
        withResponseScaleType(scaleType);
    }

    public String getImageUrl() {
        return mNetworkImageHelper.getImageUrl();
    }

    @Override
    public void cancelRequest() {
        mNetworkImageHelper.cancelRequest();
    }

    @Override
    public YdNetworkImageView build() {
        mNetworkImageHelper.build();
        return this;
    }

    @Override
    public YdNetworkImageView withImage(int resourceId) {
        mNetworkImageHelper.withImage(resourceId);
        return this;
    }

    @Override
    public YdNetworkImageView withImage(Drawable drawable) {
        mNetworkImageHelper.withImage(drawable);
        return this;
    }

    @Override
    public YdNetworkImageView withImage(File file) {
        mNetworkImageHelper.withImage(file);
        return this;
    }

    @Override
    public YdNetworkImageView withImage(String url) {
        mNetworkImageHelper.withImage(url);
        return this;
    }

    public YdNetworkImageView withImageUrl(String url) {
        mNetworkImageHelper.withImageUrl(url);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderImage(int resourceId) {
        mNetworkImageHelper.withPlaceHolderImage(resourceId);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderImageDrawable(Drawable drawable) {
        mNetworkImageHelper.withPlaceHolderImageDrawable(drawable);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderImageNight(int resourceId) {
        mNetworkImageHelper.withPlaceHolderImageNight(resourceId);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderImageNightDrawable(Drawable drawable) {
        mNetworkImageHelper.withPlaceHolderImageNightDrawable(drawable);
        return this;
    }

    @Override
    public YdNetworkImageView withLocalDrawable(int resourceId) {
        mNetworkImageHelper.withLocalDrawable(resourceId);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderScaleType(ScaleType scaleType) {
        mNetworkImageHelper.withPlaceHolderScaleType(scaleType);
        return this;
    }

    @Override
    public YdNetworkImageView withResponseScaleType(ScaleType scaleType) {
        mNetworkImageHelper.withResponseScaleType(scaleType);
        return this;
    }

    @Override
    public YdNetworkImageView withBlurEffect(int radius) {
        mNetworkImageHelper.withBlurEffect(radius);
        return this;
    }

    @Override
    public YdNetworkImageView withBlurEffect(int radius, int sampling) {
        mNetworkImageHelper.withBlurEffect(radius, sampling);
        return this;
    }

    @Override
    public YdNetworkImageView withGifLoopCount(int loopCount) {
        mNetworkImageHelper.withGifLoopCount(loopCount);
        return this;
    }

    @Override
    public YdNetworkImageView withImageFile(String imagePath) {
        mNetworkImageHelper.withImageFile(imagePath);
        return this;
    }

    @Override
    public YdNetworkImageView withImageFile(File imageFile) {
        mNetworkImageHelper.withImageFile(imageFile);
        return this;
    }

    @Override
    public YdNetworkImageView withImageSize(int imageSize) {
        mNetworkImageHelper.withImageSize(imageSize);
        return this;
    }

    @Override
    public YdNetworkImageView withCustomizedImageSize(String imageSize) {
        mNetworkImageHelper.withCustomizedImageSize(imageSize);
        return this;
    }

    @Override
    public YdNetworkImageView withCustomizedImageSize(int width, int height) {
        mNetworkImageHelper.withCustomizedImageSize(width, height);
        return this;
    }

    @Override
    public YdNetworkImageView withCancelCrossFade() {
        mNetworkImageHelper.withCancelCrossFade();
        return this;
    }

    @Override
    public YdNetworkImageView withImageFormat(ImageFormat imageFormat) {
        mNetworkImageHelper.withImageFormat(imageFormat);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderBackground(int color) {
        mNetworkImageHelper.withPlaceHolderBackground(color);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderBackgroundDrawable(Drawable drawable) {
        mNetworkImageHelper.withPlaceHolderBackgroundDrawable(drawable);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderBackgroundNight(int colorNight) {
        mNetworkImageHelper.withPlaceHolderBackgroundNight(colorNight);
        return this;
    }

    @Override
    public YdNetworkImageView withPlaceHolderBackgroundNightDrawable(Drawable drawable) {
        mNetworkImageHelper.withPlaceHolderBackgroundNightDrawable(drawable);
        return this;
    }

    @Override
    public YdNetworkImageView withSkipMemoryCache(boolean skipMemory) {
        mNetworkImageHelper.withSkipMemoryCache(skipMemory);
        return this;
    }

    @Override
    public YdNetworkImageView withRequestImageInfo(RequestImageInfo requestImageInfo) {
        mNetworkImageHelper.withRequestImageInfo(requestImageInfo);
        return this;
    }

    @Override
    public YdNetworkImageView withResponseStatusListener(OnImageResponseStatusListener listener) {
        mNetworkImageHelper.withResponseStatusListener(listener);
        return this;
    }

    @Override
    public YdNetworkImageView addListener(RequestListener listener) {
        mNetworkImageHelper.addListener(listener);
        return this;
    }

    @Override
    public YdNetworkImageView withDirectUrl(boolean isDirectUrl) {
        mNetworkImageHelper.withDirectUrl(isDirectUrl);
        return this;
    }

    @Override
    public YdNetworkImageView withCtype(String ctype) {
        mNetworkImageHelper.withCtype(ctype);
        return this;
    }

    @Override
    public int getDefaultCornerRadius() {
        return mRoundHelper.getDefaultCornerRadius();
    }

    @Override
    public int getStrokeColor() {
        return mRoundHelper.getStrokeColor();
    }

    @Override
    public int getDefaultStrokeColor() {
        return mRoundHelper.getDefaultStrokeColor();
    }

    @Override
    public int getStrokeWidth() {
        return mRoundHelper.getStrokeWidth();
    }

    @Override
    public int getDefaultStrokeWidth() {
        return mRoundHelper.getDefaultStrokeWidth();
    }

    @Override
    public int getRadius() {
        return mRoundHelper.getRadius();
    }

    @Override
    public float getShadowAlpha() {
        return mRoundHelper.getShadowAlpha();
    }

    @Override
    public int getShadowElevation() {
        return mRoundHelper.getShadowElevation();
    }

    @Override
    public int getHideRadiusSide() {
        return mRoundHelper.getHideRadiusSide();
    }

    @Override
    public boolean isRoundAsCircle() {
        return mRoundHelper.isRoundAsCircle();
    }

    @Override
    public YdNetworkImageView withRadius(int radius) {
        mRoundHelper.withRadius(radius);
        return this;
    }

    @Override
    public YdNetworkImageView withRadius(int radius, int hideRadiusSide) {
        mRoundHelper.withRadius(radius, hideRadiusSide);
        return this;
    }

    @Override
    public YdNetworkImageView withHideRadiusSide(int hideRadiusSide) {
        mRoundHelper.withHideRadiusSide(hideRadiusSide);
        return this;
    }

    @Override
    public YdNetworkImageView withStrokeColor(int color) {
        mRoundHelper.withStrokeColor(color);
        return this;
    }

    @Override
    public YdNetworkImageView withStrokeWidth(int width) {
        mRoundHelper.withStrokeWidth(width);
        return this;
    }

    @Override
    public YdNetworkImageView withShadowAlpha(float shadowAlpha) {
        mRoundHelper.withShadowAlpha(shadowAlpha);
        return this;
    }

    @Override
    public YdNetworkImageView withShadowElevation(int shadowElevation) {
        mRoundHelper.withShadowElevation(shadowElevation);
        return this;
    }

    @Override
    public YdNetworkImageView withRoundAsCircle(boolean roundAsCircle) {
        mRoundHelper.withRoundAsCircle(roundAsCircle);
        return this;
    }

    @Override
    public YdNetworkImageView setCoverDrawable(Drawable drawable) {
        mCoverDrawable.setCoverDrawable(drawable);
        invalidate();
        return this;
    }

    @Override
    public YdNetworkImageView setCoverDrawableHeightRatio(float coverDrawableHeightRatio) {
        mCoverDrawable.setCoverDrawableHeightRatio(coverDrawableHeightRatio);
        invalidate();
        return this;
    }

    @Override
    public YdNetworkImageView setCoverStartFromTop(boolean startFromTop) {
        mCoverDrawable.setCoverStartFromTop(startFromTop);
        invalidate();
        return this;
    }

    @Override
    public YdNetworkImageView setCoverStartFromBottom(boolean startFromBottom) {
        mCoverDrawable.setCoverStartFromBottom(startFromBottom);
        invalidate();
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRoundHelper.buildRound();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRoundHelper.onLayoutForKitKat();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRoundHelper.beforeOnDrawForKitKat(canvas);
        super.onDraw(canvas);
        mCoverDrawable.drawCover(this, canvas);
        mRoundHelper.drawRoundBorder(canvas);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        boolean night = NightModeConfig.getInstance().getNightMode();
        mNetworkImageHelper.onNightmodeChange(theme, night);
        mRoundHelper.onNightModeChange(theme, night);
    }
}
