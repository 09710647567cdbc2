/*
 * Styles a progress button as a follow toggle, with followed and follow labels. After inflation it
 * loads both states' text colours, backgrounds and labels from resources. Later theme changes
 * reload only the colours and backgrounds. The unselected background id is taken from
 * SkinLoaderProvider, so only that state follows the active skin, while the selected state uses a
 * fixed solid rounded drawable.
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

public class YdSubscribeButtonWithBlackModeSolidBackground extends YdProgressButton {

    public YdSubscribeButtonWithBlackModeSolidBackground(@NonNull Context context) {
        super(context);
    }

    public YdSubscribeButtonWithBlackModeSolidBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YdSubscribeButtonWithBlackModeSolidBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Setup waits for inflation to finish. A button created only through a constructor therefore
     * gets no follow labels, though setTheme still styles its colours and backgrounds.
     */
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

    /**
     * Reloading on each theme change makes colours and drawables resolve against the new theme,
     * while labels stay as set at inflation.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        updateTextColor();
        updateBackground();
    }

    private void updateTextColor() {
        setSelectedTextColor(getColorFromResource(R.color.subTitle_light_text_nt));
        setUnSelectedTextColor(getColorFromResource(R.color.unsubscribe_text_color));
    }


    private void updateBackground() {
        setSelectedBackground(getDrawableFromResource(R.drawable.bg_rect_radius100_solid_wide_divider_bg_nt));
        // The skin provider returns a resource id each call, so a skin change picks up a new
        // unselected background on the next setTheme.
        setUnSelectedBackground(getDrawableFromResource(SkinLoaderProvider.getInstance().getShapeSolidRadius100SkinSecondaryBtnBg()));
    }

    private Drawable getDrawableFromResource(int resId) {
        return getResources().getDrawable(resId);
    }

    private String getStringFromResource(int resId) {
        return getResources().getString(resId);
    }

    private int getColorFromResource(int resId) {
        return getResources().getColor(resId);
    }
}
