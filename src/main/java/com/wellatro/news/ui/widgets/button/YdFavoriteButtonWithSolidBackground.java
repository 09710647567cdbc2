/*
 * Styles a progress button as a favorite toggle. After inflation it loads the selected and
 * unselected text colours, backgrounds and labels from resources. On each theme change it reloads
 * only the colours and backgrounds, and keeps the labels. The unselected background drawable id
 * comes from SkinLoaderProvider, so it follows the active skin.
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

public class YdFavoriteButtonWithSolidBackground extends YdProgressButton {

    public YdFavoriteButtonWithSolidBackground(@NonNull Context context) {
        super(context);
    }

    public YdFavoriteButtonWithSolidBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YdFavoriteButtonWithSolidBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Styling runs here, not in the constructors, so a button built only in code gets no labels
     * from this class, though setTheme still applies colours and backgrounds.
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
        setSelectedText(getStringFromResource(R.string.xima_favorited));
        setUnSelectedText(getStringFromResource(R.string.xima_un_favorite));
    }

    /**
     * Colours and drawables are looked up again so they resolve for the new theme. Labels are the
     * same in every theme, so they are not reset.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        updateTextColor();
        updateBackground();
    }

    private void updateTextColor() {
        setSelectedTextColor(getColorFromResource(R.color.subscribed_text_color));
        setUnSelectedTextColor(getColorFromResource(R.color.unsubscribe_text_color));
    }


    private void updateBackground() {
        setSelectedBackground(getDrawableFromResource(R.drawable.shape_stroke1_radius14_subscribed_text_color));
        // The skin provider supplies a drawable resource id, not a drawable, so it resolves
        // through the same helper as the fixed selected background.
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
