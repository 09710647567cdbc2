package com.wellatro.news.ui.superlike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The pictures of the like animation: the icons thrown out of the tap, and the digits and combo
 * word of the count. Built once per animation layout; pictures are drawn once and reused.
 */
public class BitmapProvider {

    public interface Provider {
        /**
         * An icon for one thrown element, picked at random.
         */
        Bitmap getRandomBitmap();

        /**
         * The digit 0 to 9 of the count.
         */
        Bitmap getNumberBitmap(int number);

        /**
         * The combo word after the count, level 0 (a plain like) to 6.
         */
        Bitmap getLevelBitmap(int level);
    }

    private BitmapProvider() {
    }

    public static class Builder {
        private final Context context;
        private int[] drawableArray;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Drawables to throw; without them the icons are drawn hearts in the like colours.
         */
        public Builder setDrawableArray(int[] drawableArray) {
            this.drawableArray = drawableArray;
            return this;
        }

        public Provider build() {
            return new DefaultProvider(context, drawableArray);
        }
    }

    private static class DefaultProvider implements Provider {
        private static final int[] ICON_COLORS = {0xFFF54343, 0xFFFF8A3D, 0xFFFFC93C, 0xFFFF5C8A};
        private static final int TEXT_COLOR = 0xFFF54343;

        private final List<Bitmap> icons = new ArrayList<>();
        private final SparseArray<Bitmap> numbers = new SparseArray<>();
        private final SparseArray<Bitmap> levels = new SparseArray<>();
        private final Random random = new Random();

        DefaultProvider(Context context, int[] drawableArray) {
            if (drawableArray != null) {
                for (int id : drawableArray) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                    if (bitmap != null) {
                        icons.add(bitmap);
                    }
                }
            }
            if (icons.isEmpty()) {
                for (int color : ICON_COLORS) {
                    icons.add(drawHeart(DensityUtil.dp2px(24), color));
                }
            }
        }

        @Override
        public Bitmap getRandomBitmap() {
            return icons.get(random.nextInt(icons.size()));
        }

        @Override
        public Bitmap getNumberBitmap(int number) {
            Bitmap bitmap = numbers.get(number);
            if (bitmap == null) {
                bitmap = drawText(String.valueOf(number), DensityUtil.dp2px(36));
                numbers.put(number, bitmap);
            }
            return bitmap;
        }

        @Override
        public Bitmap getLevelBitmap(int level) {
            Bitmap bitmap = levels.get(level);
            if (bitmap == null) {
                StringBuilder word = new StringBuilder("赞");
                for (int i = 0; i < level; i++) {
                    word.append('!');
                }
                bitmap = drawText(word.toString(), DensityUtil.dp2px(28));
                levels.put(level, bitmap);
            }
            return bitmap;
        }

        private static Bitmap drawText(String text, int textSize) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(textSize);
            paint.setFakeBoldText(true);
            paint.setColor(TEXT_COLOR);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int height = Math.max(1, metrics.bottom - metrics.top);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
            return bitmap;
        }

        private static Bitmap drawHeart(int size, int color) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            float r = size / 4f;
            canvas.drawCircle(r, r + 1, r, paint);
            canvas.drawCircle(size - r, r + 1, r, paint);
            android.graphics.Path path = new android.graphics.Path();
            path.moveTo(0, r + 2);
            path.lineTo(size, r + 2);
            path.lineTo(size / 2f, size);
            path.close();
            canvas.drawPath(path, paint);
            paint.setColor(Color.WHITE);
            paint.setAlpha(90);
            canvas.drawCircle(r * 0.8f, r * 0.8f, r / 3, paint);
            return bitmap;
        }
    }
}
