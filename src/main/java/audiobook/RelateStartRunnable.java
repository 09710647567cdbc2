/*
 * Reports onEmpty on the main thread after a status 0 detail network event.
 */
package audiobook;

class RelateStartRunnable implements Runnable {
    final RelateHttpListener listener;
    RelateStartRunnable(RelateHttpListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onEmpty();
    }
}
