/*
 * Feeds user-info replies to UserInfoRequest. Result type 0 becomes a failure Bundle with errno
 * -1, and type 5 is parsed by the owner, which notifies the listener itself.
 */
package com.torbedor.iReader.account;

import android.os.Bundle;

import com.torbedor.net.HttpResponseListener;

class UserInfoCallback implements HttpResponseListener {

	final UserInfoRequest owner;

	UserInfoCallback(UserInfoRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultType, Object obj) {
		switch (resultType) {
		case 0: {
			if (owner.listener == null) {
				return;
			}
			Bundle data = new Bundle();
			data.putInt("errno", -1);
			owner.listener.onResult(false, data);
			break;
		}
		case 5: {
			owner.parseResponse((String) obj);
			break;
		}
		}
	}
}
