/*
 * Draws a download button whose background fills left to right with progress, and whose centered
 * text switches from the text color to the cover color exactly where the fill edge crosses it. The
 * constructor reads the styled attributes, then init captures the defaults, the left compound
 * drawable and the paints. Custom canvas drawing happens only while mShowBackground is true.
 * Callers drive the view through setProgressText, which stores status, text and progress, and
 * onDraw reads those same fields. drawBackground computes mProgressPercent, which drawTextAbove
 * then reuses, so the background must be drawn before the text. Status, progress truncated to int,
 * and text survive instance-state saving through SavedState.
 */
package com.wellatro.ad.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 具有下载进度和文字覆盖的按钮
 */
public class AdDownloadProgressButton extends YdTextView {
    // 已下载部分的背景颜色
    private int mProgressBackgroundColor;
    // 未下载部分的背景颜色
    private int mRestBackgroundColor;
    // 按钮圆角
    private float mButtonRadius;

    // 覆盖在图层上的文字颜色
    private int mTextColor;
    /**
     * Border stroke width in pixels; when showBorder is set it also insets the background
     * rectangle on every side.
     */
    private float mBorderWidth;
    private int mBorderColor;
    private boolean showBorder;
    private ValueAnimator mProgressAnimation;
    // 已下载的百分比
    private float mProgressPercent;
    /**
     * Rebuilt on each draw where the fill edge lies inside the text span; only the latest gradient
     * is kept.
     */
    private LinearGradient mProgressTextGradient;
    /**
     * Left compound drawable captured in init; updateDrawableLeft shows it only in status 0.
     */
    private Drawable mDownloadIcon;

    /**
     * Current progress on the 0..mMaxProgress scale; it stays -1 until setProgressText or a state
     * restore sets it.
     */
    private float mProgress = -1;
    private float mToProgress = -1;
    /** 背景所占空间 */
    private RectF mBackgroundBounds;
    /** 背景画笔 */
    private Paint mBackgroundPaint;

    /**
     * Text color used over the filled part of the button.
     */
    private int mTextCoverColor;
    /**
     * False by default; while false, onDraw paints nothing of its own and the base TextView shows
     * the text.
     */
    private boolean mShowBackground;
    private int mDefaultTextColor;
    /**
     * Resource id of the theme's download-button selector; drawBackground applies it as the view
     * background in status 0 when there is no border.
     */
    private int mDefaultBackground;

    /**
     * Progress scale; mProgressPercent is mProgress divided by this value.
     */
    private int mMaxProgress = 100;
    private int mMinProgress = 0;
    /**
     * Paint for the overlay text; init copies the TextView's text size into it once, and nothing
     * shown copies it again.
     */
    private volatile Paint mTextPaint;
    /**
     * Text drawn by the overlay; setProgressText and state restore both store it through
     * getCurrentText, so neither leaves it null.
     */
    private CharSequence mCurrentText = "";
    /**
     * Status code that selects the drawing branch: 0 shows the left icon and the default look, 1,
     * 2, 4 and 104 draw a proportional fill, and any other value draws a full fill.
     */
    private int mStatus = 0;

    public AdDownloadProgressButton(Context context) {
        this(context, null);
    }

    public AdDownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the attributes and paints are skipped, and onDraw returns early to
        // match.
        if (isInEditMode()) {
            return;
        }
        initAttrs(context, attrs);
        init();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Dimensions are returned in pixels; the border width defaults to 1 pixel when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdDownloadProgressButton);
        try {
            //已下载部分的背景颜色
            mProgressBackgroundColor = typedArray.getColor(R.styleable.AdDownloadProgressButton_ad_progress_btn_background_progress_color, Color.parseColor("#51b3f1"));
            //未下载部分的背景颜色
            mRestBackgroundColor = typedArray.getColor(R.styleable.AdDownloadProgressButton_ad_progress_btn_background_rest_color, Color.parseColor("#d9d9d9"));
            //设置按钮圆角
            mButtonRadius = typedArray.getDimension(R.styleable.AdDownloadProgressButton_ad_progress_btn_radius, 0);
            //覆盖图层文字颜色
            mTextColor = typedArray.getColor(R.styleable.AdDownloadProgressButton_ad_progress_btn_text_color, Color.parseColor("#6a85a9"));
            mTextCoverColor = typedArray.getColor(R.styleable.AdDownloadProgressButton_ad_progress_btn_text_cover_color, Color.WHITE);
            //设置边框
            mBorderWidth = typedArray.getDimension(R.styleable.AdDownloadProgressButton_ad_progress_btn_border_width, 1);
            mBorderColor = typedArray.getColor(R.styleable.AdDownloadProgressButton_ad_progress_btn_border_color, Color.parseColor("#d9d9d9"));
            showBorder = typedArray.getBoolean(R.styleable.AdDownloadProgressButton_ad_progress_btn_show_border, false);
        } finally {
            // The finally block returns the TypedArray to its pool even if one of the reads
            // throws.
            typedArray.recycle();
        }

    }

    private void init() {
        // Remembers the styled text color so that status 0 and the no-background path can restore
        // it.
        mDefaultTextColor = mTextColor;
        final TypedValue outValue = new TypedValue();
        // Only the resolved resource id is kept; drawBackground applies it later with
        // setBackgroundResource.
        getContext().getTheme().resolveAttribute(R.attr.ad_selector_download_btn, outValue, true);
        mDefaultBackground = outValue.resourceId;
        // Index 0 of getCompoundDrawables is the left drawable from the layout; it may be null,
        // which updateDrawableLeft checks.
        mDownloadIcon = getCompoundDrawables()[0];

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getTextSize());
        // Renders the view in a software layer, which the SRC_ATOP xfermode in drawBackground
        // relies on to clip the progress fill to the rounded shape drawn just before it.
        setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base TextView draws its own text and drawables first; the custom background and text
        // are painted over them.
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        drawing(canvas);
    }

    private void drawing(Canvas canvas) {
        // Background must come first because it sets mProgressPercent for the text pass.
        drawBackground(canvas);
        drawTextAbove(canvas);
    }

    /**
     * 背景的处理以及先画未下载状态
     */
    private void drawBackground(Canvas canvas) {
        if (!this.mShowBackground) {
            return;
        }
        // Bounds are rebuilt on every draw from the measured size; for example, a border width of
        // 2 on a 100x40 view gives a rectangle spanning 2..98 by 2..38.
        mBackgroundBounds = new RectF();
        mBackgroundBounds.left = showBorder ? mBorderWidth : 0;
        mBackgroundBounds.top = showBorder ? mBorderWidth : 0;
        mBackgroundBounds.right = getMeasuredWidth() - (showBorder ? mBorderWidth : 0);
        mBackgroundBounds.bottom = getMeasuredHeight() - (showBorder ? mBorderWidth : 0);
        // 是否绘制边框
        if (showBorder) {
            // The stroke is centered on the inset rectangle, so half of its width lies outside it.
            mBackgroundPaint.setStyle(Paint.Style.STROKE);
            mBackgroundPaint.setColor(mBorderColor);
            mBackgroundPaint.setStrokeWidth(mBorderWidth);
            canvas.drawRoundRect(mBackgroundBounds, mButtonRadius, mButtonRadius, mBackgroundPaint);
        }

        // Fill style is restored after the stroke so that the later shapes are filled and not
        // outlined.
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        // 进度相关状态下按进度绘制，其余状态整体填充
        switch (mStatus) {
            case 1:
            case 2:
            case 4:
            case 104:
                break;
            case 0:
                // Without a border, status 0 uses the theme selector as the view background and
                // skips custom painting.
                if(!showBorder) {
                    setBackgroundResource(mDefaultBackground);
                    return;
                }
                break;
            default:
                // Any status not listed draws the whole rounded rectangle in the progress color.
                mBackgroundPaint.setColor(mProgressBackgroundColor);
                canvas.drawRoundRect(mBackgroundBounds, mButtonRadius, mButtonRadius, mBackgroundPaint);
                return;
        }

        // Fraction filled; for example, mProgress 40 with a max of 100 gives 0.4. drawTextAbove
        // reads this value, so it must be set here first.
        mProgressPercent = (mProgress) / (0.0f + mMaxProgress);
        mBackgroundPaint.setColor(mRestBackgroundColor);
        canvas.save();
        // The rest color first fills the whole rounded shape; SRC_ATOP then paints the progress
        // color only where that shape already has pixels, so the fill keeps the rounded corners.
        canvas.drawRoundRect(mBackgroundBounds, mButtonRadius, mButtonRadius, mBackgroundPaint);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        mBackgroundPaint.setColor(mProgressBackgroundColor);
        mBackgroundPaint.setXfermode(porterDuffXfermode);
        // Fill edge is the right bound times the percent; for example, a right bound of 200 at 0.4
        // ends the fill at x = 80.
        float right = (mBackgroundBounds.right * mProgressPercent);
        canvas.drawRect(mBackgroundBounds.left, mBackgroundBounds.top, right, mBackgroundBounds.bottom, mBackgroundPaint);
        canvas.restore();
        // Clearing the xfermode lets the border stroke on the next draw paint normally.
        mBackgroundPaint.setXfermode(null);
    }

    /**
     * 覆盖在图层之上的文字绘制
     */
    private void drawTextAbove(Canvas canvas) {
        // Baseline that centers the text vertically: half the canvas height minus the midpoint of
        // ascent and descent. For example, height 40 with ascent -12 and descent 4 gives 20 - (-4)
        // = 24.
        float offset = canvas.getHeight() / 2 - (this.mTextPaint.descent() / 2 + this.mTextPaint.ascent() / 2);
        if (mCurrentText == null) {
            mCurrentText = getCurrentText(this.getText());
        }

        // Without the custom background, the base TextView shows the text in the default color and
        // no overlay is drawn.
        if (!mShowBackground) {
            setText(mCurrentText);
            setTextColor(mDefaultTextColor);
            return;
        }

        // Measured with the overlay paint, whose size was fixed in init.
        float mTextCoverWidth = mTextPaint.measureText(mCurrentText.toString());
        switch (mStatus) {
            case 0:
                if (!showBorder) {
                    // setText is skipped when the text is unchanged, since setting text makes the
                    // TextView lay out and draw again.
                    if (!TextUtils.equals(getText(), mCurrentText)) {
                        setText(mCurrentText);
                    }
                    setTextColor(mDefaultTextColor);
                    return;
                }
                break;
            case 1:
            case 2:
            case 4:
            case 104:
                break;
            default:
                // Other statuses draw the whole text in the cover color, matching the full fill in
                // drawBackground.
                mTextPaint.setColor(mTextCoverColor);
                mTextPaint.setShader(null);
                canvas.drawText(mCurrentText.toString(), (this.getMeasuredWidth() - mTextCoverWidth) / 2, offset, mTextPaint);
                return;
        }

        // middle is the fill edge in view pixels, and textStart and textEnd bound the centered
        // text; for example, width 200 and text width 60 give bounds of 70 and 130.
        float middle = this.getMeasuredWidth() * mProgressPercent;
        float textStart = this.getMeasuredWidth() / 2 - mTextCoverWidth / 2;
        float textEnd = this.getMeasuredWidth() / 2 + mTextCoverWidth / 2;
        // Equals middle minus textStart, the fill edge measured from the text's left side; with
        // middle 100 in the example above, it is 30.
        float relativeMiddle = middle + mTextCoverWidth / 2 - getMeasuredWidth() / 2;

        // Empty text has zero width, and returning here keeps the division below from using it.
        if (mTextCoverWidth == 0) {
            return;
        }

        // Fraction of the text covered by the fill, for example 30 / 60 = 0.5; it is used as the
        // gradient stop.
        float percent = relativeMiddle / mTextCoverWidth;
        // 当前文字颜色基于新的遮罩范围重新设置
        if (middle <= textStart) {
            mTextPaint.setShader(null);
            mTextPaint.setColor(mTextColor);
        } else if (textStart < middle && middle <= textEnd) {
            // Gradient spans only the text. Its two stops are 0.001 apart, which gives a hard
            // switch from cover color to text color at percent, and CLAMP holds each color beyond
            // its stop.
            mProgressTextGradient = new LinearGradient((this.getMeasuredWidth() - mTextCoverWidth) / 2, 0, (this.getMeasuredWidth() + mTextCoverWidth) / 2, 0,
                    new int[]{mTextCoverColor, mTextColor},
                    new float[]{percent, percent + 0.001f}, Shader.TileMode.CLAMP);
            mTextPaint.setColor(mTextColor);
            mTextPaint.setShader(mProgressTextGradient);
        } else {
            // Fill is past the end of the text, so all of the text uses the cover color.
            mTextPaint.setShader(null);
            mTextPaint.setColor(mTextCoverColor);
        }

        canvas.drawText(mCurrentText.toString(), (this.getMeasuredWidth() - mTextCoverWidth) / 2, offset, mTextPaint);
    }

    /**
     * Shows the left icon at its natural size in status 0 and removes all compound drawables
     * otherwise; a null icon leaves the drawables untouched.
     */
    private void updateDrawableLeft(int currentStatus) {
        if (mDownloadIcon != null) {
            if (currentStatus == 0) {
                mDownloadIcon.setBounds(0, 0, mDownloadIcon.getMinimumWidth(), mDownloadIcon.getMinimumHeight());
                this.setCompoundDrawables(mDownloadIcon, null, null, null);
            } else {
                mDownloadIcon.setBounds(0, 0, 0, 0);
                this.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * The text is replaced on every call, with null stored as "". For statuses 1, 2 and 104 with
     * progress in range, the view redraws only when progress or status changes. Otherwise
     * progress is clamped to 0..mMaxProgress and the view redraws only on a status change, so a
     * text change alone triggers no redraw.
     */
    public void setProgressText(int status, String text, float progress) {

        // Status is stored before the branch so that the redraw check compares against the new
        // value; the icon changes only when the status does.
        boolean statusChange = mStatus != status;
        if (statusChange) {
            updateDrawableLeft(status);
            mStatus = status;
        }
        mCurrentText = getCurrentText(text);

        if (inProgress(status)
                && progress >= mMinProgress && progress <= mMaxProgress) {

            boolean progressChange = mProgress != progress;
            // A progress equal to mMinProgress stores 0 at once, even when no redraw follows.
            if (progress == mMinProgress) {
                mProgress = 0;
            }

            if (progressChange || statusChange) {
                mProgress = progress;
                this.invalidate();
            }
            return;
        }

        // Out-of-range values are clamped; for example, 150 becomes 100 and -1 becomes 0.
        if (progress <= mMinProgress) {
            mProgress = 0;
        } else if (progress >= mMaxProgress) {
            mProgress = mMaxProgress;
        } else {
            mProgress = progress;
        }

        if (statusChange) {
            this.invalidate();
        }
    }

    /**
     * Status 4 is not listed here, so it always takes the clamping path in setProgressText, while
     * drawBackground still draws a proportional fill for it.
     */
    private boolean inProgress(int status) {
        return status == 1
                || status == 2
                || status == 104;
    }

    public void setDefaultTextColor(int defaultTextColor){
        mDefaultTextColor = defaultTextColor;
    }

    /**
     * Must be true for onDraw to paint the custom background and overlay text; setting it requests
     * no redraw.
     */
    public void setShowBackground(boolean showBackground){
        mShowBackground = showBackground;
    }

    /**
     * Takes whole pixels; no redraw is requested.
     */
    public void setButtonRadius(int buttonRadius) {
        mButtonRadius = buttonRadius;
    }

    /**
     * Null and empty input both return an empty string, so callers never receive null.
     */
    private String getCurrentText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.toString();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by this class's onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mStatus = ss.status;
        // Reapplies the icon for the restored status; no invalidate is requested here.
        updateDrawableLeft(mStatus);
        mProgress = ss.progress;
        mCurrentText = getCurrentText(ss.currentText);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Progress is truncated to int, so 42.7 is saved as 42.
        return new SavedState(superState, (int) mProgress, mStatus, getCurrentText(mCurrentText));
    }

    /**
     * The Parcel constructor must read fields in the order writeToParcel writes them: progress,
     * then status, then text.
     */
    public static class SavedState extends View.BaseSavedState {
        private int status;
        private int progress;
        private String currentText;

        public SavedState(Parcelable superState, int progress, int status, String currentText) {
            super(superState);
            this.progress = progress;
            this.status = status;
            // Null text is stored as an empty string, so writeToParcel never writes null.
            this.currentText = (currentText == null) ? "" : currentText;
        }

        private SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
            status = in.readInt();
            currentText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
            out.writeInt(status);
            out.writeString(currentText);
        }

        /**
         * Parcelable creator used to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
