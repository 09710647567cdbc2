/*
 * Confirm controller for Vine playback that keeps all of VideoBaseConfirmControllerView's
 * behaviour except the mobile-data toast. The constructors only pass their arguments through to
 * the base class.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.video.model.IVideoData;

/**
 * Vine专用确认Controller
 * <p>
 * Vine中流量播放不需要Toast提示，正常播放
 */
public class VineConfirmControllerView extends VideoBaseConfirmControllerView {
  public VineConfirmControllerView(@NonNull Context context) {
    super(context);
  }

  public VineConfirmControllerView(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public VineConfirmControllerView(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Empty override: the base class still decides whether to play, but nothing is shown when that
   * play uses mobile data.
   */
  @Override
  protected void showFlowPlayToast(IVideoData videoData) {
    // 不显示流量toast
  }
}
