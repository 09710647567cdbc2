/*
 * Draws the top and bottom information bars of a reading page onto a canvas the caller supplies.
 * drawToCanvas reads a JNIInformation snapshot and a JNIInformationbarArea. The top bar shows the
 * chapter name; the bottom bar shows position, clock, battery and a note-count pill. Each enabled
 * bar can first be erased and refilled with the page color, then is drawn with the canvas
 * translated so y=0 is that bar's top. Text placement and truncation go through the inner
 * StringInfoDrawable and the battery through BatteryDrawable, which share the outer paints and
 * font metrics; setPaintParam sets the color they draw with.
 */
package com.torbedor.iReader.JNI.reflect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.Time;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.graphics.IJNIPaintInfoBar;
import com.torbedor.iReader.JNI.ui.JNIInformation;
import com.torbedor.iReader.JNI.ui.JNIInformationbarArea;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.DeviceFlags;

import java.text.DecimalFormat;

public class JNIPaintInfobar implements IJNIPaintInfoBar {
    /**
     * Ordinals are bit positions in mShowBarFlag: TOP is bit 0 (mask 1), BOTTOM is bit 1 (mask 2),
     * so a flag of 3 draws both bars.
     */
    enum FLAG_SHOW_INFOBAR {
        FLAG_SHOW_INFOBAR_TOP,
        FLAG_SHOW_INFOBAR_BOTTOM,
    };

    /**
     * Only compared with zero: zero gives a translucent black pill with light text, any other
     * value a translucent white pill with dark text.
     */
    public static float mColorLightPercent;
    protected Time mTime;
    protected BatteryDrawable mBatteryDrawable;
    protected StringInfoDrawable mStringInfoDrawable;
    protected String mChapName;
    protected String mBookName;
    protected DecimalFormat mFormater;
    protected Paint mClearPaint;
    protected Paint mTextPaint;
    protected Paint mBatteryPaint;
    protected boolean mShowPositionByPage;
    protected Rect mTempRect;
    /**
     * mTextH is the full font height (bottom minus top) and mTextFixH the descent below the
     * baseline (bottom); the battery's number mode places its baseline from both.
     */
    protected float mTextH;
    protected float mTextFixH;

    // idea
    protected Paint mIdeaTextPaint;
    protected Paint mIdeaBgPaint;
    /**
     * Note counts above this are shown as "99+".
     */
    public static final int MAX_IDEA_COUNT = 99;

    /**
     * One dp in pixels, used to inset the note pill by one unit.
     */
    private static final int UNIT = Util.dipToPixel(APP.getAppContext(), 1);
    private static final int BOTTOM_IDEA_MAX_WIDTH = APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width);

    public JNIPaintInfobar() {
        mTime = new Time();
        mIdeaTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIdeaTextPaint.setTextSize(Util.dipToPixel(APP.getAppContext(), 8));
        mIdeaBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIdeaBgPaint.setTextSize(Util.dipToPixel(APP.getAppContext(), 8));

        mBatteryDrawable = new BatteryDrawable();
        mStringInfoDrawable = new StringInfoDrawable();
        mFormater = new DecimalFormat("0.00");
        mClearPaint = new Paint();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is 0.07 inch converted to pixels.
        mTextPaint.setTextSize(Util.inToPixel(APP.getAppContext(), 0.07f));
        mBatteryPaint = new Paint();
        FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        mTextFixH = fm.bottom;
        mTextH = fm.bottom - fm.top;
        mTempRect = new Rect();
        // Both display options are read once here, so later config changes need a new instance.
        mShowPositionByPage = ConfigMgr.getInstance().getReadConfig().mEnableShowPositionByPage;
        mBatteryDrawable.setBatteryShowType(ConfigMgr.getInstance().getReadConfig().mEnableShowBatteryNumber ? BatteryDrawable.SHOWTYPE_NUMBER : BatteryDrawable.SHOWTYPE_ICON);
    }

    @Override
    public void drawToCanvas(JNIInformation information, Canvas canvas, JNIInformationbarArea infobarArea, boolean isPrecise) {
        // With mLanguage set, names go through core.convertStrFanJian with mode 1; the fields are
        // updated even when the busy check below returns early.
        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            mChapName = core.convertStrFanJian(information.mChapName, 1);
            mBookName = core.convertStrFanJian(information.mBookName, 1);
        } else {
            mChapName = information.mChapName;
            mBookName = information.mBookName;
        }

        // Recombines the top byte and low 24 bits of mPageColor; a zero result leaves an erased
        // strip transparent.
        int bgColor = ((information.mPageColor >> 24) << 24) + (information.mPageColor & 0xFFFFFF);

        if (information.mPageIndex == -3) { // 繁忙不画
            return;
        }
        if (canvas == null) {
            return;
        }
        // 上inforbar
        if ((infobarArea.mShowBarFlag & (1 << FLAG_SHOW_INFOBAR.FLAG_SHOW_INFOBAR_TOP.ordinal())) > 0) {
            String chapName = mChapName;
            // 清除老的上信息条
            if (isPrecise) {
                // The strip is cleared to transparent with CLEAR mode. The Xfermode must be reset
                // before the chapter name is drawn with this same paint, or the text would erase
                // pixels instead of drawing them.
                mTempRect.set(infobarArea.mLeft, infobarArea.mTop, infobarArea.mRight, infobarArea.mTop + infobarArea.mBarHeightT);
                mTextPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
                canvas.drawRect(mTempRect, mTextPaint);
                mTextPaint.setXfermode(null);
                if (bgColor != 0) {
                    mClearPaint.setColor(bgColor);
                    canvas.drawRect(mTempRect, mClearPaint);
                }
            }
            // 画上信息条
            canvas.save();
            // From here on, y=0 is the top of the bar, which drawInfo relies on.
            canvas.translate(0, infobarArea.mTop);
            // On notched devices the left edge moves in to at least notchMargin.
            int left = DeviceFlags.hasNotch ? Math.max(DeviceFlags.notchMargin, infobarArea.mLeft) : infobarArea.mLeft;
            int mWidthInfo = infobarArea.mWidth * 2 / 5;
            boolean flag = false;
            if (DeviceFlags.hasNotch && !ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
                flag = APP.isScreenPortrait || (APP.isInMultiWindowMode && !APP.isInMultiWindowBottom);
            }
            if (flag) {
                // The chapter name must stop before a centered notch. For example, width 1080,
                // notch 300 and left 40 give (1080-300)/2-40 = 350 pixels instead of the default
                // 432.
                mWidthInfo = (infobarArea.mWidth - DeviceFlags.getNotchWidth()) / 2 - left;
            }
            if (DeviceFlags.topInfoAlignRight) {
                // Right-aligned mode anchors at mRight and always uses two fifths of the width,
                // ignoring the notch adjustment.
                mStringInfoDrawable.drawInfo(canvas, mTextPaint, infobarArea.mRight, infobarArea.mWidth * 2 / 5, infobarArea.mBarHeightT, chapName, Align.RIGHT, Align.RIGHT);
            } else {
                mStringInfoDrawable.drawInfo(canvas, mTextPaint, left, mWidthInfo, infobarArea.mBarHeightT, chapName, Align.LEFT, Align.RIGHT);
            }
            canvas.restore();
        }
        // 下infobar
        if ((infobarArea.mShowBarFlag & (1 << FLAG_SHOW_INFOBAR.FLAG_SHOW_INFOBAR_BOTTOM.ordinal())) > 0) {
            String strPercent = "";
            // 清除老的下信息条
            if (isPrecise) {
                // Same erase-then-fill as the top bar, for the strip starting at mBottom.
                mTempRect.set(infobarArea.mLeft, infobarArea.mBottom, infobarArea.mRight, infobarArea.mBottom + infobarArea.mBarHeightB);
                mTextPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
                canvas.drawRect(mTempRect, mTextPaint);
                mTextPaint.setXfermode(null);
                if (bgColor != 0) {
                    mClearPaint.setColor(bgColor);
                    canvas.drawRect(mTempRect, mClearPaint);
                }
            }
            // 画下信息条
            canvas.save();
            canvas.translate(0, infobarArea.mBottom);
            // 页数/百分比
            if (mShowPositionByPage) {
                // Page index -1 shows the paging text, -2 shows nothing, and any other value shows
                // "index/count".
                if (information.mPageIndex == -1) {
                    strPercent = APP.getString(R.string.paging);
                } else if (information.mPageIndex == -2) {
                    strPercent = "";
                } else {
                    strPercent = information.mPageIndex + "/" + information.mPageCount;
                }
            } else {
                // The percent is truncated rather than rounded: 0.123456 becomes
                // floor(1234.56)=1234, then 12.34, formatted as "12.34%".
                double per = Math.floor(information.mReadPercent * 10000);
                strPercent = mFormater.format(per / 100.0) + "%";
            }
            int left = DeviceFlags.hasNotch ? Math.max(DeviceFlags.notchMargin, infobarArea.mLeft) : infobarArea.mLeft;
            // Position text is top-aligned and limited to a quarter of the bar width.
            mStringInfoDrawable.drawInfo(canvas, mTextPaint, left, infobarArea.mWidth / 4, infobarArea.mBarHeightB, strPercent, Align.LEFT, Align.LEFT);
            // 时间
            int right = DeviceFlags.hasNotch ? Math.min(infobarArea.mRight - mBatteryDrawable.getBatteryWidth() - DeviceFlags.notchMargin, infobarArea.mRight - mBatteryDrawable.getBatteryWidth())
                    : infobarArea.mRight - mBatteryDrawable.getBatteryWidth();
            // The clock is right-aligned so it ends where the battery begins, since
            // getBatteryWidth is subtracted from the right edge.
            mStringInfoDrawable.drawInfo(canvas, mTextPaint, right, infobarArea.mWidth / 4, infobarArea.mBarHeightB, getTimeStringNow(), Align.RIGHT, Align.LEFT);
            // 电池
            right = DeviceFlags.hasNotch ? Math.min(infobarArea.mRight - DeviceFlags.notchMargin, infobarArea.mRight)
                    : infobarArea.mRight;
            // Battery is anchored at the right edge and top-aligned; percent is expected in 0..1.
            mBatteryDrawable.drawBattery(canvas, mBatteryPaint, right, infobarArea.mBarHeightB, information.mPowerPercent, Align.RIGHT, Align.LEFT);

            // Note bundle
            int ideaCount = 0;
            try {
                // A null count counts as zero, and a parse failure leaves ideaCount at 0, so no
                // pill is drawn.
                ideaCount = Integer.parseInt(information.mIdeaCount == null ? "0" : information.mIdeaCount);
            } catch (Exception e) {
            }
            if (ideaCount > 0) {
                // The pill is BOTTOM_IDEA_MAX_WIDTH wide and centered between mLeft and mRight.
                float left1 = (infobarArea.mLeft + infobarArea.mRight - BOTTOM_IDEA_MAX_WIDTH) / 2;
                float right1 = left1 + BOTTOM_IDEA_MAX_WIDTH;
                // Alphas come from getPercentColor: 20% gives 51 for the background, and 60% or
                // 40% give 153 or 102 for the text.
                mIdeaBgPaint.setColor(
                        mColorLightPercent == 0 ? getPercentColor(Color.BLACK, 0.20f) : getPercentColor(Color.WHITE, 0.20f)
                );
                mIdeaTextPaint.setColor(
                        mColorLightPercent == 0 ? getPercentColor(Color.WHITE, 0.60f) : getPercentColor(Color.BLACK, 0.40f)
                );
                FontMetricsInt fm = mIdeaBgPaint.getFontMetricsInt();
                // Pill height is 1.2 times the 8dp font height, capped at the bar height, minus
                // one dp.
                float bottom = Math.min(infobarArea.mBarHeightB, (fm.bottom - fm.top) * 1.2f) - UNIT;
                RectF rectF = new RectF(left1, 0, right1, bottom);
                // A corner radius of half the height gives fully rounded ends.
                canvas.drawRoundRect(rectF, bottom / 2, bottom / 2, mIdeaBgPaint);
                String countStr = ideaCount > MAX_IDEA_COUNT ? (MAX_IDEA_COUNT + "+") : String.valueOf(ideaCount);
                // The count text is centered on the bar's midpoint and top-aligned, limited to the
                // pill width.
                mStringInfoDrawable.drawInfo(canvas, mIdeaTextPaint,
                        (infobarArea.mLeft + infobarArea.mRight) / 2, BOTTOM_IDEA_MAX_WIDTH,
                        infobarArea.mBarHeightB - UNIT,
                        String.format(APP.getString(R.string.txt_bottom_idea_count), countStr),
                        Align.CENTER, Align.LEFT);
            }

            // Undoes the translate so later drawing on the caller's canvas is not shifted.
            canvas.restore();
        }
    }

    private int getPercentColor(int color, float percent) {
        // Scales only the alpha channel: black at 0.20 gives alpha (int)(0.20*255)=51 with RGB
        // unchanged.
        return Color.argb((int) (percent * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color));
    }

    private String getTimeStringNow() {
        // Reads the current local time and formats it as 24-hour hours and minutes, such as
        // "09:05".
        mTime.setToNow();
        return mTime.format("%H:%M");
    }

    @Override
    public void setPaintParam(int color, float percent) {
        // 透明度降为原来的 80%
        int alpha = (int) (((color >> 24) & 0xFF) * 0.8f);
        color = (color & 0xFFFFFF) | (alpha << 24);
        mTextPaint.setColor(color);
        mBatteryPaint.setColor(color);
    }

    public class StringInfoDrawable {
        Rect mRect;

        public StringInfoDrawable() {
            mRect = new Rect();
        }

        /**
         * Draws one line of text at x with the given horizontal alignment. alignY picks top
         * (LEFT), middle (CENTER) or bottom (RIGHT) within height. Text wider than max_width is
         * cut and ends with "...". A null info draws nothing.
         */
        public void drawInfo(Canvas canvas, Paint paint, int x, int max_width, int height, String info, Align alignX, Align alignY) {
            if (info == null) {
                return;
            }
            float xPos = x;
            float yPos = 0;
            paint.setTextAlign(alignX);
            paint.getTextBounds(info, 0, info.length(), mRect);
            FontMetricsInt fm = paint.getFontMetricsInt();
            float textH = fm.bottom;
            float textFixH = fm.bottom - fm.top;
            if (alignY == Align.LEFT) {
                yPos = 0;
            } else if (alignY == Align.CENTER) {
                yPos = (height - textFixH) / 2;
            } else if (alignY == Align.RIGHT) {
                yPos = height - textFixH;
            }
            // Converts the top of the text to a baseline. For LEFT the baseline becomes -fm.top,
            // so the text's top sits at y=0; for RIGHT it becomes height-fm.bottom, so its bottom
            // sits at height.
            yPos += textFixH - textH;
            float[] piaoWid = new float[info.length()];
            paint.getTextWidths(info, piaoWid);

            if (mRect.width() > max_width) {
                // sum is an int, so each float width is truncated as it is added.
                int sum = 0;
                int i = 0;
                for (i = 0; i < piaoWid.length; i++) {
                    sum += piaoWid[i];
                    if (sum >= max_width) {
                        break;
                    }
                }

                // With widths of 10 and max_width 25, the sum reaches 30 at i=2, so cutIndex is 1
                // and one character plus "..." is kept. If even the first character reaches the
                // limit, only "..." is drawn. If truncated widths never reach max_width, i ends at
                // the length and the last character is dropped.
                int cutIndex = i - 1; // need to substring before '...'
                if (cutIndex < 0) {
                    info = "...";
                } else {
                    info = info.substring(0, cutIndex) + "...";
                }
            }
            canvas.drawText(info, xPos, yPos, paint);
        }
    }

    public class BatteryDrawable {
        /**
         * Sizes are in dp and are converted to pixels once in calcBatteryInfo.
         */
        public static final int BATTERY_HEAD_HEIGHT = 2;//2
        public static final int BATTERY_HEAD_WIDTH = 1;
        public static final int BATTERY_PER_HEIGHT = 4;// 4
        public static final int BATTERY_PER_WIDTH = 10; // 10
        public static final int BATTERY_SHELL_HEIGHT = 8;//8
        public static final int BATTERY_SHELL_WIDTH = 14;//14
        public static final int BATTERY_MARGIN_LEFT = 3;//3
        public static final int BATTERY_PADDING_SP = 1;
        public static final int SHOWTYPE_ICON = 1;
        public static final int SHOWTYPE_NUMBER = 2;
        int mBatteryLeft;
        int mBatteryTop;
        int mBatteryHeadWidth;
        int mBatteryHeadHeight;
        int mBatteryShellWidth;
        int mBatteryShellHeight;
        int mBatteryPerWidth;
        int mBatteryPerHeight;
        int mBatteryMarginLeft;
        int mBatteryPaddingSP;
        int mBatteryShowType;
        Rect mRect;

        public BatteryDrawable() {
            mRect = new Rect();
            calcBatteryInfo(APP.getAppContext());
        }

        /**
         * In number mode this draws " | NN%" with the outer mTextPaint, aligned by alignX.
         * Otherwise it draws an outlined shell, a fill proportional to percent, and a small head
         * on the right, using the given paint.
         */
        @SuppressLint("DefaultLocale")
        public void drawBattery(Canvas canvas, Paint paint, int x, int height, float percent, Align alignX, Align alignY) {
            paint.setTextAlign(Align.LEFT);
            if (mBatteryShowType == SHOWTYPE_NUMBER) {
                // The percent is truncated: 0.857 gives " | 85%".
                String inf = String.format(" | %d%%", (int) (percent * 100));
                mTextPaint.setTextAlign(alignX);
                float yPos = 0;
                if (alignY == Align.LEFT) {
                    yPos = mTextH;
                } else if (alignY == Align.CENTER) {
                    yPos = (height - mTextH) / 2 + mTextH;
                } else {
                    yPos = (height - mTextH) + mTextH;
                }
                // Like drawInfo: LEFT puts the text top at 0, and the other branches put the text
                // bottom at the middle or at height.
                yPos -= mTextFixH;
                canvas.drawText(inf, x, yPos, mTextPaint);

            } else {
                canvas.save();
                float yPos = 0;
                if (alignY == Align.LEFT) {
                    // Top alignment shifts the icon down by the text paint's descent; the other
                    // branches center the icon or bottom-align it, clamped at 0 when the bar is
                    // shorter than the shell.
                    yPos = mTextFixH;
                } else if (alignY == Align.CENTER) {
                    yPos = ((height - mBatteryShellHeight) / 2 >= 0) ? (height - mBatteryShellHeight) / 2 : 0;
                } else {
                    yPos = (height - mBatteryShellHeight >= 0) ? height - mBatteryShellHeight : 0;
                }
                canvas.translate(0, yPos);
                paint.setStyle(Style.STROKE);
                if (alignX == Align.LEFT) {
                    mBatteryLeft = x + mBatteryMarginLeft;
                } else if (alignX == Align.RIGHT) {
                    // For RIGHT, x is the outer right edge of the head; for LEFT, the shell starts
                    // mBatteryMarginLeft past x.
                    mBatteryLeft = x - mBatteryShellWidth - mBatteryHeadWidth;
                }
                int left = mBatteryLeft;
                int right = left + mBatteryShellWidth;
                int top = 0;
                int bottom = top + mBatteryShellHeight;
                mRect.set(left, top, right, bottom);
                canvas.drawRect(mRect, paint);
                // The fill runs from left+2 to right-1-dL. With a 28px shell and percent 0.5,
                // dL=12 and the fill is 13px wide; at 1.0 it is 25px, and at 0 it is 1px.
                float dL = (1 - percent) * (mBatteryShellWidth - 4);
                int leftPer = (int) (right - 1 - dL);
                paint.setStyle(Style.FILL);
                mRect.set(left + 2, top + 2, leftPer, bottom - 1);
                canvas.drawRect(mRect, paint);

                left = mBatteryLeft + mBatteryShellWidth + 1;
                right = left + mBatteryHeadWidth;
                // The head sits one pixel right of the shell and is centered vertically on it.
                top = (mBatteryShellHeight - mBatteryHeadHeight) / 2 >= 0 ? (mBatteryShellHeight - mBatteryHeadHeight) / 2 : 0;
                bottom = top + mBatteryHeadHeight;
                paint.setStyle(Style.FILL_AND_STROKE);
                mRect.set(left, top, right, bottom);
                canvas.drawRect(mRect, paint);
                canvas.restore();
            }
        }

        private void calcBatteryInfo(Context context) {
            mBatteryShellWidth = Util.dipToPixel2(context, BATTERY_SHELL_WIDTH);
            mBatteryShellHeight = Util.dipToPixel2(context, BATTERY_SHELL_HEIGHT);
            mBatteryPerWidth = Util.dipToPixel2(context, BATTERY_PER_WIDTH);
            mBatteryPerHeight = Util.dipToPixel2(context, BATTERY_PER_HEIGHT);
            mBatteryHeadWidth = Util.dipToPixel2(context, BATTERY_HEAD_WIDTH);
            mBatteryHeadHeight = Util.dipToPixel2(context, BATTERY_HEAD_HEIGHT);
            mBatteryPaddingSP = Util.dipToPixel2(context, BATTERY_PADDING_SP);
            mBatteryMarginLeft = Util.dipToPixel2(context, BATTERY_MARGIN_LEFT);
        }

        public int getBatteryWidth() {
            // Must match what drawBattery draws, because the clock's right edge is computed from
            // this width; number mode measures the widest string, " | 100%".
            if (mBatteryShowType == SHOWTYPE_NUMBER) {
                return (int) mTextPaint.measureText(" | 100%");
            }
            return mBatteryHeadWidth + mBatteryShellWidth + mBatteryMarginLeft;
        }

        public void setBatteryShowType(int type) {
            mBatteryShowType = type;
        }
    }
}
