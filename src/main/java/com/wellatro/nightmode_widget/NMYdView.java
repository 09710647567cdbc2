/*
 * A plain view whose border and background can follow night-mode themes. setBgResValue keeps
 * border width, border color and background color in an NMBgResHelper, and setTheme passes this
 * view to it. Without that call, theme changes leave the view as it is.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdView;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;

public class NMYdView extends YdView implements NMBgResHelper.IResSetter {
  private NMBgResHelper bgResHelper = null;

  public NMYdView(Context context) {
    super(context);
  }

  public NMYdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NMYdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setBgResValue(String borderWidth, String borderColor, String bgColor) {
    bgResHelper = new NMBgResHelper(borderWidth, borderColor, bgColor);
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    if (bgResHelper != null) {
      bgResHelper.setTheme(this);
    }
  }
}
