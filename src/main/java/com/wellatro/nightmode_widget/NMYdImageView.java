/*
 * An image view with two optional night-mode helpers, one for the image resource and one for
 * border and background. Each setter builds a fresh helper from its values and replaces any
 * earlier one. setTheme applies whichever helpers exist, the image helper first and the background
 * helper second.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;
import com.wellatro.nightmode_widget.helper.NMImageResourceResHelper;

public class NMYdImageView extends YdImageView implements NMImageResourceResHelper.IResSetter,
        NMBgResHelper.IResSetter {
  private NMImageResourceResHelper imageResourceResHelper = null;
  private NMBgResHelper bgResHelper = null;

  public NMYdImageView(Context context) {
    super(context);
  }

  public NMYdImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public NMYdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setBgResValue(String borderWidth, String borderColor, String bgColor) {
    bgResHelper = new NMBgResHelper(borderWidth, borderColor, bgColor);
  }

  @Override
  public void setImageResValue(String imageResValue) {
    imageResourceResHelper = new NMImageResourceResHelper(imageResValue);
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    // Either helper may be absent, so a view given only background values skips the image step.
    if (imageResourceResHelper != null) {
      imageResourceResHelper.setTheme(this);
    }
    if (bgResHelper != null) {
      bgResHelper.setTheme(this);
    }
  }
}
