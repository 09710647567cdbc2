/*
 * Reports onEmpty on the main thread when the detail reply is not valid JSON.
 */
package audiobook;

class RelateErrorRunnable implements Runnable {
    final RelateHttpListener listener;
    RelateErrorRunnable(RelateHttpListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onEmpty();
    }
}
