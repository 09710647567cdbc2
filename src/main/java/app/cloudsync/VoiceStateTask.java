/*
 * Runnable that looks up a book's voice playback state by album id, marks the book playing when
 * that state is 3, then adds it to the owner's books collection.
 */
package app.cloudsync;

import com.torbedor.iReader.voice.media.VoicePlayerManager;
import model.BookItemInfo;

class VoiceStateTask implements Runnable {
    final SensorSwitchListener owner;
    final BookItemInfo book;

    VoiceStateTask(SensorSwitchListener owner, BookItemInfo book) {
        this.owner = owner;
        this.book = book;
    }

    @Override
    public void run() {
        int state = VoicePlayerManager.getInstance().getStateForBook(book.albumId);
        book.playing = (state == 3);
        owner.books.add(book);
    }
}
