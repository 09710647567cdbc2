/*
 * Turns the token request's outcome into a DrmState result for the blocked CartoonDrmLoader.
 * Result 0 posts state 4 with the raw body. Result 5 posts 2 when parsing yields a token;
 * otherwise it posts 4 with the error code, message, type and status. Other results post nothing.
 */
package com.torbedor.iReader.cartoon;

import android.text.TextUtils;

import com.torbedor.net.HttpResponseListener;

class TokenResponseListener implements HttpResponseListener {
		final CartoonDrmLoader loader;
		TokenResponseListener(CartoonDrmLoader loader) {
			this.loader = loader;
		}
		@Override
		public void onResult(int result, Object obj) {
			String jsonBody;
			switch (result) {
				case 0:
					if(obj != null)
						jsonBody = (String)obj;
					else
						jsonBody = null;
					loader.notifyState(4, -1, jsonBody);
					break;
				case 5:
					jsonBody = (String)obj;
					if (!TextUtils.isEmpty(loader.parseTokenResponse(jsonBody))) {
						loader.notifyState(2, 0, "");
					} else {
							loader.notifyResult(4, loader.errorCode, loader.errorMsg, loader.msgType, loader.errorStatus);
					}
					break;
			}
		}
		}
