package com.torbedor.iReader.read.HighLine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A paragraph's summary page: the html text in a web view of the body width. When the page has
 * loaded, its testResizeWindow() reports the content's size, and the action listener places and
 * shows the view; a link tapped in it goes to the selected listener.
 */
public class TaggingViewExtended extends WebView {

    public interface OnSelectedListener {
        void handleUrl(String url);
    }

    public interface OnActionListener {
        void onResize(int width, int height);

        void onClose();
    }

    final Activity activity;
    OnSelectedListener urlHandler;
    OnActionListener actionListener;
    private final String text;
    private final int bodyWidth;
    private final int padding;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public TaggingViewExtended(Activity activity, String text, int bodyWidth, int margin, int padding) {
        super(activity);
        this.activity = activity;
        this.text = text;
        this.bodyWidth = bodyWidth;
        this.padding = padding;
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.WHITE);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new TaggingWebViewClient(this));
        setWebChromeClient(new TaggingChromeClient(this));
        setOnLongClickListener(new SuppressLongClickListener(this));
        addJavascriptInterface(new Bridge(), "tagging");
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        urlHandler = listener;
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    /** Loads the summary; the view shows once the page has told its size. */
    public void show() {
        String body = TextUtils.isEmpty(text) ? "" : text;
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<script>function testResizeWindow(){tagging.resize(document.body.scrollWidth,"
                + "document.body.scrollHeight);}</script></head><body style=\"margin:" + padding + "px\">"
                + body + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /** Takes the summary away. */
    public void close() {
        if (actionListener != null) {
            actionListener.onClose();
        }
    }

    /** The page's size in css pixels, turned into the view's pixels. */
    void onContentSize(int width, int height) {
        if (actionListener != null) {
            float scale = getResources().getDisplayMetrics().density;
            actionListener.onResize(Math.min(bodyWidth, (int) (width * scale)), (int) (height * scale));
        }
    }

    class Bridge {
        @JavascriptInterface
        public void resize(final int width, final int height) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onContentSize(width, height);
                }
            });
        }
    }
}
