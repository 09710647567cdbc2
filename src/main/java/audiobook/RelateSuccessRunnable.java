/*
 * Delivers the mapped book to the caller's onLoaded on the main thread after a successful network
 * reply.
 */
package audiobook;

class RelateSuccessRunnable implements Runnable {
    final RelateHttpListener owner;
    final RelateBook book;
    RelateSuccessRunnable(RelateHttpListener owner, RelateBook book){
        this.owner = owner;
        this.book = book;
    }
    @Override
    public void run() {
        owner.callback.onLoaded(book);

    }
}
