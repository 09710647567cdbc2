/*
 * Handles the server's reply to CartoonBookView.postNotifyToggle. Type 0 posts the no-net toast.
 * Type 5 parses the JSON: code 0 with a body sets the owner's notifyEnabled from "state", saves it
 * locally and reports the click; then it posts the on/off toast, even when there is no body. Any
 * other code posts the fail toast, and bad JSON is logged and posts the error toast. Toasts go
 * through the application handler, and other types are ignored.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateNotifyHttpListener implements PluginRely.IPluginHttpListener{
	
	final CartoonBookView owner;
	
	UpdateNotifyHttpListener(CartoonBookView cartoonBookView) {
		owner = cartoonBookView;
	}
	
	@Override
	public final <T> void onHttpEvent(int type, Object obj, Object... replace) {
		String response = String.valueOf(obj);
		switch (type) {
			case 0:
				IreaderApplication.getInstance().getHandler().post(new DrmNoNetToast(this));
				break;
			case 5:
				if(response != null){
					try {
						JSONObject valueObj = new JSONObject(response);
						int code = valueObj.optInt("code");
						if(code == 0){
							JSONObject body = valueObj.optJSONObject("body");
							if (body != null) {
								owner.notifyEnabled = body.optBoolean("state");
								CartoonBookView.saveNotifyState(owner.bookId, owner.notifyEnabled);
								CartoonBookView.reportUpdateNoticeClick(owner.bookId, owner.bookItem.mName, owner.notifyEnabled);
							}
							IreaderApplication.getInstance().getHandler().post(new UpdateNotifyOnToast(this));
						}else{
							IreaderApplication.getInstance().getHandler().post(new UpdateNotifyFailToast(this));
						}
					} catch (JSONException e) {
						LOG.e(e);
						IreaderApplication.getInstance().getHandler().post(new UpdateNotifyErrorToast(this));
					}
				}
				break;
		}
	}
}
