/*
 * Full-screen overlay that loads a URL into a DialogWebView, attaching itself to the hosting
 * Activity's decor view on show() and detaching on dismiss(). The web view and close button stay
 * hidden until the page finishes loading. Any reported load, HTTP or SSL error removes the
 * overlay. The context passed in must be an Activity, and the web view can close the overlay
 * itself through the back-reference set in the constructor.
 */
package com.wellatro.news.ui.huodong.widget.webdialog;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.ui.YdSecureWebViewClient;
import com.wellatro.news.ui.content.web.WebViewContext;
import com.wellatro.news.util.LogUtils;

public class WebDialog extends FrameLayout implements View.OnClickListener {
	private static final String TAG = "WebDialog";

	private final Activity activity;
	private final DialogWebView webView;
	private final View vClose;

	public WebDialog(Context context) {
		super(context);
		// Any other Context type throws ClassCastException here; the Activity supplies the window
		// whose decor view hosts the overlay.
		this.activity = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.dialog_web, this, true);

		vClose = findViewById(R.id.close);
		vClose.setVisibility(View.GONE);
		vClose.setOnClickListener(this);

		webView = (DialogWebView) findViewById(R.id.web);
		webView.setWebDialog(this);

		// INVISIBLE rather than GONE keeps the web view laid out while it loads; onPageFinished
		// reveals it so a half-rendered page is not shown.
		webView.setVisibility(View.INVISIBLE);
		// ARGB with alpha 0x88, a semi-transparent black that dims the content under the overlay.
		webView.setBackgroundColor(0x88000000);
		webView.setWebViewClient(new MyWebViewClient());

		WebViewContext webViewContext = new WebViewContext(webView, activity, "dialog");
		webViewContext.configWebView();
	}

	private FrameLayout getRoot() {
		return (FrameLayout) activity.getWindow().getDecorView();
	}

	public void show(String url) {
		// While the overlay has a parent, a second show() is ignored, so the view is never added to
		// the decor view twice.
		if (getParent() != null) {
			return;
		}

		getRoot().addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		webView.loadUrl(url);
	}

	public void dismiss() {
		// Returns early when not attached, so repeated calls from the close button, the web view
		// or the error callbacks do nothing.
		if (getParent() == null) {
			return;
		}

		getRoot().removeView(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	private class MyWebViewClient extends YdSecureWebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			webView.setVisibility(View.VISIBLE);
			vClose.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			// Closes the overlay on a failed request; WebView reports sub-resource failures here
			// too, so a single broken image also dismisses it.
			dismiss();
			LogUtils.e(TAG, "onReceivedError");
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			super.onReceivedHttpError(view, request, errorResponse);
			dismiss();
			LogUtils.e(TAG, "onReceivedHttpError");
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			dismiss();
			LogUtils.e(TAG, "onReceivedSslError");
		}
	}

}
