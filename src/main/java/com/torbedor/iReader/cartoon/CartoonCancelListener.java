/*
 * Cancel callback that casts its argument to a String cartoon id and hands it to AutoBuySettings'
 * cancel.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;

import autobuy.AutoBuySettings;

final class CartoonCancelListener implements APP.CancelCallback {

	@Override
	public void onCancel(Object args) {
		String cartoonId = (String) args;
		AutoBuySettings.getInstance().cancel(cartoonId);
	}

}
