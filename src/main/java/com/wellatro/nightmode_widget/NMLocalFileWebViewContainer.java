/*
 * A frame that stacks an NMLocalFileWebView under a clickable placeholder mask and sizes itself to
 * the page. init adds the web view first and the mask second, so the mask draws on top and takes
 * touches while it is visible. As load listener, onStart shows the mask with day or night artwork
 * chosen from NightModeConfig. onFinish hides the mask and copies the web view's height, already
 * set from the page, onto this frame. setLayoutParams copies every size onto both children, and
 * the remaining setters forward to the web view.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.chameleon.action.IActionEventParamsView;
import com.wellatro.local.widget.LocalFileWebView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.INightMode;

import org.json.JSONObject;

public class NMLocalFileWebViewContainer extends FrameLayout implements INightMode,LocalFileWebView.ILoadListener,IActionEventParamsView {
  /**
   * A clickable placeholder that covers the web view until the content reports it has finished.
   */
  private ImageView mask;
  /**
   * Night and day backgrounds for the mask, each loaded once in init.
   */
  private Drawable backgroundBrawableNM;
  private Drawable backgroundBrawable;
  private NMLocalFileWebView webView;

  public NMLocalFileWebViewContainer(@NonNull Context context) {
    super(context);
    init(context);
  }

  public NMLocalFileWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);

  }

  public NMLocalFileWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public NMLocalFileWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {

    webView = new NMLocalFileWebView(context);
    // Registering this frame lets loading events drive both the mask and the frame height.
    webView.setWebContentLoadListener(this);
    backgroundBrawable = context.getResources().getDrawable(com.wellatro.local.widget.R.drawable.default_image_background);
    backgroundBrawableNM = context.getResources().getDrawable(com.wellatro.local.widget.R.drawable.default_image_background_nt);

    mask = new ImageView(context);
    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Both children are pinned top-left at full size, so the mask covers the web view exactly.
    flp.gravity = Gravity.TOP | Gravity.LEFT;
    webView.setLayoutParams(flp);
    addView(webView);

    flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    flp.gravity = Gravity.TOP | Gravity.LEFT;
    mask.setLayoutParams(flp);
    mask.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(11), DensityUtil.dp2px(15), DensityUtil.dp2px(8));
    mask.setScaleType(ImageView.ScaleType.CENTER);
    // Being clickable, the mask takes taps while it is visible, so they do not reach the page
    // beneath it.
    mask.setClickable(true);
    addView(mask);

  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams flp) {
    super.setLayoutParams(flp);

    // Each child takes the frame's width and height, and a child with null params gets a fresh
    // FrameLayout.LayoutParams built from them. Because onFinish also goes through here, a height
    // change on the frame flows back to both children.
    ViewGroup.LayoutParams wflp = webView.getLayoutParams();
    if (wflp == null) {
      wflp = new FrameLayout.LayoutParams(flp.width,flp.height);
    } else {
      wflp.width = flp.width;
      wflp.height = flp.height;
    }
    webView.setLayoutParams(wflp);


    ViewGroup.LayoutParams iflp = mask.getLayoutParams();
    if (iflp == null) {
      iflp = new FrameLayout.LayoutParams(flp.width,flp.height);
    } else {
      iflp.width = flp.width;
      iflp.height = flp.height;
    }
    mask.setLayoutParams(iflp);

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

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    // Only a visible mask is repainted, and a hidden one picks up the current artwork the next
    // time onStart runs.
    if (mask.getVisibility() == View.VISIBLE) {
      resetMask();
    }
  }

  @Override
  public void onStart() {
    // The artwork is chosen before the mask is shown, so it never appears with the other mode's
    // images.
    resetMask();
    if(mask.getVisibility()!=VISIBLE){
      mask.setVisibility(VISIBLE);
    }
  }

  @Override
  public void onLoadContent() {

  }

  @Override
  public void onFinish() {

    if(mask.getVisibility()==VISIBLE){
      mask.setVisibility(GONE);
    }
    // The web view already carries the height the page reported, and the frame adopts it while
    // keeping its own width. Example: the page reports 300, and the web view height becomes
    // dp2px(300). The frame then takes that height, and setLayoutParams pushes it back to both
    // children.
    ViewGroup.LayoutParams flp = webView.getLayoutParams();
    if(flp!=null){
      ViewGroup.LayoutParams frameLp = this.getLayoutParams();
      if (frameLp==null) {
        // When the frame has no params yet, both width and height come from the web view.
        frameLp=new ViewGroup.LayoutParams(flp.width,flp.height);
      }else{
        frameLp.height = flp.height;
      }
      this.setLayoutParams(frameLp);
    }
  }

  public void setOriginalData(Object originalData) {
    webView.setOriginalData(originalData);
  }

  public void setHtmlFilePath(String htmlFilePath) {
    webView.setHtmlFilePath(htmlFilePath);
  }

  public void setTextZoom(int textZoom) {
    webView.setTextZoom(textZoom);
  }



  private void resetMask() {
    // NightModeConfig decides which background and placeholder image the mask shows.
    if (NightModeConfig.getInstance().getNightMode()) {
      mask.setBackground(backgroundBrawableNM);
      mask.setImageResource(com.wellatro.local.widget.R.drawable.article_placeholder_nt);
    } else {
      mask.setBackground(backgroundBrawable);
      mask.setImageResource(com.wellatro.local.widget.R.drawable.article_placeholder);
    }
  }

  @Override
  public void setEventParmas(JSONObject eventParmas) {
    webView.setEventParmas(eventParmas);
  }

}
