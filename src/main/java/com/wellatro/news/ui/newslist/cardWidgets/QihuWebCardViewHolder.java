/*
 * Binds a search card to a RecyclerView holder whose body is an embedded WebView. onBindViewHolder
 * takes the URL of the first "onebox" entry and loads it, and the card then animates from a fixed
 * header height to that height plus the height the page reports. The page sends JSON through a
 * JavaScript object named "container": setHeight messages size the card, and openWebView messages
 * report a click and open the link in HipuWebViewActivity. Binding, the WebView and chrome
 * callbacks and the bridge share mbShouldLoad, mbShouldExpand, mLoadProgress and mWebViewHeight,
 * so a page that has loaded once is not reloaded when the holder is rebound to the same URL.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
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
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.YdSecureWebViewClient;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.ui.newslist.data.QiHuSearchCard;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.webapp.BaseWellatroChromeClient;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays search result from 360 by a embedded webView
 */
public class QihuWebCardViewHolder extends BaseViewHolder<QiHuSearchCard> {
    public static final String TAG = QihuWebCardViewHolder.class.getName();
    private static final String DEFAULT = "default";
    private static final String HEIGHT = "setHeight";
    private static final String OPEN_WEB = "openWebView";

    private String mUrl;
    public int cardLogId = 26;
    private TextView mHintTextView;
    private YdContentWebView mWebView;
    private YdRelativeLayout mRootView;
    private View mFooterView;
    private QiHuSearchCard mCard;
    private String mOneboxType = "";
    /**
     * Header-only card height; startExpand animates from here to here plus mWebViewHeight.
     */
    private final int mInitialCardHeight = DensityUtil.dp2px(77.0f);
    /**
     * Pixel height from the last setHeight message; 0 means none has arrived and blocks expansion.
     */
    private int mWebViewHeight;
    /**
     * Written by the chrome client and checked for 100 in onPageFinished.
     */
    private int mLoadProgress;
    /**
     * Lets the cached-page branch replay expansion only on binds after the first one that had a
     * URL.
     */
    private boolean mbIsFirstShow = true;
    /**
     * True until a load finishes; main-frame errors and the two fixed titles set it again, forcing
     * a reload.
     */
    private boolean mbShouldLoad = true;
    /**
     * Set when a load starts; cleared by a completed expansion or a failed load.
     */
    private boolean mbShouldExpand;

    public QihuWebCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_qihu_web_ns);
        // Widgets and WebView settings are set up once, at construction, so every later bind
        // reuses the same clients and JavaScript interface.
        initWidgets();
    }

    private void initWidgets() {
        mRootView = (YdRelativeLayout) findViewById(R.id.qihu_root_container);
        mHintTextView = (TextView) findViewById(R.id.qihu_search_keyword);
        mWebView = (YdContentWebView) findViewById(R.id.qihu_web);
        mFooterView =  findViewById(R.id.qihu_more_result_container);
        if (mWebView != null) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // Page scripts call search360 on the global object named "container".
            mWebView.addJavascriptInterface(new JsInterface(), "container");
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setWebViewClient(new QihuWebViewClient());
            mWebView.setWebChromeClient(new QihuWebChromeClient(TAG));
        }
    }

    @Override
    public void onBindViewHolder(final QiHuSearchCard qiHuSearchCard) {
        // Without the WebView in the layout, binding does nothing and the previous content stays
        // on screen.
        if (mWebView == null) {
            return;
        }

        mCard = qiHuSearchCard;
        mHintTextView.setText(mCard.query);
        if (!TextUtils.isEmpty(mCard.moreUrl)) {
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer click is reported as a "more" action with the current onebox type
                    // before moreUrl opens in the in-app web activity.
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
            mFooterView.setVisibility(View.GONE);
        }

        // Cleared first so that a card without a leading onebox entry keeps no URL or type from
        // the previously bound card.
        mUrl = null;
        mOneboxType = "";
        if (mCard.cards != null && !mCard.cards.isEmpty()) {
            QiHuSearchCard.ExternalContentSearchCard card = mCard.cards.get(0);
            if (card != null && TextUtils.equals(card.type, "onebox")) {
                mUrl = card.url;
                mOneboxType = card.oneboxType;
            }
            // Padding is dropped whenever there is at least one entry, onebox or not.
            mRootView.setPadding(0, 0, 0, 0);
        }

        // No onebox URL means no load and no expansion; the WebView keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // The WebView tag remembers the URL last loaded, so a recycled holder can tell whether its
        // page already matches the new card.
        String previousUrl = (String)mWebView.getTag(R.id.qihu_web_url);
        // Loads when no earlier load finished or the URL changed; rebinding the same URL after a
        // finished load falls to the else branch.
        if (mbShouldLoad || !TextUtils.equals(mUrl, previousUrl)) {
            mLoadProgress = 0;
            mbShouldExpand = true;
            mWebView.loadUrl(mUrl);
            mWebView.setTag(R.id.qihu_web_url, mUrl);
        } else {
            // Replays only an expansion still pending from an earlier load, for example one whose
            // animation ended before full height.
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
            // Both conditions are needed: a load this holder started and progress at 100.
            if (mbShouldExpand && mLoadProgress == 100) {
                mbShouldLoad = false;
                startExpand();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of subresources leave the state alone; only the main frame counts.
            if (!request.isForMainFrame()) {
                return;
            }
            mbShouldLoad = true;
            mbShouldExpand = false;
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
            // Either fixed title is handled the same as a main-frame error.
            if (TextUtils.equals(title, "找不到网页") || TextUtils.equals(title, "网页无法打开")) {
                mbShouldLoad = true;
                mbShouldExpand = false;
            }
        }
    }

    public class JsInterface {
        @JavascriptInterface
        public void search360(final String json) {
            // Bridge calls arrive off the UI thread, so the work is posted to it before views or
            // fields change.
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        final JSONObject jsonObject = new JSONObject(json);
                        // A missing type becomes "default"; that and any type other than the two
                        // cases below is ignored.
                        String type = jsonObject.optString("type", DEFAULT);
                        switch (type) {
                            case HEIGHT :
                                updateWebViewHeight(jsonObject);
                                break;
                            case OPEN_WEB :
                                openExternalWebView(jsonObject);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void updateWebViewHeight(JSONObject jsonObject) {
        // Missing data reads as 0. The first height is only stored for startExpand to animate to;
        // a later, different value resizes at once, while a repeat changes nothing.
        int newWebViewHeight = DensityUtil.dp2px(jsonObject.optInt("data", 0));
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
        lp.height = mInitialCardHeight + mWebViewHeight;
        mRootView.setLayoutParams(lp);
    }

    private void openExternalWebView(JSONObject jsonObject) {
        // An absent url yields an empty string, which skips both the report and the launch.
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
        // With no height reported there is nothing to animate to; the expand flag stays set so a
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
                // The flag clears only if the layout ended at the full target height.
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
