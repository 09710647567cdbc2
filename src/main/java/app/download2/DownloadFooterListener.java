/*
 * Footer listener that holds one book's id, name and shelf position for DeleteBookTask. The work
 * is posted to the application handler, so it runs after onEvent returns, on that handler's
 * thread.
 */
package app.download2;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class DownloadFooterListener implements IDefaultFooterListener {
    final DownloadCommandHandler owner;
    /**
     * Package-private because DeleteBookTask reads these three fields directly.
     */
    final int bookId;
    final String bookName;
    final int position;

    DownloadFooterListener(final DownloadCommandHandler handler, final int id, final int position, final String name) {
        super();
        this.owner = handler;
        this.bookId = id;
        this.position = position;
        this.bookName = name;
    }

    @Override
    public void onEvent(final int actionType, final Object data) {
        // Only EVENT_RIGHT does anything: it posts the delete-and-recreate task to the application
        // handler. All other actions are ignored.
        if (actionType == DefaultView.EVENT_RIGHT) {
            IreaderApplication.getInstance().getHandler().post(new DeleteBookTask(this));
        }
    }
}
