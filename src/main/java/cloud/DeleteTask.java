package cloud;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Deletes bought books from the cloud shelf: posts their ids, tokens and list positions
 * (comma-separated) to URL_CLOUD_DEL once its listener is set, so no reply comes before it.
 * The listener hears 0 on a network error, 5 when the server deleted them (code 0), -1 when it
 * refused; a canceled task tells nothing.
 */
public class DeleteTask implements HttpEventListener {
    public static final int RESULT_NET_ERROR = 0;
    public static final int RESULT_DELETED = 5;
    public static final int RESULT_REFUSED = -1;

    public interface Listener {
        void onResult(int resultCode, String resultTips, String token);
    }

    private final String tokens;
    private final Map<String, String> form = new HashMap<>();
    private volatile Listener listener;
    private volatile boolean canceled;
    private final HttpRequest request = new HttpRequest();

    public DeleteTask(String ids, String tokens, String positions) {
        this.tokens = tokens;
        form.put("ids", ids);
        form.put("tokens", tokens);
        form.put("positions", positions);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        request.setOnHttpEventListener(this);
        request.post(URL.appendURLParam(URL.URL_CLOUD_DEL), form);
    }

    public void cancel() {
        canceled = true;
        request.cancel();
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventCode, Object data) {
        Listener l = listener;
        if (canceled || l == null) {
            return;
        }
        if (eventCode == 0) {
            l.onResult(RESULT_NET_ERROR, null, tokens);
        } else if (eventCode == 5) {
            try {
                JSONObject json = new JSONObject((String) data);
                l.onResult(json.optInt("code", -1) == 0 ? RESULT_DELETED : RESULT_REFUSED, json.optString("msg"), tokens);
            } catch (Exception e) {
                LOG.e(e);
                l.onResult(RESULT_REFUSED, null, tokens);
            }
        }
    }
}
