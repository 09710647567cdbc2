/*
 * Runnable that stores the album's warn flag from its captured JSON. A present IsWarn is copied,
 * one that can't be read as a boolean is logged and stored as false, and an absent IsWarn changes
 * nothing.
 */
package app.download2;

import com.torbedor.iReader.tools.LOG;

import org.json.JSONException;
import org.json.JSONObject;

import autobuy.AutoBuySettings;

class WarnStateUpdater implements Runnable {
	final OrderHandler owner;
	final JSONObject data;
	final int albumId;

	WarnStateUpdater(OrderHandler owner, JSONObject data, int albumId) {
		this.owner = owner;
		this.data = data;
		this.albumId = albumId;
	}

	@Override
	public void run() {
		boolean warn = false;
		if (data.has("IsWarn")) {
			try {
				warn = data.getBoolean("IsWarn");
			} catch (JSONException e) {
				LOG.e(e);
			}
			AutoBuySettings.getInstance();
			AutoBuySettings.setWarnFlag(albumId, warn);
		}
	}
}
