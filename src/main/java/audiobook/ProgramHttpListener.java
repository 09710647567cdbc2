/*
 * Turns program-list network events into main-thread callbacks. Status 5 parses the body and posts
 * ProgramResultRunnable; status 0 posts ProgramStartRunnable, which reports empty.
 */
package audiobook;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class ProgramHttpListener implements HttpEventListener {
    final AudioBookLoader owner;
    final AudioBookLoader.ProgramCallback callback;

    ProgramHttpListener(AudioBookLoader owner, AudioBookLoader.ProgramCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int status, Object obj) {
        // Other statuses fall through the switch with no callback.
        switch (status) {
            case 5:
                ProgramResponse pa = owner.parseProgram(String.valueOf(obj));
                // With a null callback, parsing still runs but nothing is posted.
                if (callback != null) {
                    owner.handler.post(new ProgramResultRunnable(this,pa));
                }
                break;
            case 0:
                //错误
                if (callback != null) {
                    owner.handler.post(new ProgramStartRunnable(this));
                }
                break;
        }
    }
}
