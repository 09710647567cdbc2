package com.torbedor.iReader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.OnlineHelper;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.titlebar.TextMenu;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;
import com.torbedor.iReader.uploadicon.UploadIconHelper;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.lang.ref.WeakReference;

/**
 * A store page: a web page (url in the arguments) under an optional title bar, with a progress line
 * and pull-to-refresh. Back goes back in the page first. The first page opened on a device asks
 * whether the store may use the network.
 */
public class WebFragment extends BaseFragment {

    static final String KEY_ACCESS_NET = "access_net_dialog_show";

    /** Whether a pull-to-refresh is running. */
    static class RefreshState {
        boolean refreshing;
    }

    /** Told when the user pulled the page to refresh it. */
    public interface OnFragmentRefreshListener {
        void onFragmentRefresh(WebFragment fragment, String url);
    }

    /** The page's loading line: primary is the page, secondary what it loads after. */
    static class ProgressHelper {
        final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        void reset() {
            bar.setProgress(0);
            bar.setSecondaryProgress(0);
            bar.setVisibility(View.GONE);
        }

        void setPrimaryProgress(int value) {
            bar.setVisibility(value >= 100 ? View.GONE : View.VISIBLE);
            bar.setProgress(value);
        }

        void setSecondaryProgress(int value) {
            bar.setSecondaryProgress(value);
        }
    }

    /** Hands a chapter-intro answer to the page, while the fragment is alive. */
    public static class WebFragmentCallbackHolder implements HttpEventListener {
        final WeakReference<WebFragment> fragmentRef;
        final String isEnd;

        public WebFragmentCallbackHolder(WebFragment fragment, String isEnd) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.isEnd = isEnd;
        }

        @Override
        public void onHttpEvent(HttpEvent event, int type, Object data) {
            if (type == 5) {
                IreaderApplication.getInstance().runOnUiThread(new WebFragmentIntroRunnable(this, data));
            } else if (type == 0) {
                IreaderApplication.getInstance().runOnUiThread(new WebFragmentIntroResetRunnable(this));
            }
        }
    }

    CustomWebView webView;
    ProgressHelper progressHelper;
    TitleBar titleBar;
    WebFragmentMessageHandler messageHandler;
    final RefreshState refreshState = new RefreshState();
    OnFragmentRefreshListener refreshListener;
    String url;
    String pendingUrl;
    String postData;
    String pageTitle;
    boolean loading;
    boolean clearHistoryPending;
    boolean autoTitle = true;
    private SwipeRefreshLayout refreshLayout;

    public static Bundle buildArgs(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("isShowTitlebar", true);
        return args;
    }

    public static WebFragment newInstance(Bundle args) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        url = args.getString("url");
        postData = args.getString("postData");
        messageHandler = new WebFragmentMessageHandler(this, Looper.getMainLooper());
        refreshListener = new OnFragmentRefreshListener() {
            @Override
            public void onFragmentRefresh(WebFragment fragment, String refreshedUrl) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshState.refreshing = false;
                        refreshLayout.setRefreshing(false);
                    }
                }, 500);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (args.getBoolean("isShowTitlebar", false)) {
            titleBar = new TitleBar(inflater.getContext());
            titleBar.setNavigationIconDefault();
            titleBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IreaderApplication.getInstance().post(new WebFragmentBackRunnable(WebFragment.this));
                }
            });
            String channelName = args.getString("channelName");
            if (!TextUtils.isEmpty(channelName)) {
                titleBar.setTitle(channelName);
                autoTitle = false;
            }
            String feedback = APP.getString(R.string.feedback_response);
            titleBar.addMenu(new TextMenu(feedback, 14, 0, Util.dipToPixel2(10), 0, 0,
                    getResources().getColorStateList(R.color.color_common_text_secondary), null,
                    new WebFragmentMenuListener(this, feedback)));
            titleBar.setImmersive(getIsImmersive());
            root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.general_titlebar_height)));
        }
        ProgressBar bar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        progressHelper = new ProgressHelper(bar);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel2(2)));
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        webView = new CustomWebView(inflater.getContext());
        webView.setOnWebViewEventListener(new WebFragmentWebViewListener(this));
        refreshLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new WebFragmentRefreshListener(this));
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    protected HandlerMessageHelper onCreateHandlerMessager() {
        return new OnlineHelper(getActivity(), webView, this, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(url)) {
            IreaderApplication.getInstance().post(new WebFragmentUrlRunnable(this, url));
        }
    }

    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * Opens url, asking first (once per device) whether the store may use the network; the answer
     * goes to WebFragmentFooterListener.
     */
    void loadPage(String url) {
        if (SPHelperTemp.getInstance().getBoolean(KEY_ACCESS_NET, false) && getActivity() instanceof ActivityBase) {
            pendingUrl = url;
            ActivityBase activity = (ActivityBase) getActivity();
            activity.getAlertDialogController().setListenerResult(new WebFragmentFooterListener(this));
            activity.getAlertDialogController().setOnKeyListener(new WebFragmentKeyListener(this));
            activity.getAlertDialogController().showDialog(activity, APP.getString(R.string.web_access_net_tip),
                    APP.getString(R.string.web_access_net_title));
            return;
        }
        handleAccessNet(url);
    }

    /** The network may be used: the page loads. */
    void handleAccessNet(String url) {
        loadContent(url);
    }

    /** Loads a page or runs a "javascript:" line in it. */
    void loadContent(String content) {
        if (webView == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (!content.startsWith("javascript:") && !TextUtils.isEmpty(postData)) {
            webView.postUrl(content, postData.getBytes());
        } else {
            webView.loadUrl(content);
        }
    }

    /** Opens another store page over this one. */
    void openWithArgs(Bundle args) {
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().startFragment(newInstance(args));
        }
    }

    /** Opens url here, in place of the current page. */
    public void loadUrlInFragment(String url) {
        this.url = url;
        clearHistoryPending = true;
        loadPage(url);
    }

    /** Hands the result of an action the page asked for to its callback function. */
    public void showJsResult(String result, int code) {
        if (!TextUtils.isEmpty(UploadIconHelper.jsCallback)) {
            loadContent("javascript:" + UploadIconHelper.jsCallback + "(" + code + "," + org.json.JSONObject.quote(String.valueOf(result)) + ")");
        }
    }

    String getPageName() {
        return TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
    }

    String getPageKey() {
        return url == null ? "" : url;
    }

    @Override
    public boolean onBackPress() {
        if (mHelper instanceof OnlineHelper && ((OnlineHelper) mHelper).onBackPress()) {
            return true;
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean hasWebView() {
        return true;
    }

    @Override
    public void onSmoothScrollToTop() {
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UploadIconHelper.REQUEST_PICK && data != null && data.getData() != null) {
            UploadIconHelper.upload(getActivity(), data.getData(), new HttpEventListener() {
                @Override
                public void onHttpEvent(HttpEvent event, int type, Object result) {
                    if (type == 5) {
                        IreaderApplication.getInstance().runOnUiThread(new WebFragmentLoadRunnable(WebFragment.this));
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
    }
}
