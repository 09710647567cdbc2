/*
 * TextSwitcher that takes part in night mode: on a theme change it sets each YdTextView child's
 * text color from the global night-mode flag, ignoring the theme argument. The stable-attribute
 * methods do nothing, so no attribute is ever reported as stable.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * <p>支持夜间模式的TextSwitcher。</p>
 */
public class YdTextSwitcher extends TextSwitcher implements INightMode {
    public YdTextSwitcher(Context context) {
        super(context);
    }

    public YdTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        for (int index = 0; index < getChildCount(); index++) {
            // Only YdTextView children are recolored; any other child keeps its current color.
            if (getChildAt(index) instanceof YdTextView) {
                TextView child = (TextView) getChildAt(index);
                if (NightModeConfig.getInstance().getNightMode()) {
                    child.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_a9b1be));
                } else {
                    child.setTextColor(ContextCompat.getColor(getContext(), R.color.black_222222));
                }
            }
        }
    }

    @Override
    public View getView() {
        // The switcher itself is the view the night-mode framework works on.
        return this;
    }

    @Override
    public void addStableAttrs(long... attrs) {
    }

    @Override
    public void clearStableAttrs(long... attrs) {
    }

    @Override
    public boolean isAttrStable(long attr) {
        return false;
    }
}
