/*
 * Reacts only after each edit of the search field. It shows the clear button when the text is
 * non-empty and hides it for null or empty text. It then passes the text, possibly null, to the
 * fragment's onSearchTextChanged; the before and during callbacks do nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final CloudFragment fragment;

	public void beforeTextChanged(CharSequence charSequence, int i,
			int j, int k) {
	}

	public void onTextChanged(CharSequence charSequence, int i, int j,
			int k) {
	}

	SearchTextWatcher(CloudFragment cloudfragment) {
		fragment = cloudfragment;
	}

	public void afterTextChanged(Editable editable) {
		String s = null;
		if (editable != null)
			s = editable.toString();
		if (s == null || s.length() == 0)
			fragment.searchClearButton.setVisibility(View.INVISIBLE);
		else
			fragment.searchClearButton.setVisibility(View.VISIBLE);
		fragment.onSearchTextChanged(s);
	}
}
