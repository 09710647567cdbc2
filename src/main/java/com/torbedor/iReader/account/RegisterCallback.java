/*
 * Handles replies to RegisterRequest.register and falls back to autoRegister when the call or its
 * parse does not succeed.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.HttpResponseListener;

class RegisterCallback implements HttpResponseListener {

	final RegisterRequest owner;

	RegisterCallback(RegisterRequest owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResult(int resultType, Object obj) {
		switch (resultType) {
		case 0: {
			if (!owner.isActive()) {
				return;
			}
			// retryCount is shared with AutoRegisterCallback, so retries started here count toward
			// the same limit of three.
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
			boolean success = owner.parseRegisterResponse((String) obj);
			if (success) {
				if (owner.listener == null) {
					return;
				}
				owner.listener.onResult(success, owner.errorCode);
				break;
			}
			// A type-5 reply that fails to parse switches to autoRegister without touching
			// retryCount, and the listener is not told here.
			owner.autoRegister();
		}
		}
	}
}
