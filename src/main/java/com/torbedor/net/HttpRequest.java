package com.torbedor.net;

import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the book store, run on the reader's executor. A path of the store is made whole
 * with the configured server ({@link AppConfig#resolve}). The listener hears the headers, then the body
 * (or the file, or the error). Requests with a cache mode keep answers under the cache folder,
 * by url and version.
 */
public class HttpRequest extends HttpEvent {

    /** Where an answer may come from. */
    public enum RequestCacheMode {
        NET_ONLY(0), CACHE_ONLE(1), CACHE_ELSE_NET(2), CACHE_THEN_NET(3);

        private final int value;

        RequestCacheMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static RequestCacheMode valueOf(int value) {
            for (RequestCacheMode m : values()) {
                if (m.value == value) {
                    return m;
                }
            }
            return NET_ONLY;
        }
    }

    public static final int TIMEOUT_MS = 15000;

    private HttpEventListener listener;
    private CacheCallback cacheCallback;
    private String url;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private boolean redirect;
    private long contentLength = -1;

    public void setListener(HttpEventListener listener) {
        this.listener = listener;
    }

    public void setOnHttpEventListener(HttpEventListener listener) {
        setListener(listener);
    }

    public void setCallback(HttpEventListener listener) {
        setListener(listener);
    }

    public void setCacheCallback(CacheCallback callback) {
        this.cacheCallback = callback;
    }

    public void setCacheListener(CacheCallback callback) {
        setCacheCallback(callback);
    }

    public String getUrl() {
        return url;
    }

    /** Sets the url the next {@link #execute()} loads. */
    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRedirect() {
        return redirect;
    }

    /** The length the answer announced, or -1. */
    public long getContentLength() {
        return contentLength;
    }

    @Override
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public void abort() {
        cancel();
    }

    // ---- GET

    public void load(String url) {
        start(url, null, null, RequestCacheMode.NET_ONLY, 0);
    }

    /** Posts the parameters as a form. */
    public void load(String url, Map<String, String> params) {
        post(url, params);
    }

    /** GET; the listener gets the answer as bytes (event 6). */
    public void getUrlBytes(String url) {
        this.url = url;
        cancelled = false;
        final String u = url;
        IreaderApplication.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = connect(u, null, null);
                    deliver(EVENT_ON_POST_FINISH, data);
                } catch (IOException e) {
                    if (!cancelled) {
                        deliver(EVENT_ON_ERROR, String.valueOf(e.getMessage()));
                    }
                } finally {
                    connection = null;
                }
            }
        });
    }

    /** GET with a cache mode (see {@link RequestCacheMode#getValue()}) and cache version. */
    public void load(String url, int cacheMode, int version) {
        start(url, null, null, RequestCacheMode.valueOf(cacheMode), version);
    }

    public void getUrlString(String url, int cacheMode, int version) {
        load(url, cacheMode, version);
    }

    public void execute() {
        load(url);
    }

    public void execute(String url) {
        load(url);
    }

    public void get(String url) {
        load(url);
    }

    public void fetch(String url) {
        load(url);
    }

    public void request(String url) {
        load(url);
    }

    public void requestGet(String url) {
        load(url);
    }

    public void requestUrl(String url) {
        load(url);
    }

    public void sendGet(String url) {
        load(url);
    }

    public void loadUrl(String url) {
        load(url);
    }

    /** GET of raw data (a file's bytes, not text): the listener gets them as bytes (event 6). */
    public void downloadData(String url) {
        getUrlBytes(url);
    }

    /** Calls a report url and ignores the answer. */
    public void report(String url) {
        load(url);
    }

    // ---- POST

    public void post(String url, byte[] body) {
        start(url, body, null, RequestCacheMode.NET_ONLY, 0);
    }

    public void post(String url, String body) {
        post(url, body == null ? new byte[0] : body.getBytes());
    }

    /** Posts the map as a form. */
    public void post(String url, Map<String, String> form) {
        post(url, HttpTask.toForm(form));
    }

    public void post(String url) {
        post(url, new byte[0]);
    }

    public void postData(String url, byte[] body) {
        post(url, body);
    }

    public void request(String url, byte[] body) {
        post(url, body);
    }

    public void requestPost(String url, byte[] body) {
        post(url, body);
    }

    // ---- into a file

    public void download(String url, String path) {
        start(url, null, path, RequestCacheMode.NET_ONLY, 0);
    }

    public void downloadFile(String url, String path) {
        download(url, path);
    }

    // ---- the work

    private void start(final String url, final byte[] body, final String filePath, final RequestCacheMode mode, final int version) {
        this.url = url;
        cancelled = false;
        IreaderApplication.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                perform(url, body, filePath, mode, version);
            }
        });
    }

    static String cachePath(String url, int version) {
        return PATH.getCacheDir() + "http/" + MD5.getMD5(url) + "_" + version;
    }

    void perform(String url, byte[] body, String filePath, RequestCacheMode mode, int version) {
        String cachePath = cachePath(url, version);
        if (mode != RequestCacheMode.NET_ONLY) {
            String cached = FILE.read(cachePath);
            boolean served = cached != null && (cacheCallback == null || cacheCallback.isCacheAvailable(cached));
            if (served) {
                deliver(EVENT_ON_FINISH, cached);
            }
            if (mode == RequestCacheMode.CACHE_ONLE) {
                if (!served) {
                    deliver(EVENT_ON_ERROR, "no cache");
                }
                return;
            }
            if (served && mode == RequestCacheMode.CACHE_ELSE_NET) {
                return;
            }
        }
        try {
            byte[] answer = connect(url, body, filePath);
            if (cancelled) {
                return;
            }
            if (filePath != null) {
                deliver(EVENT_ON_FILE_FINISH, filePath);
                return;
            }
            String text = new String(answer, "UTF-8");
            if (mode != RequestCacheMode.NET_ONLY) {
                FILE.writeFile(answer, cachePath);
            }
            if (body != null) {
                deliver(EVENT_ON_POST_FINISH, answer);
            }
            deliver(EVENT_ON_FINISH, text);
        } catch (IOException e) {
            LOG.e("HttpRequest " + url, e);
            if (!cancelled) {
                deliver(EVENT_ON_ERROR, String.valueOf(e.getMessage()));
            }
        } finally {
            connection = null;
        }
    }

    private byte[] connect(String url, byte[] body, String filePath) throws IOException {
        String whole = AppConfig.resolve(url);
        if (whole == null || !(whole.startsWith("http://") || whole.startsWith("https://"))) {
            throw new IOException("no server for " + url);
        }
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(whole).openConnection();
        connection = c;
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        c.setInstanceFollowRedirects(false);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            OutputStream out = c.getOutputStream();
            try {
                out.write(body);
            } finally {
                FILE.close(out);
            }
        }
        int code = c.getResponseCode();
        contentLength = c.getContentLength();
        redirect = code >= 300 && code < 400;
        HashMap<String, String> headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
        }
        deliver(EVENT_ON_HEADER, headers);
        if (redirect) {
            String location = c.getHeaderField("Location");
            c.disconnect();
            if (StringUtil.isEmpty(location) || cancelled) {
                throw new IOException("redirect without location");
            }
            return connect(location, body, filePath);
        }
        if (code < 200 || code >= 300) {
            c.disconnect();
            throw new IOException("HTTP " + code);
        }
        InputStream in = c.getInputStream();
        try {
            if (filePath != null) {
                String tmp = filePath + ".tmp";
                FILE.createDirWithFile(tmp);
                OutputStream out = new FileOutputStream(tmp);
                try {
                    copy(in, out);
                } finally {
                    FILE.close(out);
                }
                if (!FILE.rename(tmp, filePath)) {
                    throw new IOException("cannot write " + filePath);
                }
                return new byte[0];
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return bytes.toByteArray();
        } finally {
            FILE.close(in);
            c.disconnect();
        }
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while (!cancelled && (n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        if (cancelled) {
            throw new IOException("cancelled");
        }
    }

    private void deliver(int type, Object data) {
        HttpEventListener l = listener;
        if (l != null && !cancelled) {
            l.onHttpEvent(this, type, data);
        }
    }
}
