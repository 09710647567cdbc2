/*
 * When the clear button is tapped, the fragment's search field is emptied by setting its text to
 * an empty string.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

	final CloudFragment fragment;

	ClearSearchClickListener(CloudFragment  frag) {
		super();
		this.fragment = frag;
	}

	public void onClick(View view) {
		fragment.searchEdit.setText("");
	}
}
