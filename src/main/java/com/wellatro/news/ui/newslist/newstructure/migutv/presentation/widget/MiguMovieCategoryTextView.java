/*
 * Text view whose background follows a selection flag. setSelected only records the flag, and the
 * background is applied the next time setTheme runs, so selection must be set before the theme is
 * applied for it to show.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.presentation.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdTextView;

public class MiguMovieCategoryTextView extends YdTextView {
    private boolean isSelected;

    public MiguMovieCategoryTextView(Context context) {
        super(context);
    }

    public MiguMovieCategoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiguMovieCategoryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        super.setTheme(themeId);
        // Selected shows the themed category background attribute; unselected sets colour 0, which
        // is fully transparent.
        if (isSelected) {
            setBackgroundAttr(R.attr.migu_category_bg);
        } else {
            setBackgroundColor(0);
        }

    }
}
