package app.fee;

/**
 * A purchase waiting on the reader's sign-in: the task and the manager that asks for it again.
 */
class PurchaseContext {
    final FeeManager manager;
    final PurchaseTask task;

    PurchaseContext(FeeManager manager, PurchaseTask task) {
        this.manager = manager;
        this.task = task;
    }
}
