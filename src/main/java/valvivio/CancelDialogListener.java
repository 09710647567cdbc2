/*
 * Cancel handler for the progress dialog that resumePending shows. After the base cancel work, it
 * clears the pending-order state.
 */
package valvivio;

class CancelDialogListener extends DownloadManager2.ProgressCancelListener {

	final DownloadManager2 manager;

	CancelDialogListener(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel(Object msg) {
		super.onCancel(msg);
		manager.reset();
	}

}
