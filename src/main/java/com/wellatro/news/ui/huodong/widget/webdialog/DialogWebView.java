/*
 * Content web view that holds a back-reference to the WebDialog hosting it, set by WebDialog's
 * constructor, so code holding the web view can close the overlay through dismiss(); dismiss()
 * does nothing until that reference is set.
 */
package com.wellatro.news.ui.huodong.widget.webdialog;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.news.ui.content.web.YdContentWebView;

public class DialogWebView extends YdContentWebView {

	private WebDialog webDialog;

	public DialogWebView(Context context) {
		super(context);
	}

	public DialogWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialogWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setWebDialog(WebDialog webDialog) {
		this.webDialog = webDialog;
	}

	/**
	 * Closes the owning dialog, if one is set.
	 */
	public void dismiss() {
		if (webDialog != null) {
			webDialog.dismiss();
		}
	}

}
