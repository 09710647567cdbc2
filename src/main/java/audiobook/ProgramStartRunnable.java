/*
 * Reports onEmpty on the main thread after a status 0 network event for programs.
 */
package audiobook;

class ProgramStartRunnable implements Runnable {
    final ProgramHttpListener listener;
    ProgramStartRunnable(ProgramHttpListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.callback.onEmpty();
    }
}
