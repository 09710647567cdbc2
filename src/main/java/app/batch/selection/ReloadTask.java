/*
 * Runnable that calls the presenter's reload, so a reload can be posted to run later.
 */
package app.batch.selection;

class ReloadTask implements Runnable {

    final SelectionsPresenter presenter;

    ReloadTask(SelectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.reload();
    }

}
