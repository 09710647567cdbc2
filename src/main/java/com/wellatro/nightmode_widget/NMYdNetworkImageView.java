/*
 * A network image view that adds night-mode handling for an animated image resource and a
 * placeholder on top of its superclass's own theme handling. Each setter keeps its latest value in
 * a new helper. setTheme runs the superclass first, then the GIF helper, then the placeholder
 * helper, and skips any helper that was never configured.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.nightmode_widget.helper.NMGifResourceResHelper;
import com.wellatro.nightmode_widget.helper.NMNetPlaceHolderResHelper;

public class NMYdNetworkImageView extends YdNetworkImageView implements
        NMGifResourceResHelper.IResSetter,
        NMNetPlaceHolderResHelper.IResSetter {
  private NMGifResourceResHelper gifResourceResHelper = null;
  private NMNetPlaceHolderResHelper netPlaceHolderResHelper = null;

  public NMYdNetworkImageView(Context context) {
    super(context);
  }

  public NMYdNetworkImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NMYdNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setGifResValue(String gifValue) {
    gifResourceResHelper = new NMGifResourceResHelper(gifValue);
  }

  @Override
  public void setPlaceHolderResValue(String placeholderResValue) {
    netPlaceHolderResHelper = new NMNetPlaceHolderResHelper(placeholderResValue);
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    // The superclass theming runs first, so the helpers apply their resources after it.
    super.setTheme(theme);
    if (gifResourceResHelper != null) {
      gifResourceResHelper.setTheme(this);
    }
    if (netPlaceHolderResHelper != null) {
      netPlaceHolderResHelper.setTheme(this);
    }

  }
}
