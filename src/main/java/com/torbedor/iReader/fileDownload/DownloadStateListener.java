/*
 * Defines the numeric download state codes and the callback that receives a FileProperty's new
 * state.
 */
package com.torbedor.iReader.fileDownload;


public interface DownloadStateListener {
	int STATE_NET_ERROR = 1;
	int STATE_FINISHED  = 4;
	int STATE_PAUSED = 3;
	int STATE_PROGRESS = 5;
	void onDownloadStateChanged(FileProperty ext, int state);
}
