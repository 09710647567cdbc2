package text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * A piece of text that a custom view draws itself, inside bounds it sets: at most maxLines lines,
 * the last one cut with an ellipsis, aligned left, centre or right.
 */
public class TextLayer {

    /** A measured size, in pixels. */
    public static class Size {
        public int width;
        public int height;
    }

    private final View host;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final Size measured = new Size();
    private String text = "";
    private int maxLines = Integer.MAX_VALUE;
    private Paint.Align align = Paint.Align.LEFT;
    private StaticLayout layout;

    public TextLayer(View host) {
        this.host = host;
    }

    /** Size in sp, as TextView takes it. */
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, host.getResources().getDisplayMetrics()));
        refresh();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        host.invalidate();
    }

    public void setTextAlign(Paint.Align align) {
        this.align = align;
        refresh();
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = Math.max(1, maxLines);
        refresh();
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text.toString();
        refresh();
    }

    public String getText() {
        return text;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        refresh();
    }

    /** Lays the text out again for the current bounds and redraws the host. */
    public void refresh() {
        int width = bounds.width() > 0 ? bounds.width() : (int) Math.ceil(getTextWidth());
        layout = null;
        if (width > 0) {
            CharSequence shown = text;
            if (maxLines == 1) {
                shown = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
            }
            Layout.Alignment a = align == Paint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE
                    : align == Paint.Align.CENTER ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
            layout = new StaticLayout(shown, paint, width, a, 1f, 0f, false);
            if (maxLines > 1 && layout.getLineCount() > maxLines) {
                int start = layout.getLineStart(maxLines - 1);
                CharSequence last = TextUtils.ellipsize(text.substring(start).replace('\n', ' '), paint, width,
                        TextUtils.TruncateAt.END);
                layout = new StaticLayout(text.substring(0, start) + last, paint, width, a, 1f, 0f, false);
            }
        }
        measured.width = getContentWidth();
        measured.height = getTextHeight();
        host.invalidate();
    }

    /** The width of the whole text on one line. */
    public float getTextWidth() {
        return paint.measureText(text);
    }

    /** The width the laid-out text takes. */
    public int getContentWidth() {
        if (layout == null) {
            return 0;
        }
        float max = 0;
        for (int i = 0; i < shownLines(); i++) {
            max = Math.max(max, layout.getLineWidth(i));
        }
        return (int) Math.ceil(max);
    }

    public int getLineHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.descent - fm.ascent;
    }

    public int getTextHeight() {
        return layout == null ? getLineHeight() : layout.getLineTop(shownLines());
    }

    public Size getMeasuredSize() {
        return measured;
    }

    private int shownLines() {
        return layout == null ? 0 : Math.min(maxLines, layout.getLineCount());
    }

    public void draw(Canvas canvas) {
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.clipRect(0, 0, bounds.width() > 0 ? bounds.width() : layout.getWidth(), getTextHeight());
        layout.draw(canvas);
        canvas.restore();
    }
}
