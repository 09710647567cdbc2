/*
 * A follow/unfollow progress button styled with outlined rounded backgrounds. The selected state
 * uses a day- or night-specific followed outline, and the unselected state takes both its outline
 * and its text color from the skin provider. After XML inflation it sets colors and backgrounds,
 * and sets the default labels only when the inherited text view is still empty. setTheme reapplies
 * colors and backgrounds, and each background update leaves the view's current background partly
 * transparent.
 */
package com.wellatro.news.ui.widgets.button;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.nightmode.preference.NightModeConfig;

public class YdSubscribeButtonWithStrokeBackground extends YdProgressButton {
    public YdSubscribeButtonWithStrokeBackground(@NonNull Context context) {
        super(context);
    }

    public YdSubscribeButtonWithStrokeBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YdSubscribeButtonWithStrokeBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Labels are filled in only when the inherited mTextView shows no text, so text already
        // present after inflation is kept; TextUtils.isEmpty treats both null and empty text as
        // empty.
        if (TextUtils.isEmpty(mTextView.getText())) {
            setSelectedText(getStringFromResource(R.string.followed));
            setUnSelectedText(getStringFromResource(R.string.follow));
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        updateTextColor();
        updateBackground();
    }

    private void updateTextColor() {
        setSelectedTextColor(getColorFromResource(NightModeConfig.getInstance().getNightMode() ? R.color.subTitle_dark_text_nt : R.color.subTitle_dark_text));
        // The skin provider's value is passed straight to the setter as an already resolved color,
        // not as a resource id, so it skips getColorFromResource.
        setUnSelectedTextColor(SkinLoaderProvider.getInstance().getSecondaryColor());
    }

    private void updateBackground() {
        setSelectedBackground(getDrawableFromResource(NightModeConfig.getInstance().getNightMode() ?
                R.drawable.bg_rect_radius100_stroke_followed_nt : R.drawable.bg_rect_radius100_stroke_followed));
        setUnSelectedBackground(getDrawableFromResource(SkinLoaderProvider.getInstance().getShapeStrokeRadius100SkinSecondaryBtnBg()));
        // setAlpha takes 0 to 255, so 0x99 (153) leaves the background about 60% opaque. It acts
        // on whichever drawable getBackground returns after the two setters above, and it is
        // repeated on every theme change.
        getBackground().setAlpha(0x99);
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
