/*
 * A follow/unfollow progress button whose states use fixed resources rather than night-mode
 * variants. The selected state gets its own text color and a stroked background. The unselected
 * state gets the unsubscribe text color and a solid background supplied by the skin provider.
 * Styles and labels are loaded after XML inflation, and setTheme reloads colors and backgrounds so
 * that a skin change reaches the unselected background.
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

public class YdSubscribeButtonWithSubscribeSolidUnSubStroke extends YdProgressButton {
    public YdSubscribeButtonWithSubscribeSolidUnSubStroke(@NonNull Context context) {
        super(context);
    }

    public YdSubscribeButtonWithSubscribeSolidUnSubStroke(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YdSubscribeButtonWithSubscribeSolidUnSubStroke(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        super.setTheme(theme);
        updateTextColor();
        updateBackground();
    }

    private void updateTextColor() {
        // There is no night-mode lookup here: both text colors come from single resources, so a
        // theme switch leaves them as they were.
        setSelectedTextColor(getColorFromResource(R.color.subscribed_text_color));
        setUnSelectedTextColor(getColorFromResource(R.color.unsubscribe_text_color));
    }

    private void updateBackground() {
        setSelectedBackground(getDrawableFromResource(R.drawable.shape_stroke1_radius12_subscribed_text_color));
        // This is the only value in the class that can differ between setTheme calls, because it
        // is read from the skin provider each time.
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
