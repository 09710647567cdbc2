/*
 * Click handler whose only action is hiding the fragment's search keyboard.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final CloudFragment fragment;

	RefreshClickListener(CloudFragment  frag) {
		super();
		this.fragment = frag;
	}

	public void onClick(View view) {
		fragment.hideSearchKeyboard();
	}
}
