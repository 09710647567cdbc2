/*
 * Reports onEmpty on the main thread for a non-zero code or a body that maps to null.
 */
package audiobook;

class RelateFailRunnable implements Runnable {
    final RelateHttpListener listener;
    RelateFailRunnable(RelateHttpListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onEmpty();
    }
}
