/*
 * Shows a search card whose body is a web page. Binding a card takes the URL of its first "onebox"
 * entry, loads it into an embedded WebView, and grows the card from a fixed header height to that
 * height plus the height the page reports. The page talks back through a JavaScript object named
 * "container": its search360 messages either set that height or ask for a link to be opened in
 * HipuWebViewActivity after a report. The bind path, the WebView and chrome callbacks and the JS
 * bridge all share mbShouldLoad, mbShouldExpand, mLoadProgress and mWebViewHeight. A finished load
 * clears mbShouldLoad, so rebinding the same URL skips the reload, while a main-frame error or
 * either of two fixed page titles sets it again. Child views are looked up lazily on the first
 * setItemData call, so that call must come before anything touches them.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.YdSecureWebViewClient;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.QiHuSearchCard;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.webapp.BaseWellatroChromeClient;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.Report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays search result from 360 by a embedded webView
 */
public class QihuWebCardView extends YdRelativeLayout implements
        FeedUiController.ISupportLayoutReplacement {
    public static final String TAG = QihuWebCardView.class.getName();
    private static final String CLICK_EVENT = "clickEvent";
    private static final String DEFAULT = "default";
    private static final String HEIGHT = "setHeight";
    private static final String OPEN_WEB = "openWebView";
    private static final String SHARE = "share";

    private String mUrl;
    public int cardLogId = 26;
    private TextView mHintTextView;
    private YdContentWebView mWebView;
    private YdRelativeLayout mRootView;
    private View mFooterView;
    private QiHuSearchCard mCard;
    /**
     * Guards initWidgets so the JavaScript interface and both clients are attached to the WebView
     * only once, however often the view is rebound.
     */
    private boolean mbInited;
    private String mOneboxType = "";
    /**
     * Card height before page content is shown; expansion animates from this value to this value
     * plus mWebViewHeight.
     */
    private final int mInitialCardHeight = DensityUtil.dp2px(77.0f);
    /**
     * Page content height in pixels from the last setHeight message; 0 means none yet, which makes
     * startExpand return without animating.
     */
    private int mWebViewHeight;
    /**
     * Latest load progress from the chrome client; onPageFinished only expands the card when this
     * is 100.
     */
    private int mLoadProgress;
    /**
     * Cleared after the first bind that has a URL, so the cached-page branch only replays
     * expansion on later binds.
     */
    private boolean mbIsFirstShow = true;
    /**
     * True until a load finishes; the error paths set it back so the next bind reloads even for
     * the same URL.
     */
    private boolean mbShouldLoad = true;
    /**
     * Set when a load starts; cleared once the expansion reaches full height or the load fails.
     */
    private boolean mbShouldExpand;

    public QihuWebCardView(Context context) {
        this(context, null);
    }

    public QihuWebCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QihuWebCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the card layout straight into this view; the children are looked up later in
        // initWidgets.
        LayoutInflater.from(context).inflate(R.layout.card_qihu_web, this);
    }

    private void initWidgets() {
        if (mbInited) {
            return;
        }
        mbInited = true;
        mRootView = (YdRelativeLayout) findViewById(R.id.qihu_root_container);
        mHintTextView = (TextView) findViewById(R.id.qihu_search_keyword);
        mWebView = (YdContentWebView) findViewById(R.id.qihu_web);
        mFooterView =  findViewById(R.id.qihu_more_result_container);
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // Page scripts reach JsInterface.search360 through the global object named
            // "container".
            mWebView.addJavascriptInterface(new JsInterface(), "container");
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setWebViewClient(new QihuWebViewClient());
            mWebView.setWebChromeClient(new QihuWebChromeClient(TAG));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_qihu_web;
    }

    @Override
    public int getNewStyleId() {
        return R.layout.card_qihu_web_ns;
    }

    public void setItemData(Card item) {
        initWidgets();
        // Cards of other types, or a layout without the WebView, are ignored and the previous
        // content stays on screen.
        if (mWebView == null || !(item instanceof QiHuSearchCard)) {
            return;
        }

        mCard = (QiHuSearchCard)item;
        mHintTextView.setText(mCard.query);
        if (!TextUtils.isEmpty(mCard.moreUrl)) {
            mFooterView.setVisibility(VISIBLE);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A footer click reports a "more" action with the current onebox type, then
                    // opens moreUrl in the in-app web activity.
                    new Report.Builder(701)
                            .page(38)
                            .card(26)
                            .url(mCard.moreUrl)
                            .actionId("more")
                            .impressionId(mCard.impId)
                            .extraParams("onebox_type", mOneboxType)
                            .submit();
                    HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(
                            getContext()).url(mCard.moreUrl));
                }
            });
        } else {
            mFooterView.setVisibility(GONE);
        }

        // Reset before parsing so that a card without a leading onebox entry keeps no URL or type
        // from an earlier bind; only the first entry of mCard.cards is looked at.
        mUrl = null;
        mOneboxType = "";
        if (mCard.cards != null && !mCard.cards.isEmpty()) {
            QiHuSearchCard.ExternalContentSearchCard card = mCard.cards.get(0);
            if (card != null && TextUtils.equals(card.type, "onebox")) {
                mUrl = card.url;
                mOneboxType = card.oneboxType;
            }
            // Padding is removed whenever the list has at least one entry, even when that entry is
            // not a onebox.
            mRootView.setPadding(0, 0, 0, 0);
        }

        // Without a onebox URL the WebView is left as it was, and no load or expansion starts.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // The tag holds the URL last loaded into this WebView, so a recycled view can tell whether
        // its page already matches the card.
        String previousUrl = (String)mWebView.getTag(R.id.qihu_web_url);
        // Reloads when no load has finished yet or the URL differs; for example, rebinding the
        // same URL after a finished load takes the else branch and keeps the page.
        if (mbShouldLoad || !TextUtils.equals(mUrl, previousUrl)) {
            mLoadProgress = 0;
            mbShouldExpand = true;
            mWebView.loadUrl(mUrl);
            mWebView.setTag(R.id.qihu_web_url, mUrl);
        } else {
            // The page is already loaded, so only a still-pending expansion, such as one whose
            // animation ended short of full height, is replayed.
            if (!mbIsFirstShow && !mbShouldLoad && mbShouldExpand) {
                startExpand();
            }
        }
        mbIsFirstShow = false;
    }

    private class QihuWebViewClient extends YdSecureWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A load is treated as done only when setItemData started it and progress has reached
            // 100; only then is the card expanded.
            if (mbShouldExpand && mLoadProgress == 100) {
                mbShouldLoad = false;
                startExpand();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Subresource failures are ignored; only a main-frame failure cancels expansion and
            // forces a reload on the next bind.
            if (request.isForMainFrame()) {
                mbShouldLoad = true;
                mbShouldExpand = false;
            }
        }
    }

    private class QihuWebChromeClient extends BaseWellatroChromeClient {
        public QihuWebChromeClient(String TAG) {
            super(TAG);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mLoadProgress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page whose title equals either fixed string is handled like a failed load.
            if (TextUtils.equals(title, "找不到网页") || TextUtils.equals(title, "网页无法打开")) {
                mbShouldLoad = true;
                mbShouldExpand = false;
            }
        }
    }

    public class JsInterface {
        @JavascriptInterface
        public void search360(final String json) {
            // JavaScript interface methods are called off the UI thread, so handling is posted to
            // it before any view or field is touched.
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        final JSONObject jsonObject = new JSONObject(json);
                        // A missing type falls back to "default", which, like share, clickEvent
                        // and any unknown type, does nothing.
                        String type = jsonObject.optString("type", DEFAULT);
                        switch (type) {
                            case HEIGHT :
                                updateWebViewHeight(jsonObject);
                                break;
                            case OPEN_WEB :
                                openExternalWebView(jsonObject);
                                break;
                            case DEFAULT :
                            case SHARE :
                            case CLICK_EVENT :
                                break;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is dropped after its stack trace is printed.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void updateWebViewHeight(JSONObject jsonObject) {
        // Missing or non-numeric data reads as 0 before the dp-to-pixel conversion.
        int newWebViewHeight = DensityUtil.dp2px(jsonObject.optInt("data", 0));
        // The first height is only stored, because startExpand later animates to it. A later,
        // different height resizes at once: 200 then 240 sets the root to mInitialCardHeight plus
        // the converted 240, while a repeated 200 changes nothing.
        if (mWebViewHeight == 0) {
            mWebViewHeight = newWebViewHeight;
        } else if (mWebViewHeight != newWebViewHeight) {
            mWebViewHeight = newWebViewHeight;
            updateHeight();
        }
    }

    private void updateHeight() {
        if (mRootView == null || mRootView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
        // Applies the new full height directly, without animation.
        lp.height = mInitialCardHeight + mWebViewHeight;
        mRootView.setLayoutParams(lp);
    }

    private void openExternalWebView(JSONObject jsonObject) {
        // optString gives an empty string when url is absent, so such a message does nothing.
        String url = jsonObject.optString("url");
        if (!TextUtils.isEmpty(url)) {
            new Report.Builder(701)
                    .page(38)
                    .card(26)
                    .url(url)
                    .impressionId(mCard.impId)
                    .extraParams("onebox_type", mOneboxType)
                    .submit();
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(url));
        }
    }

    private void startExpand() {
        // With no reported height there is nothing to expand to; mbShouldExpand stays set, so a
        // later bind can retry.
        if (mWebViewHeight == 0 || mRootView == null) {
            return;
        }
        int duration = 300;
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                // Only an expansion that reaches the target height clears the flag; otherwise the
                // next bind of the same URL replays it.
                if (lp != null && lp.height == mWebViewHeight + mInitialCardHeight) {
                    mbShouldExpand = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        AnimationUtil.expandAnimation(mRootView, mInitialCardHeight,
                mInitialCardHeight + mWebViewHeight, duration, animationListener);
    }
}
