/*
 * A text view whose text color and background can follow night-mode themes. setTextColorResValue
 * and setBgResValue each store their values in a new helper. setTheme lets the text color helper
 * act on this view before the background helper, and any helper that was never set is skipped.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;
import com.wellatro.nightmode_widget.helper.NMTextColorResHelper;

public class NMYdTextView extends YdTextView implements NMTextColorResHelper.IResSetter,
        NMBgResHelper.IResSetter {
  private NMTextColorResHelper textColorResHelper = null;
  private NMBgResHelper bgResHelper = null;

  public NMYdTextView(Context context) {
    super(context);
  }

  public NMYdTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public NMYdTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setTextColorResValue(String textColorResValue) {
    // Any earlier helper is replaced, and only the latest value applies from the next theme change
    // on.
    textColorResHelper = new NMTextColorResHelper(textColorResValue);
  }

  @Override
  public void setBgResValue(String borderWidth, String borderColor, String bgColor) {
    bgResHelper = new NMBgResHelper(borderWidth, borderColor, bgColor);
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    if (textColorResHelper != null) {
      textColorResHelper.setTheme(this);
    }
    if (bgResHelper != null) {
      bgResHelper.setTheme(this);
    }
  }
}
