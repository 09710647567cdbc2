/*
 * Parses a gift box HTTP response for a cartoon book view. For msgID 5 with code 0 and
 * body.giftBox.giftSwitch equal to 1, it sets the view's gifted flag; nothing here sets it back to
 * false.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

class GiftBoxHttpListener implements PluginRely.IPluginHttpListener {
	
	final CartoonBookView mCartoonBook;
	
	GiftBoxHttpListener(CartoonBookView cartoonBook) {
		mCartoonBook = cartoonBook;
	}

	@Override
	public <T> void onHttpEvent(int msgID, Object result, Object... others) {
		// The result is turned into text with String.valueOf before parsing.
		String path = String.valueOf(result);
		switch (msgID) {
		case 5:
			if (path != null) {
				try {
					JSONObject node = new JSONObject(path);
					int code = node.optInt("code");
					if(code == 0){
						JSONObject body = node.optJSONObject("body");
						if(body != null){
							JSONObject gift = body.optJSONObject("giftBox");
							if(gift != null ){
								if (gift.optInt("giftSwitch") == 1) {
									mCartoonBook.gifted = true;
								}
							}
						}
					}
				} catch (Exception e) {
					// Any parse or lookup failure is logged and leaves gifted unchanged; other
					// message ids are ignored.
					LOG.e(e);
				}
			}
			break;
		}
	}
}
