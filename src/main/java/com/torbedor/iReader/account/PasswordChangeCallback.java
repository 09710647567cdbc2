/*
 * Passes replies to a PasswordChangeRequest on to its listener as a success flag, a code and a
 * message.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.HttpResponseListener;

class PasswordChangeCallback implements HttpResponseListener {

	final PasswordChangeRequest owner;

	PasswordChangeCallback(PasswordChangeRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultType, Object obj) {
		switch (resultType) {
		case 0: {
			if (owner.listener == null) {
				return;
			}
			// Result type 0 reports failure with code -1 and whatever errorMessage the owner holds
			// at that moment.
			owner.listener.onResult(false, -1, owner.errorMessage);
			break;
		}
		case 5: {
			// The owner's errorCode and errorMessage are read only after parseResponse runs, so
			// any value it stores for this body is what the listener receives.
			boolean success = owner.parseResponse((String) obj);
			if (owner.listener == null) {
				return;
			}
			owner.listener.onResult(success, owner.errorCode, owner.errorMessage);
			break;
		}
		}
	}
}
