// Stand-in for AndroidVideoCache's HttpProxyCacheServerClients: the proxy's requests for one URL.
// They share one file cache; the bytes that are not cached yet are fetched from the URL's server,
// written to the cache and to the player at once, and later requests are served from the cache.
package com.danikula.videocache;

import com.danikula.videocache.file.FileCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

public class HttpProxyCacheServerClients {
    private final String url;
    private final Config config;
    private final Object lock = new Object();
    private volatile boolean shutdown;
    private long totalLength = -1;
    private String mime = "application/octet-stream";

    HttpProxyCacheServerClients(String url, Config config) {
        this.url = url;
        this.config = config;
    }

    /** Stops the transfers that are running for this URL. */
    public void shutdown() {
        shutdown = true;
    }

    void serve(Socket socket, long rangeStart, boolean partial) throws IOException {
        shutdown = false;
        synchronized (lock) {
            FileCache cache = new FileCache(config.generateFile(url, true), config.generateTemplateFile(url, true),
                    config.diskUsage);
            HttpURLConnection connection = null;
            try {
                InputStream source = null;
                long cached = cache.available();
                if (!cache.isCompleted()) {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (cached > 0) {
                        connection.setRequestProperty("Range", "bytes=" + cached + "-");
                    }
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("source answered " + code + " for " + url);
                    }
                    if (code == HttpURLConnection.HTTP_OK && cached > 0) {
                        cache.drop();
                        cached = 0;
                    }
                    long length = connection.getContentLength();
                    totalLength = length < 0 ? -1 : cached + length;
                    if (connection.getContentType() != null) {
                        mime = connection.getContentType();
                    }
                    source = connection.getInputStream();
                } else {
                    totalLength = cached;
                }
                OutputStream out = socket.getOutputStream();
                writeHeaders(out, rangeStart, partial);
                byte[] buffer = new byte[8192];
                long position = rangeStart;
                while (!shutdown) {
                    if (position < cache.available()) {
                        int n = cache.read(buffer, position, buffer.length);
                        out.write(buffer, 0, n);
                        position += n;
                        continue;
                    }
                    int n = source == null ? -1 : source.read(buffer);
                    if (n < 0) {
                        break;
                    }
                    cache.append(buffer, n);
                }
                out.flush();
                if (!shutdown && totalLength >= 0) {
                    cache.complete(cache.available() == totalLength);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                cache.close();
            }
        }
    }

    private void writeHeaders(OutputStream out, long rangeStart, boolean partial) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        if (totalLength >= 0) {
            sb.append("Content-Length: ").append(totalLength - rangeStart).append("\r\n");
            if (partial) {
                sb.append("Content-Range: bytes ").append(rangeStart).append('-').append(totalLength - 1)
                        .append('/').append(totalLength).append("\r\n");
            }
        }
        sb.append("Content-Type: ").append(mime).append("\r\n\r\n");
        out.write(sb.toString().getBytes("UTF-8"));
    }
}
