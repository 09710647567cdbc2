package app.cloudsync;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONObject;

/**
 * Fetches the reader's system-init settings (URL_SYS_INIT) when the shelf or the novel page
 * starts, and keeps the last answer that parses as JSON, with its time, in {@link SPHelper}.
 */
public final class UrlInitializer {

    public static final String KEY_SYS_INIT = "sys_init";
    public static final String KEY_SYS_INIT_TIME = "sys_init_time";

    private UrlInitializer() {
    }

    public static void init(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpRequest request = new HttpRequest();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type == HttpEvent.EVENT_ON_FINISH && data != null) {
                    save(String.valueOf(data));
                }
            }
        });
        request.load(URL.appendURLParam(url));
    }

    static void save(String answer) {
        try {
            new JSONObject(answer);
        } catch (Exception e) {
            LOG.e("sys init answer is no JSON", e);
            return;
        }
        SPHelper.getInstance().setString(KEY_SYS_INIT, answer);
        SPHelper.getInstance().setLong(KEY_SYS_INIT_TIME, System.currentTimeMillis());
    }
}
