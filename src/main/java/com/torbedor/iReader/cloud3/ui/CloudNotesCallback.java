/*
 * Delivers the result of the cloud note-book load to the activity. A loaded list is passed to
 * onNoteBooksLoaded, and an error shows the network toast; both paths then send empty message 4 to
 * the activity's handler.
 */
package com.torbedor.iReader.cloud3.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudResultListener;

import java.util.ArrayList;

class CloudNotesCallback implements CloudResultListener {

	final LoadCloudNotesTask task;

	CloudNotesCallback(LoadCloudNotesTask loadCloudNotesTask) {
		super();
		task=loadCloudNotesTask;
	}

	@Override
	public void onListLoaded(ArrayList arraylist) {
		task.activity.onNoteBooksLoaded(arraylist);
		task.activity.getHandler().sendEmptyMessage(4);
	}

	@Override
	public void onError(int code) {
		APP.showToast(R.string.tip_net_error);
		task.activity.getHandler().sendEmptyMessage(4);
	}

}
