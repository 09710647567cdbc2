// Stand-in for AndroidVideoCache's HttpProxyCacheServer: a local HTTP proxy on the loopback address
// that caches what it fetches to files. A player is given the proxy URL of a media URL; the proxy
// answers from the cache file and fetches the rest from the URL's server, caching it as it goes
// (HttpProxyCacheServerClients). A URL that is cached completely is given as its file.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.DiskUsage;
import com.danikula.videocache.file.FileNameGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");
    private final Config config;
    private final ServerSocket serverSocket;
    private final int port;
    private final Map<String, HttpProxyCacheServerClients> clients = new HashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(8);

    private HttpProxyCacheServer(Config config) throws IOException {
        this.config = config;
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        port = serverSocket.getLocalPort();
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "video-cache-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public Config getConfig() {
        return config;
    }

    public boolean isAlive() {
        return !serverSocket.isClosed();
    }

    public boolean isCached(String url) {
        return config.generateFile(url, true).exists();
    }

    /** Cached completely, or at least the first size bytes of it. */
    public boolean isCached(String url, long size) {
        return isCached(url) || config.generateTemplateFile(url, true).length() >= size;
    }

    public String getProxyUrl(String url) {
        if (isCached(url)) {
            return Uri.fromFile(config.generateFile(url, true)).toString();
        }
        if (!isAlive()) {
            return url;
        }
        try {
            return "http://127.0.0.1:" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public synchronized HttpProxyCacheServerClients getClients(String url) {
        HttpProxyCacheServerClients c = clients.get(url);
        if (c == null) {
            c = new HttpProxyCacheServerClients(url, config);
            clients.put(url, c);
        }
        return c;
    }

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignore) {
            // already closed
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                pool.submit(new Runnable() {
                    @Override
                    public void run() {
                        handle(socket);
                    }
                });
            } catch (IOException e) {
                // the socket was closed, or one accept failed: the loop checks which
            }
        }
    }

    private void handle(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = in.readLine();
            long rangeStart = 0;
            boolean partial = false;
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                Matcher m = RANGE.matcher(line);
                if (m.find()) {
                    rangeStart = Long.parseLong(m.group(1));
                    partial = true;
                }
            }
            if (requestLine == null || !requestLine.startsWith("GET /")) {
                socket.getOutputStream().write("HTTP/1.1 400 BAD REQUEST\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            String path = requestLine.substring(5, requestLine.lastIndexOf(' ') > 4 ? requestLine.lastIndexOf(' ') : requestLine.length());
            String url = URLDecoder.decode(path, "UTF-8");
            getClients(url).serve(socket, rangeStart, partial);
        } catch (Exception e) {
            // the player went away or the source failed: its connection is closed below
        } finally {
            try {
                socket.close();
            } catch (IOException ignore) {
                // nothing to do
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private DiskUsage diskUsage;
        private FileNameGenerator fileNameGenerator;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder diskUsage(DiskUsage diskUsage) {
            this.diskUsage = diskUsage;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        /** Without a generator, files are named by the URL's MD5 in the app's cache folder. */
        public HttpProxyCacheServer build() throws IOException {
            final File root = new File(context.getCacheDir(), "video-cache");
            FileNameGenerator names = fileNameGenerator != null ? fileNameGenerator : new FileNameGenerator() {
                @Override
                public String generate(String url, boolean proxy) {
                    return new File(root, ProxyCacheUtils.computeMD5(url)).getAbsolutePath();
                }

                @Override
                public String generateTemp(String url, boolean proxy) {
                    return generate(url, proxy) + ".download";
                }
            };
            DiskUsage usage = diskUsage != null ? diskUsage : new DiskUsage() {
                @Override
                public void touch(File file) {
                    file.setLastModified(System.currentTimeMillis());
                }
            };
            return new HttpProxyCacheServer(new Config(names, usage));
        }
    }
}
