/*
 * Passes verification-code replies from a PhoneCodeRequest on to its listener, tagging each with
 * the transmission mode the request used.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.HttpResponseListener;

class SmsCodeCallback implements HttpResponseListener {

	final PhoneCodeRequest owner;
	final int transMode;

	SmsCodeCallback(PhoneCodeRequest owner, int transMode) {
		this.owner = owner;
		this.transMode = transMode;
	}

	@Override
	public void onResult(int resultType, Object obj) {
		switch (resultType) {
		case 0: {
			if (owner.listener == null) {
				return;
			}
			// Result type 0 passes interval as the last value, while type 5 passes remains after
			// parsing, and both read the owner's current fields.
			owner.listener.onResult(false, -1, owner.msg, transMode, owner.interval);
			break;
		}
		case 5: {
			boolean success = owner.parseResponse((String) obj);
			if (owner.listener == null) {
				return;
			}
			owner.listener.onResult(success, owner.code, owner.msg, transMode, owner.remains);
			break;
		}
		}
	}
}
