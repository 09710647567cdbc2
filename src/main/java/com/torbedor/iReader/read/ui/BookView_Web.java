/*
 * A WebView that routes each URL by what it contains. Empty or host-only URLs show the URL as a
 * centered message page. URLs containing the configured server load in place, with scale handling
 * and extra parameters, and the other URLs go to an outside activity through ACTION_VIEW. The view
 * also converts scroll offsets to and from fractions of the scroll range.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.torbedor.iReader.tools.Util;

import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.URL;

public class BookView_Web extends WebView {

	private int startScale;

	public BookView_Web(Context context) {
		super(context);
		Util.disableAccessibility(context);
	}

	public BookView_Web(Context context, AttributeSet attrs) {
		super(context, attrs);
		Util.disableAccessibility(context);
	}

	public BookView_Web(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Util.disableAccessibility(context);
	}

	@Override
	public void loadUrl(final String url) {
		String hostUrl = AppConfig.getServer();
		if ((null == url) || (url.length() < 1) || (hostUrl.equalsIgnoreCase(url))) {
			String html = "<html>" + "<body><table width='100%25' height='100%25' border=0>"
					+ "<tr><td align=center valign=middle><b>" + "<br><br>" + String.format("%s", url) + "</b></td></tr>"
					+ "</table></body></html>";
			loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			return;
		}

		// Null stops here; empty and host URLs have already returned above.
		if (null == url) {
			return;
		}

		if(url.toLowerCase().contains("b10/app")){
			try{
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				getContext().startActivity(it);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else if (url.toLowerCase().contains(hostUrl)) {

			// A start scale is used for one load and then set to -1; after that the current zoom
			// is kept, so a getScale of 1.5 gives an initial scale of 150. The field starts at 0,
			// which WebView treats as its default scale.
			if (startScale >= 0) {
				setInitialScale(startScale);
				startScale = -1;
			} else {
				float scale = getScale();
				setInitialScale((int) (100 * scale));
			}

			super.loadUrl(URL.appendURLParam(url));
		} else {
			try {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 获取水平滚动进度，范围[0...1]
	 */
	public float getHorizontalScrollProgress() {
		// Offset divided by range: scrollX 300 in a range of 1200 gives 0.25. A zero range or zero
		// offset gives 0.
		int length = computeHorizontalScrollRange(); // 滚动区域
		int offset = getScrollX();
		if (length > 0) {
			if (offset <= 0)
				return 0;
			return (float) offset / (float) length;
		}
		return 0;
	}

	/*
	 * 获取垂直滚动进度，范围[0...1]
	 */
	public float getVerticalScrollProgress() {
		int offset = getScrollY();
		int length = computeVerticalScrollRange();
		if (offset > 0) {
			if (length <= 0)
				return 0;
			return (float) offset / (float) length;
		}
		return 0;
	}

	/**
	 * Inverse of the progress getters: 0.25 of a 1200 range scrolls to 300, truncated to whole
	 * pixels.
	 */
	public void scrollToProgress(float hprogress, float vprogress) {
		int ox = (int) (computeHorizontalScrollRange() * hprogress);
		int oy = (int) (computeVerticalScrollRange() * vprogress);
		scrollTo(ox, oy);
		invalidate();
	}

	public void release() {

	}

	public void setStartScale(int startScale) {
		this.startScale = startScale;
	}
}
