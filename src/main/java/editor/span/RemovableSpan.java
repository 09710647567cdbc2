/*
 * Draws a fixed-width inline block that subclasses fill, with a close icon in its top-right corner
 * and an optional highlight drawn on top. getSize reserves width and sets the line's ascent and
 * descent from the subclass's height. draw then places the content box, centred by offsetX, and
 * records its position in bounds. isCloseTouched and handleClick test taps against those bounds,
 * so they reflect the most recent draw. A Listener, if set, hears about highlight changes and
 * close-icon taps; without one, no tap is consumed.
 */
package editor.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotLayoutConfig;

public abstract class RemovableSpan extends ReplacementSpan {
    private static final int paddingTop = Util.dipToPixel2(6);
    private static final int paddingBottom = Util.dipToPixel2(4);
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Room reserved on the line: the layout width from EmotLayoutConfig, minus horizontalMargin on
     * each side and one more pixel.
     */
    public int width = EmotLayoutConfig.getWidth() - horizontalMargin * 2 - 1;
    private Bitmap closeIcon;
    private int offsetX;
    protected Listener listener;
    protected static final int horizontalMargin = Util.dipToPixel2(20);
    protected static final int iconGap = Util.dipToPixel2(3);
    protected static final int spacing = Util.dipToPixel2(5);
    /**
     * Content box in draw's coordinates, rewritten on every draw; all zeros before the first one.
     */
    protected Rect bounds;
    private boolean highlighted;
    private Paint highlightPaint;

    public RemovableSpan() {
        // getContentWidth is called here from the base constructor, before a subclass's own
        // constructor body runs; computeOffset is public and can be called again later.
        computeOffset();

        bounds = new Rect();
        highlightPaint = new Paint();
        highlightPaint.setColor(APP.getResources().getColor(R.color.color_264a90e2));
        closeIcon = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.zyeditor_span_close);
    }

    /**
     * Centres the content inside width: a width of 300 and content of 200 give offsetX 50, while
     * content as wide as width or wider gives 0.
     */
    public void computeOffset() {
        this.offsetX = width > getContentWidth() ? (width - getContentWidth()) / 2 : 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The listener hears only real changes, so setting the same value twice notifies once.
     */
    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            if (listener != null) {
                listener.onHighlightChanged(this);
            }
        }
    }

    /**
     * Example: with bounds.right 500, right padding 10 and a 40-pixel icon, x must lie strictly
     * between 440 and 500. The area is one extra padding wider and taller than the drawn icon, and
     * it is false when no icon loaded.
     */
    private boolean isWithinCloseArea(int clickX, int clickY) {
        return (closeIcon != null && clickX > (bounds.right - getRightPadding() * 2 - closeIcon.getWidth())
                && clickX < bounds.right && clickY > bounds.top
                && (clickY < bounds.top + getTopPadding() * 2 + closeIcon.getHeight()));
    }

    public boolean isCloseTouched(int clickX, int clickY) {
        return listener != null ? isWithinCloseArea(clickX, clickY) : false;
    }

    /**
     * Returns true only when a listener exists and the tap hits the close area, after calling
     * onSpanClicked; otherwise the tap is left to the caller.
     */
    public boolean handleClick(int clickX, int clickY) {
        if (listener != null) {

            if (isWithinCloseArea(clickX, clickY)) {
                listener.onSpanClicked(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Caches the paint's metrics for draw, which uses the descent to place the box.
        fontMetrics = paint.getFontMetricsInt();

        if (fm != null) {
            fm.top = fm.ascent = -(getHeight() / 2 + paddingTop);
            fm.descent = fm.bottom = getHeight() / 2 + paddingTop - paddingBottom;
        }

        // Returns the full reserved width rather than the content width, so the block takes the
        // same room whatever its content.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        // Falls back to the draw paint's metrics if draw runs before getSize.
        if (fontMetrics == null)
            fontMetrics = paint.getFontMetricsInt();

        // Puts the box bottom at the line's descent, never above the line top, then moves it down
        // by paddingTop.
        int sTop = y + fontMetrics.descent - getHeight();
        if (sTop < top)
            sTop = top;
        sTop += paddingTop;

        canvas.save();
        // Shifts the canvas so drawContent, the icon and the highlight all draw from (0,0);
        // restore at the end undoes the shift.
        canvas.translate(x + offsetX, sTop);

        // bounds uses draw's own coordinates, not the shifted canvas.
        bounds.left = (int) (x + offsetX);
        bounds.top = sTop;
        bounds.right = bounds.left + getContentWidth();
        bounds.bottom = bounds.top + getHeight();

        drawContent(canvas, text, start, end, x, top, y, bottom, paint);

        // Skipped when the bitmap failed to load or has been recycled.
        if (closeIcon != null && !closeIcon.isRecycled()) {
            int left = getContentWidth() - getRightPadding() - closeIcon.getWidth();
            int top1 = getTopPadding();
            canvas.drawBitmap(closeIcon, left, top1, paint);
        }

        // Drawn last, so the highlight covers both the content and the close icon.
        if (highlighted) {
            canvas.drawRect(0, 0, getContentWidth(), getHeight(), highlightPaint);
        }
        canvas.restore();
    }

    /**
     * Subclass hooks: drawContent paints from the box origin, getHeight and getContentWidth size
     * the box, and the padding getters place the close icon and size its touch area.
     */
    public abstract void drawContent(Canvas canvas, CharSequence text, int start, int end,
                                     float x, int top, int y, int bottom, Paint paint);

    public abstract int getHeight();

    public abstract int getContentWidth();

    public abstract int getTopPadding();

    public abstract int getRightPadding();

    public interface Listener {
        public void onHighlightChanged(RemovableSpan span);

        public void onSpanClicked(RemovableSpan span);
    }
}
