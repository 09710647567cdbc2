/*
 * Draws an avatar through the AvatartFrameView base and cross-fades from a previous image to a new
 * one. previousBitmap is drawn opaque underneath, and mBitmap is drawn over it with an alpha that
 * a 300 ms animation raises toward 1. A nonzero maskColor tints both the image and the frame with
 * SRC_ATOP. setDefBitmap prepares previousBitmap as a circle-clipped copy of a resource, so that
 * image is the one faded away from. fadeAlpha is shared between drawImage and the inner animation
 * class.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.mine.widiget.AvatartFrameView;

import anim.ValueAnimation;

public class AnimateCircleImageView extends AvatartFrameView
{
	/**
	 * Opacity of the new image, from 0 to 1. The animation sets it, a cancel resets it to 0, and
	 * drawImage forces it to 1 once no fade is running.
	 */
	protected float fadeAlpha;
	protected CircleFadeAnimation fadeAnimation;
	protected Bitmap previousBitmap;
	protected Paint maskPaint;
	private boolean layoutDone = false;
	protected int maskColor = 0;
	
	public AnimateCircleImageView(Context context)
	{
		super(context);
	}
	
	public AnimateCircleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AnimateCircleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setMaskColor(int maskColor)
	{
		this.maskColor = maskColor;
	}
	
	@Override
	protected void init()
	{
		super.init();
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	@Override
	protected boolean drawImage(Canvas canvas)
	{
		if(this.mBitmap == null && previousBitmap == null)
		{
			return false;
		}

		boolean imageDrawed = false;

		if(fadeAnimation != null)
		{
			// Lets the fade animation advance inside the draw pass before fadeAlpha is read.
			fadeAnimation.update(this);
		}

		// With no animation, or a finished one, the new image is drawn fully opaque. For example,
		// setImageBitmap(bitmap, false) leaves fadeAlpha at 0 from resetAnimation, and this step
		// raises it to 1.
		if(!isRecycled(this.mBitmap) && (fadeAnimation == null || fadeAnimation.isFinished()))
		{
			fadeAlpha = 1;
		}

		// The old image shows only while the fade is incomplete. At fadeAlpha 0.4 it is drawn
		// opaque, and the new one is drawn on top at alpha 102.
		if(fadeAlpha < 1f && !isRecycled(previousBitmap))
		{
			canvas.drawBitmap(previousBitmap, null, mRect, null);
			imageDrawed = true;
		}

		if(fadeAlpha >= 0 && !isRecycled(this.mBitmap))
		{
			if(maskColor != 0)
			{
				maskPaint.setColorFilter(new PorterDuffColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP));
			}
			else
			{
				maskPaint.setColorFilter(null);
			}

			maskPaint.setAlpha((int) (fadeAlpha * 255));

			canvas.drawBitmap(this.mBitmap, null, mRect, maskPaint);
			imageDrawed = true;
		}

		return imageDrawed;
	}

	@Override
	protected void drawFrame(Canvas canvas)
	{
		if(maskColor != 0)
			mPaint.setColorFilter(new PorterDuffColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP));
		else
			mPaint.setColorFilter(null);
		
		super.drawFrame(canvas);
	}
		
	public void setImageBitmap(Bitmap bitmap, boolean isAnimated)
	{
		startFadeAnimation(isAnimated);
		super.setImageBitmap(bitmap);
	}

	public void setImageResource(int resId, boolean isAnimated)
	{
		startFadeAnimation(isAnimated);
		super.setImageResource(resId);
	}
	
	public void setDefBitmap(int resId) {		
		Bitmap bitmap = VolleyLoader.getInstance().get(getContext(), resId);
		// The circle copy becomes previousBitmap, so it is what shows before and during a fade to
		// the next image.
		makeCircleBitmap(bitmap);
	}
	
	protected void makeCircleBitmap(Bitmap bitmap) {
		if(bitmap == null)
			return;
	
		if(previousBitmap != null && !previousBitmap.isRecycled()) 
		{
			previousBitmap.recycle();
			previousBitmap = null;
		}
		
		try {
			
			previousBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), 
					Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Canvas canvas = new Canvas(previousBitmap);		
			// The opaque circle drawn first acts as a mask, and SRC_IN then keeps only the bitmap
			// pixels inside it. For a 200x100 bitmap the circle is centred at (100,50) with radius
			// 50.
			canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, 
					Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2, paint);
			
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			if(this.maskColor != 0){
				paint.setColorFilter(new PorterDuffColorFilter(this.maskColor, PorterDuff.Mode.SRC_ATOP));
			}
			
			canvas.drawBitmap(bitmap, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		} catch (Throwable r){
			previousBitmap = bitmap;
		}				
	}
	
	@Override
	public void requestLayout() 
	{
		// Only the first layout request is passed on; every later one is ignored for the life of
		// this view.
		if(!layoutDone)
		{
			super.requestLayout();
			
			layoutDone = true;
		}
	}
	
	private void startFadeAnimation(boolean isAnimated)
	{
		// Any running fade is cancelled first, which sets fadeAlpha back to 0, so the new image
		// starts invisible over the old one.
		resetAnimation();
		if(isAnimated)
		{
			fadeAnimation = new CircleFadeAnimation();
			fadeAnimation.setDuration(300);
			fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			fadeAnimation.start();			
		}
	}
	
	public void resetAnimation()
	{
		if(fadeAnimation != null)
		{
			fadeAnimation.onCancel();
			fadeAnimation = null;
		}
		fadeAlpha = 0;
	} 
	
	private class CircleFadeAnimation extends ValueAnimation
	{
		@Override
		public void onStart()
		{
			super.onStart();
		}
		
		@Override
		protected void onAnimate(float faction)
		{
			super.onAnimate(faction);
			
			// The progress value is used directly as the new image's opacity, and the redraw lets
			// drawImage apply it.
			fadeAlpha = faction;
			postInvalidate();
		}
		
		@Override
		public void onCancel()
		{
			super.onCancel();
			
			// After a cancel the new image stays hidden until drawImage finds no animation and
			// sets it fully opaque.
			fadeAlpha = 0;
		}
	}
	
}
