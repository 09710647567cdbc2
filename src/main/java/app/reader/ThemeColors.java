/*
 * Holds an optional theme override as two static colors and applies it to views and drawables.
 * NO_COLOR in textColor or backgroundColor means no override, and most apply and tint methods then
 * return without touching anything. Callers set the fields, use the methods while building UI, and
 * call resetColors to drop the override. The remaining helpers map theme names to background
 * colors and build rounded and selected-state GradientDrawable backgrounds.
 */
package app.reader;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

/**
 * 主题色 - 全局状态 + 工具方法
 */
public class ThemeColors {

    // 主题背景色
    public static final int BG_FINE     = 0xFFF5F4F0;  // theme_bgfine
    public static final int BG_SOFT_1   = 0xFF8B572A;
    public static final int BG_2        = 0xFFEFD6C0;  // theme_bg2
    public static final int BG_SOFT_2   = 0xFF8B572A;
    public static final int BG_1        = 0xFF3A3131;  // theme_bg1

    public static final int BG_SOFT_3   = 0xFFC9A482;
    public static final int BG_HUYAN    = 0xFFCCE8CF;  // theme_bg_huyan
    public static final int BG_SOFT_4   = 0xFF653C61;
    public static final int BG_3        = 0xFF022535;  // theme_bg3
    public static final int BG_SOFT_5   = 0xFF788593;
    public static final int BG_YEJIAN7  = 0xF5181922;  // theme_bg_yejian7
    public static final int BG_SOFT_6   = 0xFFBABABD;
    /**
     * Zero doubles as the unset marker, so a fully transparent override color cannot be told apart
     * from no override.
     */
    public static final int NO_COLOR    = 0x00000000;
    public static int textColor = NO_COLOR;
    public static int backgroundColor =NO_COLOR;

    /**
     * 清除全部状态
     */
    public static void resetColors() {
        // After this, later apply and tint calls do nothing, except applyTextColorAlpha, which
        // then falls back to its normalColor.
        textColor = NO_COLOR;
        backgroundColor = NO_COLOR;
    }

    /**
     * Unknown names and null fall back to the read_menu_bg resource; equals is called on the
     * literal, so null does not throw.
     */
    public static int getThemeBackgroundColor(String theme) {
        if ("theme_bg2".equals(theme)) {
            return BG_2;
        } else if ("theme_bgfine".equals(theme)) {
            return BG_FINE;
        } else if ("theme_bg1".equals(theme)) {
            return BG_1;
        } else if ("theme_bg_huyan".equals(theme)) {
            return BG_HUYAN;
        } else if ("theme_bg_yejian7".equals(theme)) {
            return BG_YEJIAN7;
        } else if ("theme_bg3".equals(theme)) {
            return BG_3;
        }
        return APP.getResources().getColor(R.color.read_menu_bg);
    }

    /**
     * 对 ImageView 的 Drawable 着色
     */
    public static void tintImage(ImageView view) {
        if (textColor == NO_COLOR) {
            return;
        }
        if (view == null) return;
        Drawable d = view.getDrawable();
        tintDrawable(d);
    }

    /**
     * 对 Drawable 着色并返回
     */
    public static Drawable tintDrawable(Drawable d) {
        if (textColor == NO_COLOR) {
            return d;
        }
        if (d == null) return d;
        // mutate gives the drawable its own state so the filter does not spread to other drawables
        // loaded from the same resource.
        d = d.mutate();
        // SRC_IN keeps the drawable's alpha shape but replaces its colors with textColor.
        d.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        return d;
    }

    /**
     * 对 Drawable 以指定透明度着色
     */
    public static void tintDrawableAlpha(Drawable d, float alpha) {
        if (textColor == NO_COLOR) {
            return;
        }
        if (d == null) return;
        // SRC_ATOP draws the faded textColor only over the drawable's non-transparent pixels.
        d.mutate().setColorFilter(withAlpha(textColor, alpha), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * 设置 TextView 文字颜色（textColor 为 0 时无操作）
     */
    public static void applyTextColor(TextView v) {
        if (textColor == NO_COLOR) {
            return;
        }
        if (v == null) return;
        v.setTextColor(textColor);
    }

    /**
     * 设置 TextView 文字颜色，textColor 非 0 时使用 textColor + alpha，否则用 normalColor + alpha
     */
    public static void applyTextColorAlpha(TextView v, int normalColor, float alpha) {
        // Unlike the other apply methods, this always sets a color and does not check v for null.
        if (textColor == NO_COLOR) {
            v.setTextColor(withAlpha(normalColor, alpha));
        } else {
            v.setTextColor(withAlpha(textColor, alpha));
        }
    }

    /**
     * 设置 View 背景颜色（backgroundColor 为 0 时无操作）
     */
    public static void applyBackgroundColor(View v) {
        if (backgroundColor == NO_COLOR) {
            return;
        }
        if (v == null) return;
        v.setBackgroundColor(backgroundColor);
    }
    /**
     * 设置 View 背景颜色为 backgroundColor + alpha（backgroundColor 为 0 时无操作）
     */
    public static void applyBackgroundColorAlpha(View v, float alpha) {
        if (backgroundColor == NO_COLOR) {
            return;
        }
        if (v == null) return;
        v.setBackgroundColor(withAlpha(backgroundColor, alpha));
    }

    /**
     * 为 View 设置选中/未选的 StateListDrawable 背景（textColor 为 0 时无操作）
     */
    public static void applySelectedBackground(View v) {
        if (textColor == NO_COLOR) {
            return;
        }
        if (v == null) return;
        // Selected state gets an accent stroke at the configured width; unselected gets textColor
        // at a quarter of its alpha with a 2-pixel stroke; both have a transparent fill and a
        // dp_16 corner radius.
        v.setBackgroundDrawable(createSelectorDrawable(
                0,
                APP.getResources().getColor(R.color.color_common_text_accent),
                withAlpha(textColor,0.25f),
                APP.getResources().getDimensionPixelSize(R.dimen.shape_selected_stroke_width),
                2,
                APP.getResources().getDimensionPixelSize(R.dimen.dp_16)
        ));
    }

    // ---- 工具方法 ----

    public static int withAlpha(int color, float alpha) {
        // Scales the color's existing alpha rather than replacing it, truncating toward zero:
        // 0xF5181922 (alpha 245) with 0.5 gives alpha 122, and an opaque color with 0.25 gives 63.
        int a = (int) (alpha * Color.alpha(color));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 为 View 设置以 normalColor 描边、无填充的圆角背景（textColor 为 0 时无操作）
     */
    public static void applyRoundedBackground(View v, int normalColor) {
        if (textColor == NO_COLOR) {
            return;
        }
        if (v == null) return;
        // Transparent fill with a 2-pixel stroke in normalColor.
        v.setBackgroundDrawable(createRoundedDrawable(0, normalColor, 2, APP.getResources().getDimensionPixelSize(R.dimen.dp_16)));
    }

    public static Drawable createRoundedDrawable(int fillColor, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fillColor);
        // Stroke width is in pixels, and the radius is applied to all four corners.
        d.setStroke(strokeWidth, strokeColor);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * 创建圆角 StateListDrawable（选中/未选）
     */
    public static Drawable createSelectorDrawable(int fillColor, int selectedStrokeColor, int normalStrokeColor,
                                                  int selectedStrokeWidth, int normalStrokeWidth, float radius) {
        GradientDrawable selected = new GradientDrawable();
        selected.setColor(fillColor);
        selected.setStroke(selectedStrokeWidth, selectedStrokeColor);
        selected.setCornerRadius(radius);

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fillColor);
        normal.setStroke(normalStrokeWidth, normalStrokeColor);
        normal.setCornerRadius(radius);

        StateListDrawable sld = new StateListDrawable();
        // The selected state is added first because StateListDrawable uses the first matching
        // entry, and the empty state set matches every state.
        sld.addState(new int[]{android.R.attr.state_selected}, selected);
        sld.addState(new int[]{}, normal);

        return sld;
    }

}
