/*
 * Passes an exception caught by ChapterListHttpListener, including its empty-list case, to that
 * listener's onError when the listener is set.
 */
package pricing;

class ChapterListErrorTask implements Runnable {

    final ChapterListHttpListener parent;
    final Exception error;

    ChapterListErrorTask(ChapterListHttpListener parent, Exception error) {

        this.parent = parent;
        this.error = error;
    }

    public void run() {

        if (parent.listener != null) {
            parent.listener.onError(error);
        }

    }

}
