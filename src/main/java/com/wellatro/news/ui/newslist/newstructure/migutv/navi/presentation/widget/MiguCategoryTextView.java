/*
 * Text view that takes the skin's primary text colour while marked checked. setChecked only
 * records the flag, so the colour is applied on the next setTheme call, after the parent has
 * themed the view.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.nightmode.widget.YdTextView;

public class MiguCategoryTextView extends YdTextView {
    private boolean checked;

    public MiguCategoryTextView(Context context) {
        super(context);
    }

    public MiguCategoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiguCategoryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        // Running after super.setTheme lets this colour override the text colour the theme just
        // set.
        if (checked) {
            setTextColor(SkinLoaderProvider.getInstance().getPrimaryColor());
        }
    }
}
