/*
 * Draws a TextView's text itself, line by line, with an optional bitmap in the top-right corner;
 * lines beside the image are narrower and lines below it use the full width. setImageUrl stores a
 * URL and shows a placeholder bitmap from resources, and setImage swaps in a loaded bitmap and
 * sets the size that onMeasure, onDraw and onTouchEvent all use. onMeasure runs a wrapping loop
 * like the one in onDraw to work out the height, so the two loops must stay in step. An up-touch
 * inside the image bounds passes the stored URL to the listener.
 */
package com.wellatro.news.ui.widgets.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.Log;

// this item includes text and image
public class WeiboTextView extends TextView {

	private static final String TAG = WeiboTextView.class.getSimpleName();
	Bitmap mImage;
	/**
	 * Pixel size of the current bitmap, or zero after setImage(null); used to reserve text space,
	 * place the image and bound the touch area.
	 */
	int imageWidth, imageHeight;

	private OnImageClickedListener mOnImageClickedListener;

	/**
	 * Set by a non-null URL or bitmap; while true, onDraw shortens the lines next to the image.
	 */
	private boolean mbHasImage;

	private String mImageUrl;

	/**
	 * Display density read by getDensity; padding and gap values are multiplied by it when
	 * drawing, measuring and hit-testing.
	 */
	private float density = 1f;

	public WeiboTextView(Context context) {
		super(context);
		// Density must be read before the first measure or draw, or padding is scaled by the
		// default of 1.
		getDensity();
		mPaint = new Paint();
	}

	public WeiboTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getDensity();
		mPaint = new Paint();

	}

	public WeiboTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getDensity();
		mPaint = new Paint();
	}

	/**
	 * True while mImage holds the resource placeholder; setImage recycles the previous bitmap only
	 * when this is false, so the placeholder bitmap owned by the resources is not recycled.
	 */
	boolean mbIsDefaultImage = true;

	public interface OnImageClickedListener {
		void onImageClicked(String imageUrl);
	}

	public void setOnImageClickedListener(OnImageClickedListener listener) {
		mOnImageClickedListener = listener;
	}

	private final DisplayMetrics mMetric = new DisplayMetrics();
	private void getDensity() {
		WindowManager wmg = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		wmg.getDefaultDisplay().getMetrics(mMetric);
		this.density = mMetric.density;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	/**
	 * A null URL leaves mbHasImage as it was; the placeholder and its size are applied only when
	 * the drawable is a BitmapDrawable, otherwise the previous image stays.
	 */
	public void setImageUrl(String imageUrl) {
		if (imageUrl != null) {
			mbHasImage = true;
		}
		mImageUrl = imageUrl;

		Drawable d = getContext().getResources().getDrawable(R.drawable.list_placeholder_small);

		if (d instanceof BitmapDrawable) {
			mbIsDefaultImage = true;
			mImage = ((BitmapDrawable) d).getBitmap();
			imageWidth = mImage.getWidth();
			imageHeight = mImage.getHeight();
		}
		invalidate();

	}

	/**
	 * A null bitmap clears the image flag and sizes, so text then wraps at full width and touches
	 * no longer hit an image area.
	 */
	public void setImage(Bitmap bmp) {
		if (bmp != null) {
			imageWidth = bmp.getWidth();
			imageHeight = bmp.getHeight();
			mbHasImage = true;
		} else {
			mbHasImage = false;
			imageWidth = 0;
			imageHeight = 0;
		}

		if (!mbIsDefaultImage) {
			releasePreviousImage();
			mbIsDefaultImage = false;
		}
		mImage = bmp;
		invalidate();
	}

	private void releasePreviousImage() {
		if (mImage != null) {
			// Recycling frees the pixel memory, and nulling the field keeps a recycled bitmap from
			// being drawn.
			mImage.recycle();
			mImage = null;
		}
	}


	private final Paint mPaint;


	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setTypeface(Typeface.SANS_SERIF);

		ColorStateList list = this.getTextColors();
		// Only the default color is used, so state colors such as pressed or disabled are not
		// applied.
		mPaint.setColor(list.getDefaultColor());

		mPaint.setTextSize(getTextSize());
		final int width = getWidth();
		Paint.FontMetrics mtx = mPaint.getFontMetrics();
		String txt = getText().toString();

		// 首先比较一行能够容纳的字符长度
		// 获取各个字符的长度
		float widthStore[] = new float[txt.length()];

		// Per-character advance widths are measured once, so the wrap loop only adds numbers.
		mPaint.getTextWidths(txt, widthStore);

		int start = 0;

		// Despite its name this is the baseline y of the current line: top padding minus the
		// negative ascent, e.g. padding 5, density 2, ascent -20 gives 30.
		float textLength = getPaddingTop() * density - mtx.ascent; // write from baseline
		float x = 0;
		float length = width - (getPaddingLeft() + getPaddingRight()) * density;

		if (mbHasImage) {
			// Lines beside the image lose imageWidth plus a 3 dp gap, e.g. width 480, padding 10
			// and 10, density 2, image 100 gives 480 - (23*2 + 100) = 334.
			length = width
					- ((getPaddingLeft() + getPaddingRight() + 3) * density + imageWidth); // 为图片留出
		}

		for (int i = 0; i < txt.length(); i++) {
			x = widthStore[i] + x;
			// On overflow, characters start..i-1 are drawn and character i is re-measured as the
			// first one of the next line. A character that alone overflows is drawn on its own line.
			if (x > length) {
				int end = i > start ? i : i + 1;
				String text = txt.substring(start, end);
				canvas.drawText(text, getPaddingLeft() * density, textLength, mPaint);
				x = 0;
				start = end;
				// Each line moves the baseline down by 1.5 times the ascent size, e.g. 30 px for
				// ascent -20.
				textLength -= mtx.ascent * 1.5;
				/*
				 * 公式如下： 真正写字的起点是 baseline ， baseline 以上， ascent 表示顶线， top 表示最上考前的
				 * 线，他们都代表字符距离baseline的距离(是个负值，以基线为参考即为0) 行间距 = bottom - top + line
				 * space firstBaseline = top - ascent; baseline = firstBaseline +spacingAdd
				 */
				if (mbHasImage && textLength > (getTextSize() + getPaddingTop() + 3) * density + imageHeight) {
					// Once the baseline passes the image bottom (plus text size, top padding and 3
					// dp), later lines use the full width again.
					length = getWidth() - (getPaddingLeft() + getPaddingRight()) * density;
				}

				// 在新的一行重新计算当前字符
				i = end - 1;

			}
		}

		// 最后一行
		if (x > 0) {
			// Draws what is left after the last wrap; empty text leaves x at 0, so nothing is
			// drawn.
			canvas.drawText(txt.substring(start), getPaddingLeft() * density, textLength, mPaint);
		}

		// The bitmap is drawn unscaled, 2 px inside the right padding and 6 px below the top
		// padding.
		float left = getWidth() - getPaddingRight() * density - imageWidth - 2;
		float top = getPaddingTop() * density + 6;
		if (mImage != null) {
			canvas.drawBitmap(mImage, left, top, mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// default width and height
		int width = 20;
		int height = 20;
		// first measure the width
		final Paint p = getPaint();
		p.setTextSize(getTextSize());
		float length = p.measureText(getText(), 0, getText().length());

		if (widthMode == MeasureSpec.AT_MOST) {
			length = getPaddingLeft() + length + getPaddingRight();

			// Under AT_MOST the width is the one-line text width plus unscaled padding plus a
			// fixed 71 dp, capped at widthSize; e.g. text 200, padding 20, density 2 gives 362, or
			// 300 if widthSize is 300.
			length += 71 * density;
			// 如果过长了，取最大宽度
			if (length > widthSize) {
				length = widthSize;
			}
			width = (int) Math.ceil(length);
		} else if (widthMode == MeasureSpec.EXACTLY) {
			// Under UNSPECIFIED the width stays at the default 20.
			width = widthSize;
		}

		Paint.FontMetrics mtx = p.getFontMetrics();

		// A zero height hint is handled like AT_MOST, so the height is computed rather than left
		// at 20.
		if (heightMode == MeasureSpec.AT_MOST || heightSize == 0) {
			// A width below the limit means the text fits on one line, so a fixed height, capped at
			// heightSize under AT_MOST, is used.
			if (width < widthSize) { // means just one line
				height = (int) ((getPaddingTop() + 68 + getPaddingBottom()) * density);
				if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
					height = heightSize;
				}

			} else {
				// The text needs wrapping, so the loop replays the wrap steps to find the last
				// baseline Y.
				float x = 0;
				float Y = getPaddingTop() * density;

				CharSequence txt = getText();
				float[] widthStore = new float[txt.length()];
				p.getTextWidths(txt.toString(), widthStore);
				float length1 = getPaddingLeft() + getPaddingRight();
				float lengthTemp =  width - (density * length1);
				float lengthTempWithImg = lengthTemp - imageWidth - density * 3;
				float lengthAvailable = lengthTemp;
				if (mbHasImage) {
					lengthAvailable = lengthTempWithImg;
				}

				// Image bottom measured from the top of the view; once Y passes it, lines get the
				// full width again.
				float lengthTempBeforeWithImg = imageHeight + (getPaddingTop() + 3) * density;

				// A positive imageHeight narrows the first lines even when mbHasImage is false.
				if (imageHeight > 0) {
					lengthAvailable = lengthTempWithImg;
				}
				for (int i = 0; i < txt.length(); i++) {
					x = widthStore[i] + x;

					if (x > lengthAvailable) { // 可以换行

						Y -= mtx.ascent * 1.5; // 设定上下的距离为 mtx.ascent *
						// 1.5
						if (Y > lengthTempBeforeWithImg) {
							lengthAvailable = lengthTemp;
						}
						// The overflowing character is retried on the new line only when widthSize
						// exceeds text size × density and, as in onDraw, it did not start the line.
						// Otherwise it is skipped, so the loop always advances.
						if (widthSize > getTextSize() * density && x > widthStore[i]) {
							i--;
						}
						x = 0;
					}
				}

				// Y began at the top padding, so subtracting the ascent adds the first line's
				// height; e.g. Y 70, ascent -20, descent 5, bottom padding 10 gives 105.
				height = (int) Math.ceil(Y - mtx.ascent + mtx.descent + getPaddingBottom() * density);

				// The view is never shorter than the image plus vertical padding.
				float minimunHeight = imageHeight + (getPaddingTop() + getPaddingBottom()) * density;
				if (height < minimunHeight) {
					height = (int) minimunHeight;
				}
			}
		} else if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();

			// The hit box runs from the image's left edge (right padding plus 3 px) to the right
			// padding, and from 3 dp below the top padding down by imageHeight.
			if (x > (getWidth() - imageWidth - (getPaddingRight() * density + 3)) && x < getWidth() - getPaddingRight() * density
					&& y > (getPaddingTop() + 3) * density && y < imageHeight + (getPaddingTop() + 3) * density) {
				Log.v(TAG, "image touch find!");
				if (mOnImageClickedListener != null) {
					mOnImageClickedListener.onImageClicked(mImageUrl);

					Log.v("*****", "mImageUrl = " + mImageUrl);
					// The touch is consumed only when a listener is set; otherwise it falls
					// through to TextView.
					return true;
				}
			}
		}

		return super.onTouchEvent(event);
	}
}
