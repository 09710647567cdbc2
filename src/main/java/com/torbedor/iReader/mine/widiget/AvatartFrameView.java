/*
 * A CircleImageView that crossfades from one bitmap to another inside a rectangle slightly larger
 * than the image. AvatarLoadListener supplies toBitmap, and a 400ms accelerate-decelerate animator
 * drives progress from 0 to 1 through FrameAnimatorListener. onDraw fades fromBitmap out and
 * toBitmap in over frameRect, which is recomputed from imageRect after each layout. reset clears
 * the bitmaps and rewinds the animation to 0.
 */
package com.torbedor.iReader.mine.widiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.glide.ZyImageLoader;
import com.torbedor.iReader.mine.view.CircleImageView;

public class AvatartFrameView extends CircleImageView {

	/**
	 * frameScale = (width / 2) * (12.5 / 106), so a 212px wide view gives 106 * 12.5 / 106 =
	 * 12.5px of outset on each side.
	 */
	private static final float frameBaseSize=106.0F;
	private static final float frameInset=12.5F;
	
	public AvatartFrameView(Context context) {
		this(context, null);
	}
	
	public AvatartFrameView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AvatartFrameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatartFrameView, 0, 0);
		a.recycle();
	}
	
	 /**
	  * Package-private so AvatarLoadListener and FrameAnimatorListener can set these directly.
	  */
	 ValueAnimator animator;
	 Bitmap fromBitmap;
	 Bitmap toBitmap;
	/**base profile bitmap drawn on start of animation*/
	private Bitmap placeholderBitmap;
	private float frameScale;
	 
	protected RectF frameRect;
    protected float progress;
	
	@Override
    protected void init() {
		super.init();
		placeholderBitmap = null;
		frameRect=new RectF();
		// The animator is created once here and reused: the load listener starts it and
		// resetAnimation cancels it.
		this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animator.setDuration(400L);
        this.animator.addUpdateListener(new FrameAnimatorListener(this));
    }
	
	private void updateFrameRect() {
		frameScale = (getWidth() / 2f) * (frameInset/frameBaseSize);			
		frameRect.set(imageRect.left-frameScale, imageRect.top -frameScale, imageRect.right+frameScale, imageRect.bottom+frameScale); 		
		// Centre and radius are recomputed from the same imageRect so they follow the current
		// layout.
		centerX = imageRect.left + (imageRect.width() / 2f);
        centerY = imageRect.top + (imageRect.height() / 2f);
        radius = imageRect.width() / 2f;
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout runs first so imageRect holds the parent class's post-layout values.
        super.onLayout(changed, left, top, right, bottom);
        //save our computed bounds
        updateFrameRect();
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Alphas are complementary; progress 0.25 draws fromBitmap at (int) 191.25 = 191 and
		// toBitmap at (int) 63.75 = 63.
		if (progress < 1f && fromBitmap != null) {
            placeholderPaint.setAlpha((int) ((1f - progress) * 255));
            canvas.drawBitmap(fromBitmap, null, frameRect, placeholderPaint);
        }
		// Recycled bitmaps are skipped because drawing one throws.
		if (progress > 0f && toBitmap != null && !toBitmap.isRecycled()) {
            bitmapPaint.setAlpha((int) (progress * 255f));
            canvas.drawBitmap(toBitmap, null, frameRect, bitmapPaint);
        }
	}
	
	/**
     * load profile image
     * @param url image address
     */
	public void loadImage(final String url) {	
		ZyImageLoader.getInstance().get(url, new AvatarLoadListener(this), 0, 0);		
	}
	
	/**
	 * Drops references only; the view is not invalidated here.
	 */
	public void clearBitmaps() {
		mBitmap = null;
		fromBitmap = null;
		toBitmap = null;
	}
	
	public void resetAnimation(){
		// Progress 0 hides toBitmap and shows fromBitmap at full alpha until a load starts the
		// animator again.
		fromBitmap = placeholderBitmap;
		toBitmap = null;
		animator.cancel();
		progress = 0;
		invalidate();
	}
	
	public void reset(){
		clearBitmaps();
		resetAnimation();
	}

}
