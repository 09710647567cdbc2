/*
 * Wraps a LocalFileWebView with a placeholder image that covers it until its content is ready.
 * Both children fill the frame, and the mask is added second so it draws on top. As the web view's
 * load listener, it shows the mask when loading starts and, on finish, hides it and adopts the web
 * view's height as its own. The data, path, zoom and event setters forward to the web view.
 */
package com.wellatro.local.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.chameleon.action.IActionEventParamsView;
import com.wellatro.news.util.DensityUtil;

import org.json.JSONObject;

public class LocalFileWebViewContainer extends FrameLayout implements LocalFileWebView.ILoadListener,
        IActionEventParamsView{
    /**
     * Created in init, before any layout params arrive through setLayoutParams below.
     */
    private LocalFileWebView webView;
    private ImageView mask;
    private Drawable backgroundBrawable;

    public LocalFileWebViewContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LocalFileWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocalFileWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LocalFileWebViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context){
        LocalFileWebView webView = new LocalFileWebView(context);
        this.webView = webView;
        webView.setWebContentLoadListener(this);

        // Shared background drawn behind the placeholder icon on the mask.
        backgroundBrawable = context.getResources().getDrawable(R.drawable.default_image_background);
        mask = new ImageView(context);
        LayoutParams paramsWebView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsWebView.gravity = Gravity.TOP | Gravity.LEFT;
        webView.setLayoutParams(paramsWebView);
        // The web view is added first so the mask added after it draws above it.
        addView(webView);

        LayoutParams paramsImage = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsImage.gravity = Gravity.TOP | Gravity.LEFT;
        mask.setLayoutParams(paramsImage);
        // Insets the placeholder icon, which is then drawn centred and unscaled inside the padded
        // area.
        mask.setPadding(DensityUtil.dp2px(15),DensityUtil.dp2px(11),DensityUtil.dp2px(15),DensityUtil.dp2px(8));
        mask.setScaleType(ImageView.ScaleType.CENTER);

        mask.setBackground(backgroundBrawable);
        mask.setImageResource(R.drawable.article_placeholder);
        addView(mask);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        ViewGroup.LayoutParams lp = webView.getLayoutParams();
        if(lp == null){
            lp = new FrameLayout.LayoutParams(params.width,params.height);
        }else{
            lp.width = params.width;
            lp.height = params.height;
        }
        webView.setLayoutParams(lp);

        lp = mask.getLayoutParams();
        if(lp == null){
            lp = new FrameLayout.LayoutParams(params.width,params.height);
        }else{
            lp.width = params.width;
            lp.height = params.height;
        }
        mask.setLayoutParams(lp);
    }

    /**
     * Shows the mask again whenever a load starts, since onFinish may have hidden it.
     */
    @Override
    public void onStart() {
        if(mask.getVisibility() != View.VISIBLE){
            mask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadContent() {

    }

    /**
     * Hides the mask and copies the web view's height to the container; its width is taken only
     * when the container has no params yet.
     */
    @Override
    public void onFinish() {
        if(mask.getVisibility() == View.VISIBLE){
            mask.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = webView.getLayoutParams();
        if(lp != null){
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if(params == null){
                params = new ViewGroup.LayoutParams(lp.width, lp.height);
            }else{
                params.height = lp.height;
            }
            // Goes through the override above, which pushes the size back to both children, so the
            // mask matches the page once it is shown again.
            this.setLayoutParams(params);
        }
    }

    public void setOriginalData(Object originalData) {
        webView.setOriginalData(originalData);
    }

    public void setHtmlFilePath(String filePath){
        webView.setHtmlFilePath(filePath);
    }

    public void setTextZoom(int zoom){
        webView.setTextZoom(zoom);
    }

    @Override
    public void setEventParmas(JSONObject eventParmas) {
        webView.setEventParmas(eventParmas);
    }
}
