package editor.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.torbedor.iReader.ui.view.widget.editor.bean.ImgInsertInfo;

/**
 * A picture in an idea, scaled to the editor's width; a grey box of the picture's shape until its
 * bitmap is set.
 */
public class PictureSpan extends RemovableSpan {
    public final ImgInsertInfo img;
    private Bitmap bitmap;

    public PictureSpan(ImgInsertInfo img) {
        this.img = img;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void drawContent(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getContentWidth(), getHeight()), paint);
        } else {
            int color = paint.getColor();
            paint.setColor(0xffeeeeee);
            canvas.drawRect(0, 0, getContentWidth(), getHeight(), paint);
            paint.setColor(color);
        }
    }

    @Override
    public int getHeight() {
        if (img == null || img.width <= 0 || img.height <= 0) {
            return width / 2;
        }
        return (int) ((long) width * img.height / img.width);
    }

    @Override
    public int getContentWidth() {
        return width;
    }

    @Override
    public int getTopPadding() {
        return iconGap;
    }

    @Override
    public int getRightPadding() {
        return iconGap;
    }
}
