/*
 * Passes HTTP events to one BookNoteSync: event type 6 sends its byte payload to
 * handleBytesResponse, and every other type is ignored.
 */
package cloud;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class SyncHttpListener implements HttpEventListener {

	@Override
	public void onHttpEvent(HttpEvent event, int type, Object param) {
		switch(type) {
		case 6:
			syncTask.handleBytesResponse((byte[])param);
			break;
		case 0:
			break;
		default:
			break;
		}
	}

	SyncHttpListener(BookNoteSync syncTask) { this.syncTask = syncTask; }
	final BookNoteSync syncTask;
}
