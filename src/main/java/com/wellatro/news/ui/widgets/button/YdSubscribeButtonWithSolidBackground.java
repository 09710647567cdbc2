/*
 * A follow/unfollow progress button. Its selected state shows a followed label over a solid
 * rounded background that has day and night variants. Its unselected state shows a follow label
 * over a solid background supplied by the skin provider. After XML inflation it pushes both
 * states' text colors, backgrounds and labels into the YdProgressButton setters. A later setTheme
 * call reloads only the colors and backgrounds, reading the night-mode flag and the skin provider
 * again each time, while the labels stay as first set.
 */
package com.wellatro.news.ui.widgets.button;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.nightmode.preference.NightModeConfig;

public class YdSubscribeButtonWithSolidBackground extends YdProgressButton {
    public YdSubscribeButtonWithSolidBackground(@NonNull Context context) {
        super(context);
    }

    public YdSubscribeButtonWithSolidBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YdSubscribeButtonWithSolidBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        updateTextColor();
        updateBackground();
        updateText();
    }

    private void updateText() {
        setSelectedText(getStringFromResource(R.string.followed));
        setUnSelectedText(getStringFromResource(R.string.follow));
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // The superclass handling runs first, then night mode is read again, so a theme switch
        // picks up the matching day or night resources; labels are not reloaded here.
        super.setTheme(theme);
        updateTextColor();
        updateBackground();
    }

    private void updateTextColor() {
        // Only the selected text color depends on night mode; the unselected color is a single
        // resource in both modes.
        setSelectedTextColor(getColorFromResource(NightModeConfig.getInstance().getNightMode() ? R.color.subTitle_dark_text_nt : R.color.subTitle_dark_text));
        setUnSelectedTextColor(getColorFromResource(R.color.unsubscribe_text_color));
    }

    private void updateBackground() {
        setSelectedBackground(getDrawableFromResource(NightModeConfig.getInstance().getNightMode() ?
                R.drawable.bg_rect_radius100_solid_wide_divider_bg_nt : R.drawable.bg_rect_radius100_solid_wide_divider_bg));
        // The unselected background id comes from the skin provider at call time, so it follows
        // the active skin rather than night mode.
        setUnSelectedBackground(getDrawableFromResource(SkinLoaderProvider.
                getInstance().getShapeSolidRadius100SkinSecondaryBtnBg()));
    }

    private Drawable getDrawableFromResource(int id) {
        return getResources().getDrawable(id);
    }

    private String getStringFromResource(int id) {
        return getResources().getString(id);
    }

    private int getColorFromResource(int id) {
        return getResources().getColor(id);
    }
}
