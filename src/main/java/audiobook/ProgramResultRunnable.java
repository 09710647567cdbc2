/*
 * Delivers a network program response on the main thread with the same null rules as
 * ProgramCacheRunnable: a null response, detail or list gives onEmpty, anything else onLoaded with
 * autoPlay false.
 */
package audiobook;

import java.util.List;

class ProgramResultRunnable implements Runnable {
    final ProgramHttpListener owner;
    final ProgramResponse response;

    ProgramResultRunnable(ProgramHttpListener owner, ProgramResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        List<ProgramItem> progs = null;
        if (null != response && null != response.detail) {
            progs = response.detail.programList;
        }
        if (null == progs) {
            owner.callback.onEmpty();
        } else {
            owner.callback.onLoaded(response.detail, false);
        }
    }
}
