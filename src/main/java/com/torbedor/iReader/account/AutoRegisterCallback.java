/*
 * Handles replies to RegisterRequest.autoRegister, retrying on result type 0 and passing parsed
 * results to the owner's listener.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.HttpResponseListener;

class AutoRegisterCallback implements HttpResponseListener {

	final RegisterRequest owner;

	AutoRegisterCallback(RegisterRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultType, Object obj) {
		switch (resultType) {
		case 0: {
			if (!owner.isActive()) {
				return;
			}
			// retryCount is the same counter RegisterCallback uses, and nothing here resets it, so
			// after three retries the next type-0 result reports false with code -1.
			if (owner.retryCount < 3) {
				owner.retryCount++;
				owner.autoRegister();
				break;
			}
			if (owner.listener == null) {
				return;
			}
			owner.listener.onResult(false, -1);
			break;
		}
		case 5: {
			if (!owner.isActive()) {
				return;
			}
			boolean success = owner.parseAutoRegisterResponse((String) obj);
			if (owner.listener == null) {
				return;
			}
			owner.listener.onResult(success, owner.errorCode);
			break;
		}
		}
	}
}
