/*
 * After a login prompt, repeats the fee request for a single-chapter task with the task's own
 * parameters. Batch tasks and failed logins just finish the task.
 */
package app.fee;

import com.torbedor.iReader.account.LoginHelper;

class LoginFeeListener implements LoginHelper.LoginCallback {
    final PurchaseContext owner;

    LoginFeeListener(PurchaseContext owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginResult(boolean result) {
        if (result) {
            if (!owner.task.batch) {
                owner.manager.requestFee(owner.task.reqType, owner.task.albumId, owner.task.chapterIds, owner.task.fromType, owner.task.status, owner.task.batch, 0, owner.task.callback);
            } else {
                FeeManager.getInstance().finishTask(owner.task.key);
            }
        } else {
            FeeManager.getInstance().finishTask(owner.task.key);
        }
    }
}
