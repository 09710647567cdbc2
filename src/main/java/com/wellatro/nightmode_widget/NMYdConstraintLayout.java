/*
 * A constraint layout whose background follows night-mode themes through an NMBgResHelper.
 * setBgResValue records border width, border color and background color, and each setTheme call
 * lets the helper apply them to this view. Before setBgResValue, theme changes do nothing here.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;

public class NMYdConstraintLayout extends YdConstraintLayout implements NMBgResHelper.IResSetter {
  private NMBgResHelper bgResHelper = null;

  public NMYdConstraintLayout(Context context) {
    super(context);
  }

  public NMYdConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NMYdConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setBgResValue(String borderWidth, String borderColor, String bgColor) {
    // A new helper replaces any earlier one.
    bgResHelper = new NMBgResHelper(borderWidth, borderColor, bgColor);
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    if (bgResHelper != null) {
      bgResHelper.setTheme(this);
    }
  }
}
