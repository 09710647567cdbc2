/*
 * Parses cached program-list text on the calling thread and posts the result to the main handler.
 */
package audiobook;

import com.torbedor.net.CacheCallback;

class ProgramCacheListener implements CacheCallback {
    final AudioBookLoader owner;
    final AudioBookLoader.ProgramCallback callback;


    ProgramCacheListener(AudioBookLoader owner,AudioBookLoader.ProgramCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public boolean isCacheAvailable(String str) {
        ProgramResponse pa = owner.parseProgram(str);
        if (callback != null) {
            owner.handler.post(new ProgramCacheRunnable(this,pa));
        }
        // Reports the cache usable whenever parsing produced a response, even one without a
        // program list.
        return pa != null;
    }
}
