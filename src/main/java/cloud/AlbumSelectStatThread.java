/*
 * Background thread that saves each album that is selected and not yet on the bookshelf as a book
 * through VoiceLoader.saveAlbumAsBook, all inside one DBAdapter transaction. The listener gets 0
 * when work starts, 1 if cancel stopped the loop, and 2 after a full pass. cancel may be called
 * from another thread, and the flag is checked before each album.
 */
package cloud;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cloud3.ui.CloudFragment;
import com.torbedor.iReader.cloud3.vo.Album;

import java.util.HashMap;
import java.util.List;

import pricing.VoiceLoader;

public class AlbumSelectStatThread extends Thread {

    private CloudFragment.PositionListener listener;
    protected List<Album> albums;
    /**
     * volatile so that a cancel from another thread is seen by the loop in run.
     */
    private volatile boolean cancelled = false;

    public AlbumSelectStatThread(CloudFragment.PositionListener listener, List<Album> albums) {
        this.listener = listener;
        this.albums = albums;
        cancelled = false;
    }

    @Override
    public void run() {
        super.run();
        if (listener != null) {
            listener.onPositionChanged(0);
        }

        try {
            // All saves share one transaction; a cancelled run returns before
            // setTransactionSuccessful, while the finally block still calls endTransaction.
            DBAdapter.getInstance().beginTransaction();
            int count = albums == null ? 0 : albums.size();
            for (int i = 0; i < count; i++) {
                if (cancelled) {
                    if (listener != null) {
                        listener.onPositionChanged(1);
                    }

                    return;
                }
                Album album = albums.get(i);
                // Albums that are not selected, or are already on the shelf, are skipped.
                if (album.mSelect && !album.mIsInBookShelf) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("albumId", String.valueOf(album.id));
                    map.put("albumName", album.name);
                    // The album's author is stored under the "player" key.
                    map.put("player", album.author);
                    VoiceLoader.saveAlbumAsBook(album.type, map);
                }
            }
            DBAdapter.getInstance().setTransactionSuccessful();
        } finally {
            DBAdapter.getInstance().endTransaction();
        }

        // Not reached after a cancel or an exception, so 2 marks only a full pass.
        if (listener != null) {
            listener.onPositionChanged(2);
        }
    }

    public void cancel() {
        cancelled = true;
    }

}
