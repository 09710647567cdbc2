/*
 * Parses the server reply to a DRM token request and routes the result onto the manager's handler.
 * A reply with code 0 and a non-empty token is passed to TokenSaveRunnable. Any other reply,
 * including unparsable JSON, becomes an invalid-token report. That report is a message 412
 * carrying book, chapter, error text, a login flag and DRM status when the fee manager has a
 * handler for the book, and otherwise a TokenInvalidRunnable. Event 0 only shows a failure toast.
 */
package com.torbedor.iReader.voice.media;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.fee.FeeManager;

/**
 * DRM Token回调
 */
class DrmTokenCallback implements HttpEventListener {
	final VoicePlayerManager	owner;
	final String	            requestKey;
	final int	                quality;

	DrmTokenCallback(VoicePlayerManager playerManager, String key, int albumQuality) {
		this.owner = playerManager;
		this.requestKey = key;
		this.quality = albumQuality;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int what, Object msg) {
		switch (what) {
		case 0:
			APP.showToast(R.string.drm_alubum_requst_token_fail);
			break;
		case 5:
			// Recorded before parsing, so the key marks the last answered request even when the
			// reply is an error.
			owner.lastPlayKey = requestKey;
			int code = 0;
			String message = "";
			int vipStatus = 0;
			String token = "";
			String type = "";
			// The defaults survive a parse failure: code 0 with an empty token falls through to
			// the error branch.
			try {
				JSONObject obj = new JSONObject((String) msg);
				code = obj.optInt("code");
				message = obj.optString("msg");
				JSONObject body = obj.optJSONObject("body");
				if (body != null) {
					vipStatus = body.optInt("vipStatus");
					owner.vipCode = body.optString("vipCode");
					token = body.optString("token");
					type = body.optString("type");
				}
			} catch (JSONException e) {
				LOG.e(e);
			}
			if (code == 0 && !TextUtils.isEmpty(token)) {
				owner.handler.post(new TokenSaveRunnable(this, token, type));
			} else {
				// 异常
				DrmResultInfo mDrmResultInfo = new DrmResultInfo(code, message, owner.bookId, owner.chapterId, 0, vipStatus);
				Message handlerMsg = Message.obtain();
				handlerMsg.what = 412;
				handlerMsg.arg1 = mDrmResultInfo.bookId;
				handlerMsg.arg2 = mDrmResultInfo.chapterId;
				Bundle b = new Bundle();
				b.putString("KEY_TOKEN_INVALID_MSG", mDrmResultInfo.msg);
				// Code 50000 is flagged separately so the receiver can tell a not-logged-in reply
				// from other failures.
				b.putBoolean("KEY_TOKEN_UN_LOGIN", code == 50000);
				b.putInt("KEY_DRM_STATUS", mDrmResultInfo.mStatus);

				handlerMsg.setData(b);

				if (FeeManager.getInstance().hasHandler(owner.bookId)) {
					owner.handler.sendMessage(handlerMsg);
				} else {
					owner.handler.post(new TokenInvalidRunnable(this));
				}
			}
			break;
		}
	}
}
