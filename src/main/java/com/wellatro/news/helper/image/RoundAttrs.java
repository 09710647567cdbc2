/*
 * Declares a contract for drawing rounded corners, an optional stroke and a shadow: getters expose
 * current and default values, and each with* setter returns the interface so calls can be chained.
 * HideRadiusSide limits side and corner arguments to the nine constants below.
 */
package com.wellatro.news.helper.image;

import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>round attr</p>
 *
 */
public interface RoundAttrs {

    /**
     * Values 1 to 4 are named after sides and 5 to 8 after corners; these are the values that
     * callers pass and that getHideRadiusSide returns.
     */
    int HIDE_RADIUS_SIDE_NONE = 0;
    int HIDE_RADIUS_SIDE_TOP = 1;
    int HIDE_RADIUS_SIDE_RIGHT = 2;
    int HIDE_RADIUS_SIDE_BOTTOM = 3;
    int HIDE_RADIUS_SIDE_LEFT = 4;
    int SHOW_RADIUS_TOP_LEFT = 5;
    int SHOW_RADIUS_TOP_RIGHT = 6;
    int SHOW_RADIUS_BOTTOM_LEFT = 7;
    int SHOW_RADIUS_BOTTOM_RIGHT = 8;

    /**
     * SOURCE retention means lint checks the restriction only at build time; any int is still
     * accepted at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HIDE_RADIUS_SIDE_NONE, HIDE_RADIUS_SIDE_TOP, HIDE_RADIUS_SIDE_RIGHT,
            HIDE_RADIUS_SIDE_BOTTOM, HIDE_RADIUS_SIDE_LEFT, SHOW_RADIUS_TOP_LEFT,
            SHOW_RADIUS_TOP_RIGHT, SHOW_RADIUS_BOTTOM_LEFT, SHOW_RADIUS_BOTTOM_RIGHT})
    @interface HideRadiusSide {
    }

    int getDefaultCornerRadius();

    int getStrokeColor();

    int getDefaultStrokeColor();

    int getStrokeWidth();

    int getDefaultStrokeWidth();

    int getRadius();

    float getShadowAlpha();

    int getShadowElevation();

    @HideRadiusSide
    int getHideRadiusSide();

    boolean isRoundAsCircle();

    RoundAttrs withRadius(int radius);

    RoundAttrs withRadius(int radius, @HideRadiusSide int hideRadiusSide);

    RoundAttrs withHideRadiusSide(@HideRadiusSide int hideRadiusSide);

    RoundAttrs withStrokeColor(@ColorInt int color);

    RoundAttrs withStrokeWidth(int width);

    RoundAttrs withShadowAlpha(float shadowAlpha);

    RoundAttrs withShadowElevation(int shadowElevation);

    RoundAttrs withRoundAsCircle(boolean roundAsCircle);
}
