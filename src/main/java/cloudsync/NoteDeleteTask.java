package cloudsync;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes books from the cloud shelf: ids (comma-separated) go to the server; the callback gets 0
 * on a network error, 5 once the server deleted them (-1 when it refused), with the ids and their
 * list positions it was given.
 */
public class NoteDeleteTask implements HttpEventListener {

    public interface DeleteCallback {
        void onResult(int cmd, String ids, String positions);
    }

    private final String ids;
    private final String positions;
    private final HttpRequest request = new HttpRequest();
    private volatile DeleteCallback callback;
    private volatile boolean canceled;

    public NoteDeleteTask(String ids, String positions) {
        this.ids = ids;
        this.positions = positions;
    }

    public void execute(DeleteCallback callback) {
        this.callback = callback;
        Map<String, String> form = new HashMap<>();
        form.put("ids", ids);
        form.put("positions", positions);
        request.setOnHttpEventListener(this);
        request.post(URL.appendURLParam(URL.URL_CLOUD_DEL), form);
    }

    public void cancel() {
        canceled = true;
        request.cancel();
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventCode, Object data) {
        DeleteCallback c = callback;
        if (canceled || c == null) {
            return;
        }
        if (eventCode == 0) {
            c.onResult(0, ids, positions);
        } else if (eventCode == 5) {
            int cmd = -1;
            try {
                cmd = new JSONObject((String) data).optInt("code", -1) == 0 ? 5 : -1;
            } catch (Exception e) {
                LOG.e(e);
            }
            c.onResult(cmd, ids, positions);
        }
    }
}
