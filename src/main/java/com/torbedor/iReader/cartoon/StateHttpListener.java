/*
 * For msgID 5 with response code 0, copies body.state into the view's notifyEnabled flag.
 * optBoolean gives false when state is missing or not a boolean.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONException;
import org.json.JSONObject;

class StateHttpListener implements PluginRely.IPluginHttpListener {
	
	final CartoonBookView mCartoonBook;
	
	StateHttpListener(CartoonBookView cartoonBook) {
		mCartoonBook = cartoonBook;
	}

	@Override
	public <T> void onHttpEvent(int msgID, Object result, Object... others) {
		String path = String.valueOf(result);
		switch (msgID) {
		case 5:
			if (path != null) {
				try {
					JSONObject node = new JSONObject(path);
					int code = node.optInt("code");
					if(code == 0){
						JSONObject bodyNode = node.optJSONObject("body");
						if(bodyNode != null){
							mCartoonBook.notifyEnabled = bodyNode.optBoolean("state");
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is logged and notifyEnabled keeps its previous value; other
					// message ids are ignored.
					LOG.e(e);
				}
			}
			break;
		}
	}
}
