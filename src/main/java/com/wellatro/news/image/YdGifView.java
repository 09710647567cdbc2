/*
 * Shows a static thumbnail while an animated GIF loads over the network, then swaps the thumbnail
 * out for the GIF. Chained with* calls fill two RequestImageInfo builders, one for the GIF and one
 * for the thumbnail. withShowThumb() loads the thumbnail at once, and build() starts the GIF
 * request. Status events from mImageResponseStatusListener switch the thumbnail, the GIF view and
 * the loading overlay, and are passed on to an optional OnGifProgressCallback. When a GifDrawable
 * arrives, its bytes go to the file cache on an IO thread if no cache file exists yet.
 */
package com.wellatro.news.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.ByteBufferUtil;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.helper.image.CoverDrawable;
import com.wellatro.news.helper.image.ICoverDrawableAttribute;
import com.wellatro.news.ui.widgets.YdCircleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.ByteBuffer;

public class YdGifView extends FrameLayout implements ICoverDrawableAttribute {
	private static final String TAG = YdGifView.class.getSimpleName();

	private YdNetworkImageView mGifImage;
	private YdNetworkImageView mGifThumb;
	private FrameLayout mLoadContainer;
	private YdCircleView mLoadCircle;
	private TextView mLoadText;
	/**
	 * When false, every loading, error and tip state hides the text label and shows only the ring
	 * or nothing; set through setLoadingConfig.
	 */
	private boolean mbShowTxt = true;
	private OnGifProgressCallback mGifProgressCallback;
	/**
	 * When true, each onMeasure resizes both image views to the sizes in the incoming (possibly
	 * rewritten) measure specs.
	 */
	private boolean mbMatchParent;
	/**
	 * Set by withByWidthCalculate; onFinished then derives the GIF view's height from mWidth and
	 * the loaded drawable's aspect ratio.
	 */
	private boolean mWithByWidthCalculate;
	/**
	 * mWidth and mHeight are the target size in pixels, used for aspect scaling in measuring, for
	 * the thumbnail request size and for the size string in build().
	 */
	private int mHeight;
	private int mWidth;
	/**
	 * One-shot flag: withWidthAndHeight sets it when the view has no measured size yet, and the
	 * next onMeasure consumes and clears it.
	 */
	private boolean initSize;
	/**
	 * Gates the overlay in setLoadContainerVisible, so every loading, error and tip state respects
	 * it.
	 */
	private boolean mShowLoadingProcess = true;
	private CoverDrawable coverDrawable;
	/**
	 * Also read by the cache-writing task and getGifFilePath, so both derive the cache file from
	 * the current builder state.
	 */
	private RequestImageInfo.Builder mGifRequestImageInfo;
	private RequestImageInfo.Builder mThumbRequestImageInfo;

	public YdGifView(@NonNull Context context) {
		this(context, null);
	}

	public YdGifView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YdGifView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		// Inflation must come first; every findViewById below depends on the inflated children.
		inflate(getContext(), R.layout.view_gif, this);

		// Clears the will-not-draw flag so this layout takes the normal draw path, where
		// onDrawForeground paints the cover.
		setWillNotDraw(false);

		mGifImage = (YdNetworkImageView) findViewById(R.id.gif_image_view);
		mGifThumb = (YdNetworkImageView) findViewById(R.id.gif_thumb);
		mLoadContainer = (FrameLayout) findViewById(R.id.load_container);
		mLoadContainer.setVisibility(GONE);
		mLoadCircle = (YdCircleView) findViewById(R.id.load_circle);
		mLoadText = (TextView) findViewById(R.id.load_text);
		// A tap on the overlay reruns build(), so the error state doubles as a retry button.
		mLoadContainer.setOnClickListener(mClickListener);
		mShowLoadingProcess = true;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.YdGifView,
				defStyleAttr, 0);

		// Must run after mGifThumb is found, because the attributes are copied onto it, and before
		// recycle() below invalidates the TypedArray.
		initCoverDrawable(typedArray);

		mGifRequestImageInfo = RequestImageInfo.newBuilder();
		mThumbRequestImageInfo = RequestImageInfo.newBuilder();

		typedArray.recycle();
	}

	/**
	 * Reads the cover attributes, with defaults of no drawable, ratio 0, start-from-top false and
	 * start-from-bottom true. It applies the same values to this view's CoverDrawable and to the
	 * thumbnail, which draws its own cover.
	 */
	private void initCoverDrawable(TypedArray typedArray) {
		coverDrawable = new CoverDrawable();

		Drawable drawable = typedArray.getDrawable(R.styleable.YdGifView_cover_drawable);
		float ratio = typedArray.getFloat(R.styleable.YdGifView_cover_drawable_height_ratio, 0f);
		boolean startFromTop = typedArray.getBoolean(R.styleable.YdGifView_cover_drawable_start_from_top, false);
		boolean startFromBottom = typedArray.getBoolean(R.styleable.YdGifView_cover_drawable_start_from_bottom, true);


		coverDrawable
				.setCoverDrawable(drawable)
				.setCoverDrawableHeightRatio(ratio)
				.setCoverStartFromTop(startFromTop)
				.setCoverStartFromBottom(startFromBottom);

		mGifThumb
				.setCoverDrawable(drawable)
				.setCoverDrawableHeightRatio(ratio)
				.setCoverStartFromTop(startFromTop)
				.setCoverStartFromBottom(startFromBottom);
	}

	private final View.OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.load_container) {
				build();
			}
		}
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Only the first measure pass after a deferred withWidthAndHeight rescales. An UNSPECIFIED
		// axis is derived from the other axis using the mWidth:mHeight ratio. If both axes are
		// fixed, the spec sizes stay as they are.
		if (initSize) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			boolean isWidthFix = widthMode != MeasureSpec.UNSPECIFIED;
			boolean isHeightFix = heightMode != MeasureSpec.UNSPECIFIED;

			if (!isWidthFix && !isHeightFix) {
				widthSize = this.mWidth;
				heightSize = this.mHeight;
			} else if (isWidthFix && !isHeightFix) {
				// Example: width EXACTLY 1080 and height UNSPECIFIED, with a 540x300 target, gives
				// height = 1080 / 540 * 300 = 600.
				heightSize = (int) (((float) widthSize / (float) this.mWidth) * (float) this.mHeight);
			} else if (!isWidthFix) {
				widthSize = (int) (((float) heightSize / (float) this.mHeight) * (float) this.mWidth);
			}

			adjustViewSize(mGifImage, widthSize, heightSize);
			adjustViewSize(mGifThumb, widthSize, heightSize);
			initSize = false;
			// The specs are rebuilt with the computed sizes but the original modes, so
			// super.onMeasure lays out the children with them.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		}
		if (mbMatchParent) {
			adjustViewSize(mGifImage, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			adjustViewSize(mGifThumb, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onDrawForeground(Canvas canvas) {
		super.onDrawForeground(canvas);
		// The cover is painted here only while the thumbnail is hidden, because the visible
		// thumbnail already draws the same cover itself.
		if (mGifThumb.getVisibility() != VISIBLE) {
			coverDrawable.drawCover(this, canvas);
		}
	}


	@Deprecated
	public void setUrl(String url, int size, boolean isDirect) {
		withUrl(url).withImageSize(size).withIsDirect(isDirect);
	}

	/**
	 * The URL goes to both builders, so the thumbnail and the GIF are always requested from the
	 * same source.
	 */
	public YdGifView withUrl(String url) {
		this.mGifRequestImageInfo.requestUrl(url);
		this.mThumbRequestImageInfo.requestUrl(url);
		return this;
	}

	public YdGifView withImageSize(int imageSize) {
		mGifRequestImageInfo.imageSize(imageSize);
		return this;
	}

	public YdGifView withThumbImageSize(int imageSize) {
		mThumbRequestImageInfo.imageSize(imageSize);
		return this;
	}

	/**
	 * The direct flag is likewise shared by both requests.
	 */
	public YdGifView withIsDirect(boolean isDirect) {
		mGifRequestImageInfo.directUrl(isDirect);
		mThumbRequestImageInfo.directUrl(isDirect);
		return this;
	}

	public YdGifView withScaleType(ImageView.ScaleType scaleType) {
		mGifImage.withResponseScaleType(scaleType);
		return this;
	}

	/**
	 * Only the width is fixed here; the height is set after loading, in onFinished, from the
	 * drawable's intrinsic ratio.
	 */
	public YdGifView withByWidthCalculate(int widthPixels) {
		this.mWidth = widthPixels;
		this.mWithByWidthCalculate = true;
		return this;
	}

	public YdGifView withThumbPlaceHolderScaleType(ImageView.ScaleType scaleType) {
		this.mGifThumb.withPlaceHolderScaleType(scaleType);
		return this;
	}

	public YdGifView withThumbPlaceHolderImage(int placeHolderRes) {
		this.mGifThumb.withPlaceHolderImage(placeHolderRes);
		return this;
	}

	public YdGifView withThumbPlaceHolderBackground(int backgroundRes) {
		this.mGifThumb.withPlaceHolderBackground(backgroundRes);
		return this;
	}

	public YdGifView withPlaceHolderScaleType(ImageView.ScaleType scaleType) {
		this.mGifImage.withPlaceHolderScaleType(scaleType);
		return this;
	}

	public YdGifView withPlaceHolderImage(int placeHolderRes) {
		this.mGifImage.withPlaceHolderImage(placeHolderRes);
		return this;
	}

	public YdGifView withPlaceHolderBackground(int backgroundRes) {
		this.mGifImage.withPlaceHolderBackground(backgroundRes);
		return this;
	}

	public YdGifView withOnGifProgressCallback(OnGifProgressCallback onGifProgressCallback) {
		this.mGifProgressCallback = onGifProgressCallback;
		return this;
	}

	public YdGifView withMatchParent(boolean matchParent) {
		mbMatchParent = matchParent;
		return this;
	}

	/**
	 * 按给定宽高调整图片视图大小；尚未测量时推迟到下一次 onMeasure
	 */
	public YdGifView withWidthAndHeight(int width, int height) {
		this.mWidth = width;
		this.mHeight = height;
		int tempWidth = getMeasuredWidth();
		int tempHeight = getMeasuredHeight();
		// Before the first layout the measured size is 0, so the work is deferred: initSize makes
		// the next onMeasure apply the ratio, and requestLayout triggers that pass.
		if (tempWidth == 0 || tempHeight == 0) {
			initSize = true;
			requestLayout();
		} else {
			// The parent must supply MarginLayoutParams, since the cast has no fallback.
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
			// Anything other than WRAP_CONTENT, MATCH_PARENT included, counts as fixed. Unlike
			// onMeasure, this branch reads the layout params rather than the spec modes.
			boolean isWidthFix = layoutParams.width != LayoutParams.WRAP_CONTENT;
			boolean isHeightFix = layoutParams.height != LayoutParams.WRAP_CONTENT;
			tempWidth = getMeasuredWidth();
			tempHeight = getMeasuredHeight();

			if (!isWidthFix && !isHeightFix) {
				tempWidth = this.mWidth;
				tempHeight = this.mHeight;
			} else if (isWidthFix && !isHeightFix) {
				// Example: measured width 720 with a 400x300 target gives height = 720 / 400 * 300
				// = 540.
				tempHeight = (int) (((float) tempWidth / (float) this.mWidth) * (float) this.mHeight);
			} else if (!isWidthFix) {
				tempWidth = (int) (((float) tempHeight / (float) this.mHeight) * (float) this.mWidth);
			}

			adjustViewSize(mGifImage, tempWidth, tempHeight);
			adjustViewSize(mGifThumb, tempWidth, tempHeight);
		}
		return this;
	}

	public YdGifView withShowThumb(boolean showTip) {
		// With no URL set, nothing is loaded and the tip state is left unchanged.
		if (TextUtils.isEmpty(mThumbRequestImageInfo.requestUrl)) {
			return this;
		}

		// The thumbnail request is sent at once and uses mWidth and mHeight as its customized
		// size, so size setters must be called before this.
		mGifThumb
				.withImageUrl(mThumbRequestImageInfo.requestUrl)
				.withImageFormat(ImageFormat.THUMBNAIL)
				.withDirectUrl(mThumbRequestImageInfo.mIsDirectUrl)
				.withCustomizedImageSize(mWidth, mHeight)
				.withImageSize(5).build();

		if (showTip) {
			showTip();
		} else {
			hideTip();
		}
		return this;
	}

	public YdGifView withGifFile(File gifFile) {
		mGifRequestImageInfo.imageFile(gifFile);
		return this;
	}

	/**
	 * Applied to the overlay right away as well as to later state changes.
	 */
	public YdGifView withShowLoadingProcess(boolean showLoadingProcess) {
		this.mShowLoadingProcess = showLoadingProcess;
		setLoadContainerVisible();
		return this;
	}

	public YdGifView setStrokeWidth(int strokeWidth) {
		mGifImage.withStrokeWidth(strokeWidth);
		return this;
	}

	public YdGifView setThumbStrokeWidth(int strokeWidth) {
		mGifThumb.withStrokeWidth(strokeWidth);
		return this;
	}

	public YdGifView withCancleCrossFade() {
		mGifThumb.withCancelCrossFade();
		return this;
	}

	public YdGifView build() {
		// The ring is rewound so a retry from the overlay starts from an empty circle.
		resetProgress();
		// Example: 540 and 300 give the size string "540x300&". The string is left out when either
		// dimension is zero or negative.
		if (mWidth > 0 && mHeight > 0) {
			mGifRequestImageInfo.customizedImageSize(mWidth + "x" + mHeight + "&");
		}
		// The format and size are set on every build, overriding whatever was set on this builder
		// earlier.
		mGifRequestImageInfo.imageFormat(ImageFormat.GIF);
		mGifRequestImageInfo.imageSize(10);

		mGifImage
				.withRequestImageInfo(mGifRequestImageInfo.build())
				.addListener(new RequestListener() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model,
												Target target, boolean isFirstResource) {
						// Returning false leaves failure handling to Glide's normal path; the
						// failure also reaches onFailed in the status listener.
						return false;
					}

					@SuppressLint("CheckResult")
					@Override
					public boolean onResourceReady(
							final Object resource, Object model, Target target,
							DataSource dataSource, boolean isFirstResource) {
						if (resource instanceof GifDrawable) {

							Observable.create(new ObservableOnSubscribe<Object>() {
								@Override
								public void subscribe(ObservableEmitter<Object> e) throws Exception {
									// The path is computed from the same builder as
									// getGifFilePath, so the path passed to onFinished names the
									// file written here.
									File file = FileCacheUtil.getCacheFile(mGifRequestImageInfo.build());

									// Writing happens only when the file is missing, so repeated
									// loads of the same GIF do not rewrite it.
									if (null != file && !file.exists()) {
										ByteBuffer byteBuffer = ((GifDrawable) resource).getBuffer();
										ByteBufferUtil.toFile(byteBuffer, file);
									}
								}
							}).subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Consumer<Object>() {
										@Override
										public void accept(Object o) {
										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) {
										}
									});
						}

						// Returning false lets Glide still deliver the drawable to its target as
						// usual.
						return false;
					}
				})
				.withResponseStatusListener(mImageResponseStatusListener)
				.build();
		return this;
	}

	public void resetProgress() {
		if (mLoadCircle != null) {
			mLoadCircle.setAngle(0f);
		}
	}

	private final OnImageResponseStatusListener mImageResponseStatusListener = new OnImageResponseStatusListener() {

		@Override
		public void onFinished(Drawable response) {
			// Integer math example: mWidth 540 with a 400x300 drawable gives height = 540 * 300 /
			// 400 = 405.
			if (mWithByWidthCalculate && response != null) {
				ViewGroup.LayoutParams imViewParams = mGifImage.getLayoutParams();
				int imageViewHeight = response.getIntrinsicHeight();
				int imageViewWidth = response.getIntrinsicWidth();
				imViewParams.width = mWidth;
				imViewParams.height = (mWidth * imageViewHeight) / imageViewWidth;
				mGifImage.setLayoutParams(imViewParams);
			}
			// This is the final state: the GIF is shown, and the thumbnail and overlay are hidden.
			checkGifVisiable();
			mLoadText.setVisibility(GONE);
			if (mGifProgressCallback != null) {
				// The callback receives the cache path derived from the current GIF builder.
				mGifProgressCallback.onFinished(getGifFilePath());
			}
		}

		@Override
		public void onProgress(int percent, long bytesCurrent, long bytesTotal) {
			showLoading(percent);
			if (mGifProgressCallback != null) {
				mGifProgressCallback.onProgress(percent);
			}
		}

		@Override
		public void onFailed() {
			showError();
			if (mGifProgressCallback != null) {
				mGifProgressCallback.onFailed();
			}
		}
	};

	private void showLoading(float progress) {
		// The thumbnail stays visible under the overlay while the GIF view is hidden until
		// onFinished.
		mGifThumb.setVisibility(VISIBLE);
		mGifImage.setVisibility(GONE);
		setLoadContainerVisible();
		mLoadCircle.setVisibility(VISIBLE);
		// The percent is mapped to degrees; for example, 50 gives a 180 degree arc.
		mLoadCircle.setAngle(360 * progress / 100);

		if (mbShowTxt) {
			mLoadText.setVisibility(VISIBLE);
			mLoadText.setText(getContext().getString(R.string.gif_load_progress, (int) progress));
			mLoadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			mLoadText.setVisibility(GONE);
		}
	}

	/**
	 * The ring is hidden and failure text shown. If the overlay is visible, tapping it retries
	 * through build().
	 */
	private void showError() {
		mGifImage.setVisibility(GONE);
		mGifThumb.setVisibility(VISIBLE);
		setLoadContainerVisible();
		mLoadCircle.setVisibility(GONE);
		if (mbShowTxt) {
			mLoadText.setVisibility(VISIBLE);
			mLoadText.setText(getContext().getString(R.string.gif_load_failed));
			mLoadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		} else {
			mLoadText.setVisibility(GONE);
		}
	}

	/**
	 * This is the idle prompt shown before loading, with a larger 17dip label.
	 */
	private void showTip() {
		mGifImage.setVisibility(GONE);
		mGifThumb.setVisibility(VISIBLE);
		setLoadContainerVisible();
		mLoadCircle.setVisibility(GONE);
		if (mbShowTxt) {
			mLoadText.setVisibility(VISIBLE);
			mLoadText.setText(getContext().getString(R.string.gif_load_text));
			mLoadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		} else {
			mLoadText.setVisibility(GONE);
		}
	}

	/**
	 * Every overlay-showing state goes through here, so the overlay stays hidden whenever
	 * mShowLoadingProcess is false.
	 */
	private void setLoadContainerVisible() {
		if (null != mLoadContainer) {
			mLoadContainer.setVisibility(mShowLoadingProcess ? VISIBLE : GONE);
		}
	}

	/**
	 * Only the thumbnail is shown, and the overlay is hidden regardless of mShowLoadingProcess.
	 */
	private void hideTip() {
		mGifThumb.setVisibility(VISIBLE);
		mGifImage.setVisibility(GONE);
		mLoadContainer.setVisibility(GONE);
		mLoadCircle.setVisibility(GONE);
	}

	private void checkGifVisiable() {
		mGifImage.setVisibility(VISIBLE);
		mGifThumb.setVisibility(GONE);
		mLoadContainer.setVisibility(GONE);
	}


	/**
	 * The params are FrameLayout.LayoutParams, so the child must sit directly in this layout.
	 * Missing params are created, and the view is always centered.
	 */
	private static void adjustViewSize(View view, int width, int height) {
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(width, height);
		}

		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		view.setLayoutParams(params);
	}

	public String getUrl() {
		return mGifRequestImageInfo.requestUrl;
	}

	/**
	 * The path is recomputed from the builder on each call, so changing the URL later changes the
	 * returned path.
	 */
	public String getGifFilePath() {
		return FileCacheUtil.getCacheFilePath(mGifRequestImageInfo.build());
	}

	public YdNetworkImageView getGifThumb() {
		return mGifThumb;
	}

	public YdNetworkImageView getGifImage() {
		return mGifImage;
	}

	public void setThumbImageRoundRadius(int radius) {
		mGifThumb.withRadius(radius);
	}

	public void setThumbImageStrokeWidth(int width) {
		mGifThumb.withStrokeWidth(width);
	}

	/**
	 * Each cover setter below updates both this view's cover and the thumbnail's, keeping the two
	 * in sync whichever one is visible.
	 */
	@Override
	public YdGifView setCoverDrawable(Drawable drawable) {
		coverDrawable.setCoverDrawable(drawable);

		mGifThumb.setCoverDrawable(drawable);
		return this;
	}

	@Override
	public YdGifView setCoverDrawableHeightRatio(float coverDrawableHeightRatio) {
		coverDrawable.setCoverDrawableHeightRatio(coverDrawableHeightRatio);

		mGifThumb.setCoverDrawableHeightRatio(coverDrawableHeightRatio);
		return this;
	}

	@Override
	public YdGifView setCoverStartFromTop(boolean startFromTop) {
		coverDrawable.setCoverStartFromTop(startFromTop);
		mGifThumb.setCoverStartFromTop(startFromTop);
		return this;
	}

	@Override
	public YdGifView setCoverStartFromBottom(boolean startFromBottom) {
		coverDrawable.setCoverStartFromBottom(startFromBottom);
		mGifThumb.setCoverStartFromBottom(startFromBottom);
		return this;
	}

	/**
	 * 设置占位图的大小、背景色和图片，并隐藏加载进度
	 */
	public YdGifView setGifPlaceholder(int w, int h, @ColorRes int color, @DrawableRes int resId) {
		// Only the thumbnail is resized here; the GIF view keeps its size.
		adjustViewSize(mGifThumb, w, h);
		mGifThumb.setBackgroundColor(getResources().getColor(color));
		mGifThumb.setImageResource(resId);
		mGifThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mLoadContainer.setVisibility(View.GONE);
		mLoadCircle.setVisibility(View.GONE);
		return this;
	}

	/**
	 * The colors are resource ids, resolved here. showTxt affects only later state changes, not
	 * any label already shown.
	 */
	public YdGifView setLoadingConfig(@ColorRes int circleColor, @ColorRes int defaultCircleColor,
									  @ColorRes int bgColor, int strokeWidth, boolean showTxt) {
		mLoadContainer.setBackgroundColor(getResources().getColor(bgColor));
		mLoadCircle.setBackgroundColor(getResources().getColor(bgColor));
		mLoadCircle.setColor(getResources().getColor(circleColor));
		mLoadCircle.setDefaultColor(getResources().getColor(defaultCircleColor));
		mLoadCircle.setStrokeWidth(strokeWidth);
		mbShowTxt = showTxt;
		return this;
	}

	/**
	 * Receives the status events forwarded from the load listener; onFinished is given
	 * getGifFilePath().
	 */
	public interface OnGifProgressCallback {
		void onProgress(int progress);

		void onFailed();

		void onFinished(String gifPath);
	}
}
