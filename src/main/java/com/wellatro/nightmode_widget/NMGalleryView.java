/*
 * A gallery view that joins night-mode theming through a background helper. setBgResValue stores
 * border width, border color and background color in an NMBgResHelper, and setTheme passes this
 * view to that helper so it can apply them.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.wellatro.local.widget.GalleryView;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode_widget.helper.NMBgResHelper;

public class NMGalleryView extends GalleryView implements INightMode,
        NMBgResHelper.IResSetter {
  private NMBgResHelper bgResHelper = null;

  public NMGalleryView(Context context) {
    super(context);
  }

  @Override
  public void setBgResValue(String borderWidth, String borderColor, String bgColor) {
    // Each call replaces any earlier helper, so only the latest values are used.
    bgResHelper = new NMBgResHelper(borderWidth, borderColor, bgColor);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    // Until setBgResValue has run, a theme change leaves the view untouched.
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
