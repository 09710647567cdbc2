/*
 * Hosts a local HTML page in a WebView and feeds it one data object to render. The page loads only
 * once both a non-empty path and data are present, in either order: the data is first handed to
 * the "container" JavaScript interface, then the URL is loaded and the load listener is told it
 * started. Each later data set re-runs a render script built from that data. The "nativebridge"
 * interface forwards page calls to the app dispatcher and follows the view's attach and detach,
 * while touch handling decides when the parent may not take over a drag.
 */
package com.wellatro.local.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.action.IActionEventParamsView;
import com.wellatro.chameleon.js.BridgeService;
import com.wellatro.chameleon.js.JsEngine;
import com.wellatro.local.widget.utils.LocalFileBridgeService;
import com.wellatro.local.widget.utils.LocalFileJsInterface;
import com.wellatro.local.widget.utils.LocalFileRenderTemplateScriptBuilder;

import org.json.JSONObject;

public class LocalFileWebView extends WebView implements IActionEventParamsView{
    protected WebViewContext webViewContext;
    private LocalFileJsInterface localFileJsInterface;

    /**
     * Set once the page has been loaded; after that tryToInitWebView never loads again, even if
     * the path changes.
     */
    private boolean isInit;
    private boolean scrollHorizontal;
    private boolean scrollVertical;
    private boolean requestDisallow;
    private int initX;
    private int initY;
    /**
     * Distance in pixels a finger must move before a drag direction is judged.
     */
    private int mTouchSlop;
    private LocalFileBridgeService bridgeService;

    private String path;

    protected Object originalData;
    protected ILoadListener loadListener;


    public LocalFileWebView(Context context) {
        super(context);
        init(context);
    }

    public LocalFileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocalFileWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalFileWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        initWebSettings();

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException, so the view cannot be built.
        Activity activity = (Activity) context;
        webViewContext = new WebViewContext(this, activity);
        // Must follow the line above, because the container interface is built from
        // webViewContext.
        initJsInterfaces();
        isInit = false;
        originalData = null;
        path = null;
        scrollHorizontal = false;
        scrollVertical = false;
        requestDisallow = false;
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Two thirds of the platform slop with integer division: a scaled slop of 24 px gives 16,
        // and 25 px also gives 16.
        mTouchSlop = ((vc.getScaledTouchSlop() * 2) / 3);
    }

    protected void initJsInterfaces() {
        BridgeService.IAppDispatcher dispatcher = Chameleon.getInstance().getNativeJsBridge();
        bridgeService = new LocalFileBridgeService(dispatcher);
        bridgeService.setWebView(this);
        // Page scripts reach this object as window.nativebridge and the next one as
        // window.container.
        addJavascriptInterface(bridgeService, "nativebridge");

        localFileJsInterface = new LocalFileJsInterface(webViewContext);
        addJavascriptInterface(localFileJsInterface, "container");
    }

    private void initWebSettings(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WebView.setWebContentsDebuggingEnabled(JsEngine.getInstance().isWebViewDebugable());
        }
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        if(Build.VERSION.SDK_INT >= 16) {
            // File-URL pages may neither read other file URLs nor reach content from any other
            // origin.
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if(Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String userAgent = settings.getUserAgentString();
        // The appended part starts with ";", so the result reads as the stock agent, a space, then
        // ";nv-<app version>;fv-1;..." with the fixed tokens after it.
        String ua = userAgent + " " + getUserAgentAppendString();
        settings.setUserAgentString(ua);
        settings.setAllowContentAccess(false);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Claims horizontal scroll room in both directions, so a parent that asks, such as a
        // pager, treats the page as able to scroll sideways.
        return true;
    }


    private String getUserAgentAppendString(){
        StringBuilder sb = new StringBuilder();
        sb.append(";")
                .append("nv-").append(Chameleon.getInstance().getAppVersion()).append(";")
                .append("fv-1;")
                .append("chameleon-0.3.20;")
                .append("WellatroZixun");
        return sb.toString();
    }


    protected void injectOriginalDataToJsInterface(Object originalData){
        localFileJsInterface.setOriginalData(originalData);
    }

    /**
     * Stores the data, loads the page if the path is already known, then runs the render script,
     * which happens on every call and not only on the first one.
     */
    public void setOriginalData(Object originalData) {
        this.originalData = originalData;
        tryToInitWebView();
        callRenderData();
    }

    public void setHtmlFilePath(String path){
        // Setting the same path again does nothing; a new path loads only if no page has been
        // loaded yet.
        if(!TextUtils.equals(this.path,path)){
            this.path = path;
            tryToInitWebView();
        }
    }

    public void setTextZoom(int zoom){
        this.getSettings().setTextZoom(zoom);
    }

    private void tryToInitWebView(){
        // Loads nothing until the path is non-empty and data exists, and never a second time.
        if(TextUtils.isEmpty(path) || originalData == null || isInit){
            return;
        }
        isInit = true;
        // The data reaches the JS interface only here, before the first load; later data reaches
        // the page through callRenderData.
        injectOriginalDataToJsInterface(originalData);
        this.loadUrl(path);
        if(loadListener != null){
            loadListener.onStart();
        }
    }

    protected void callRenderData(){
        if(originalData != null){
            LocalFileRenderTemplateScriptBuilder builder = new LocalFileRenderTemplateScriptBuilder(originalData);
            // The script's result is not read, since the callback is null.
            executeJS(builder.build());
        }
    }

    public void executeJS(String js) {
        evaluateJavascript(js, null);
    }

    public void setNeedScroll(boolean horizontalNeedScroll, boolean verticalNeedScroll){
        this.scrollVertical = verticalNeedScroll;
        this.scrollHorizontal = horizontalNeedScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Adding 0.5 before the cast rounds positive coordinates to the nearest pixel.
            initX = (int)(ev.getX() + 0.5f);
            initY = (int)(ev.getY() + 0.5f);
        }
        else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int curX = (int)(ev.getX() + 0.5f);
            int curY = (int)(ev.getY() + 0.5f);
            int xDiff = Math.abs(curX - initX);
            int yDiff = Math.abs(curY - initY);
            // With a slop of 16, a move of dx 20 and dy 5 is horizontal and locks out the parent
            // only if horizontal scrolling was enabled; when dx equals dy neither branch runs.
            if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                if (scrollHorizontal && xDiff > yDiff) {
                    // The flag is never cleared here, so the lock lasts for the rest of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);

                }else if(scrollVertical && yDiff > xDiff){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        super.onTouchEvent(ev);
        // Always claims the event, so the parent never receives it to handle as a click or drag of
        // its own.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(bridgeService != null){
            bridgeService.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(bridgeService != null){
            bridgeService.onDetach();
        }
    }

    @Override
    public void setEventParmas(JSONObject eventParmas) {
        // bridgeService is created during construction, so it is always set by the time this runs.
        bridgeService.setEventParmas(eventParmas);
    }

    /**
     * Load callbacks for the page; onStart comes from tryToInitWebView, and the listener is also
     * passed to the container interface.
     */
    public interface ILoadListener{

        void onStart();

        void onLoadContent();

        void onFinish();
    }

    public void setWebContentLoadListener(ILoadListener loadListener){
        this.loadListener = loadListener;
        // The same listener goes to the JS interface, so a new listener replaces the old one in
        // both places.
        localFileJsInterface.setLoadListener(loadListener);
    }
}
