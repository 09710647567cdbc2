/*
 * Delivers a cached program response on the main thread: onEmpty when the response, its detail or
 * its list is null, otherwise onLoaded with autoPlay false.
 */
package audiobook;

import java.util.List;

class ProgramCacheRunnable implements Runnable{
    final ProgramCacheListener owner;
    final ProgramResponse response;
    ProgramCacheRunnable(ProgramCacheListener owner,ProgramResponse response){
        this.owner = owner;
        this.response = response;
    }
    @Override
    public void run() {
        List<ProgramItem> progs = null;
        if (null != response && null != response.detail) {
            progs = response.detail.programList;
        }
        // A non-null but empty list still counts as loaded.
        if (null == progs) {
            owner.callback.onEmpty();
        } else {
            owner.callback.onLoaded(response.detail, false);
        }
    }
}
