/*
 * Image view that tints itself with the skin's primary colour while marked checked. setChecked
 * only records the flag and repaints nothing, so the tint appears on the next setTheme call.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.nightmode.widget.YdImageView;

public class MiguCategoryImageView extends YdImageView {
    private boolean checked;

    public MiguCategoryImageView(Context context) {
        super(context);
    }

    public MiguCategoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiguCategoryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        // Calling the parent first makes the colour filter set below the last one applied for a
        // checked view.
        super.setTheme(theme);
        if (checked) {
            setColorFilter(SkinLoaderProvider.getInstance().getPrimaryColor());
        }
    }
}
