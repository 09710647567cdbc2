/*
 * A flexbox layout that joins night-mode theming. setBgResValue stores border width, border color
 * and background color in an NMBgResHelper, and setTheme asks that helper to restyle this view.
 * getView returns the layout itself, and isAttrStable returns false for every attribute.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;

public class NMYdFlexboxLayout extends FlexboxLayout implements INightMode,
    NMBgResHelper.IResSetter {

  private NMBgResHelper bgResHelper = null;

  public NMYdFlexboxLayout(Context context) {
    super(context);
  }

  public NMYdFlexboxLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NMYdFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setBgResValue(String borderWidth, String borderColor, String bgColor) {
    // A new helper replaces the old one, so only the latest values are applied.
    bgResHelper = new NMBgResHelper(borderWidth, borderColor, bgColor);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    // The helper stays null until setBgResValue runs, and theme changes before then are ignored.
    if (bgResHelper != null) {
      bgResHelper.setTheme(this);
    }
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
