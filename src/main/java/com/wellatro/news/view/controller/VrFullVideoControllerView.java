/*
 * Variant of the normal video controller for VR full-screen use that turns off the full-screen
 * toggle once the base widgets are set up.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class VrFullVideoControllerView extends NormalVideoControllerView {
  public VrFullVideoControllerView(@NonNull Context context) {
    super(context);
  }

  public VrFullVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public VrFullVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void initWidgets() {
    super.initWidgets();
    // Runs after super.initWidgets, so it replaces whatever full-screen setting the base setup
    // left.
    canFullScreen(false);
  }
}
