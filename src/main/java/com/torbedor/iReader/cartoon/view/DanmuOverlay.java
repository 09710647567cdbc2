package com.torbedor.iReader.cartoon.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The danmaku layer of a cartoon page, drawn by the page's ZoomImageView over its image.
 */
public class DanmuOverlay {

    public static final int MAX_LINES = 6;

    /** What a ZoomImageView asks of the layer it draws over its image. */
    public interface DanmuOverlayCallback {
        void attach(View host);

        int getWidth();

        int getTop();

        void setBounds(int left, int top, int right, int bottom);

        void setPageIndex(int pageIndex);

        void show();

        void hide();

        void dismiss();

        void draw(Canvas canvas);
    }

    /**
     * The layer of one page: the lines readers wrote on the page, in the bounds the view gives it.
     * At most {@link #MAX_LINES} lines show; a new line pushes the oldest out.
     */
    public static class PageLayer implements DanmuOverlayCallback {

        private final List<String> lines = new ArrayList<String>();
        private final Rect bounds = new Rect();
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private View host;
        private int pageIndex;
        private boolean visible = true;

        public PageLayer() {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(DanmuConfig.Size.TEXT_SIZE);
            textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        }

        /** Adds a line written on this page and shows the layer again. */
        public void addLine(String text) {
            if (text == null || text.trim().length() == 0) {
                return;
            }
            lines.add(text.trim());
            if (lines.size() > MAX_LINES) {
                lines.remove(0);
            }
            visible = true;
            if (host != null) {
                host.invalidate();
            }
        }

        public List<String> getLines() {
            return lines;
        }

        /** A page view that shows another page starts with an empty layer. */
        public void clear() {
            lines.clear();
        }

        @Override
        public void attach(View host) {
            this.host = host;
        }

        @Override
        public int getWidth() {
            return bounds.width();
        }

        @Override
        public int getTop() {
            return bounds.top;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            bounds.set(left, top, right, bottom);
        }

        @Override
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void show() {
            visible = true;
        }

        @Override
        public void hide() {
            visible = false;
        }

        @Override
        public void dismiss() {
            visible = false;
        }

        @Override
        public void draw(Canvas canvas) {
            if (!visible || lines.isEmpty()) {
                return;
            }
            int y = bounds.top + DanmuConfig.Size.TOP_HEIGHT;
            for (String line : lines) {
                y += DanmuConfig.Size.LINE_HEIGHT;
                canvas.drawText(line, bounds.left + DanmuConfig.Size.LINE_SPACING, y, textPaint);
                y += DanmuConfig.Size.LINE_SPACING;
            }
        }
    }
}
