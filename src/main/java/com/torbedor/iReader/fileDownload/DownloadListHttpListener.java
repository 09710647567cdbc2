/*
 * Relays HTTP results for a download-list request to its DownloadListLoader. Event 0 reports
 * failure (0, null) to the loader's listener, doing nothing if there is none, and event 5 passes
 * the response text to parseDownloadList with the silent flag.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class DownloadListHttpListener implements  HttpEventListener{
	
	final DownloadListLoader outer;
	final boolean slient;
	DownloadListHttpListener( DownloadListLoader outer, boolean slient) {
		this.outer = outer;
		this.slient = slient;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int what, Object msg){
		switch (what) {
		case 0:
			if (outer.listener != null) {
				outer.listener.onListLoaded(0, null);
				return;
			}
			break;
		case 5:
			String resultInfo = (String) msg;
			outer.parseDownloadList(resultInfo, slient);
			break;
		}
	}
}
