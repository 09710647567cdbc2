package bookcache;

/**
 * Whether a book is still being opened. Leaving the reader while the open is pending just clears
 * the flag: there is nothing yet to keep or to offer for the shelf.
 */
public final class OpenStateManager {
    private static final State STATE = new State();

    private OpenStateManager() {
    }

    public static State getState() {
        return STATE;
    }

    public static final class State {
        private boolean pending;

        public synchronized boolean isPending() {
            return pending;
        }

        public synchronized void setPending(boolean pending) {
            this.pending = pending;
        }
    }
}
