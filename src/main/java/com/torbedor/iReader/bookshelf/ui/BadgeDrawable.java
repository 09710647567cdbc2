/*
 * Badge drawable that paints a tinted icon stretched to its bounds, with bold white text centred
 * on top. When autoSize is on, setText resizes the bounds to a square fitted to the text. Nothing
 * is drawn while the text is empty.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.tools.Util;

public class BadgeDrawable extends Drawable {

    private String text = "";

    private final boolean autoSize;
    private final Context context;
    private final Paint paint;
    private final Drawable icon;
    private final int offset;

    public BadgeDrawable(Context context, boolean autoSize, int iconResId, int size) {
        this.context = context;
        this.autoSize = autoSize;

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextSize(size);

        // The icon is tinted with the theme image colour using SRC_ATOP, so only the icon's opaque
        // pixels take the colour.
        icon = APP.getResources().getDrawable(iconResId);
        icon.setColorFilter(APP.getResources().getColor(R.color.theme_image_color2), PorterDuff.Mode.SRC_ATOP);

        offset = Util.dipToPixel2(context, 1);
    }

    public BadgeDrawable(Context context, boolean autoSize) {
        // Defaults to the bookshelf edit-count icon and a 10dp text size.
        this(context, autoSize, R.drawable.bookshelf_edit_num, Util.dipToPixel(context, 10));
    }


    public void setText(String text) {
        this.text = text;
        // 当文本改变时，重新设置绘制区域的边界
        if (autoSize) {
            Rect bounds = new Rect();
            // text must be non-null here, because its length is read.
            paint.getTextBounds(text, 0, text.length(), bounds);
            int size = Math.max(bounds.width(), bounds.height());
            // Square side is the larger text dimension plus 8dp of padding on each side. For
            // example, text measuring 20x14 px with 8dp = 16px gives a 52x52 square.
            setBounds(new Rect(0, 0, size + Util.dipToPixel(APP.getAppContext(), 8) * 2, size + Util.dipToPixel(APP.getAppContext(), 8) * 2));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // An empty or null text draws nothing at all, not even the icon.
        if (icon == null || TextUtils.isEmpty(text)) {
            return;
        }
        Rect bounds = getBounds();
        icon.setBounds(bounds);
        icon.draw(canvas);
        // Text is centred in the same bounds and passed the negated 1dp offset.
        UiUtil.drawTextLine(canvas, text, new RectF(bounds), Gravity.CENTER, paint, -offset);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // ignore
    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
