/*
 * A local-file web view that wires two script bridges and forwards night-mode switches to the
 * page. initJsInterfaces registers a bridge service under "nativebridge" and an
 * NMLocalFileJsInterface under "container". Original data, the load listener and event parameters
 * are then routed into those objects, and the setters dereference the fields created there.
 * setTheme runs a night-mode script inside the page rather than changing native drawing, and
 * attaching or detaching the view notifies the bridge service.
 */
package com.wellatro.nightmode_widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.js.BridgeService;
import com.wellatro.local.widget.LocalFileWebView;
import com.wellatro.local.widget.utils.LocalFileBridgeService;
import com.wellatro.local.widget.utils.LocalFileRenderTemplateScriptBuilder;
import com.wellatro.nightmode.util.INightMode;

import org.json.JSONObject;

import parser.utils.ChameleonNMUtils;
import parser.utils.NMSwitchNightModeScriptBuilder;

public class NMLocalFileWebView extends LocalFileWebView implements INightMode {

  private NMLocalFileJsInterface nmLocalFileJsInterface;
  private LocalFileBridgeService bridgeService;

  public NMLocalFileWebView(Context context) {
    super(context);
  }

  public NMLocalFileWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NMLocalFileWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NMLocalFileWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setTheme(Resources.Theme theme) {
    // The page restyles itself, and the theme argument is not read.
    evaluateJavascript(new NMSwitchNightModeScriptBuilder().build(), null);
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
  protected void initJsInterfaces() {
    BridgeService.IAppDispatcher dispatcher = Chameleon.getInstance().getNativeJsBridge();
    // The bridge service is built around the native dispatcher from Chameleon and bound to this
    // view.
    bridgeService = new LocalFileBridgeService(dispatcher);
    bridgeService.setWebView(this);
    addJavascriptInterface(bridgeService, "nativebridge");

    // The interface reaches its activity and web view through the superclass's webViewContext.
    nmLocalFileJsInterface = new NMLocalFileJsInterface(webViewContext);
    addJavascriptInterface(nmLocalFileJsInterface, "container");
  }

  @Override
  protected void injectOriginalDataToJsInterface(Object originalData) {
    // The data is held in the interface until the page fetches it through setContentData.
    nmLocalFileJsInterface.setOriginalData(originalData);
  }

  @Override
  public void setEventParmas(JSONObject eventParmas) {
    bridgeService.setEventParmas(eventParmas);

  }

  protected void callRenderData(){
    if(originalData!=null){
      // The current theme name from ChameleonNMUtils goes into the render script, so the page
      // starts in the matching style.
      LocalFileRenderTemplateScriptBuilder builder = new LocalFileRenderTemplateScriptBuilder(originalData,ChameleonNMUtils.getThemeName());
      executeJS(builder.build());
    }
  }

  @Override
  public void setWebContentLoadListener(ILoadListener loadListener) {
    // The listener is kept both here and in the interface, because the interface fires onFinish
    // once it has applied the page's height.
    this.loadListener = loadListener;
    nmLocalFileJsInterface.setLoadListener(loadListener);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The null check skips the notice when initJsInterfaces has not yet created the service.
    if (bridgeService != null) {
      bridgeService.onAttach();
    }
  }
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if(bridgeService!=null) {
      bridgeService.onDetach();
    }
  }

}
