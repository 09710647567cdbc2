/*
 * A Runnable that starts the note-book load through IdeaSyncManager and keeps the returned request
 * in the activity's loadRequest field. Results arrive through CloudNotesCallback.
 */
package com.torbedor.iReader.cloud3.ui;

import cloud.IdeaSyncManager;

class LoadCloudNotesTask implements Runnable {
	final ActivityMyCloudNoteList activity;

	LoadCloudNotesTask(ActivityMyCloudNoteList activitymycloudnotelist) {
		super();
		this.activity = activitymycloudnotelist;
	}

	public void run() {
		activity.loadRequest = IdeaSyncManager.getInstance().loadNoteBooks(new CloudNotesCallback(this));
	}
}
