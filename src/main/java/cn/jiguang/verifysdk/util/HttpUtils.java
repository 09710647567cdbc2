/*
 * Sends JSON POST requests over HttpURLConnection and turns every outcome into an HttpResponse
 * instead of throwing. post opens the connection, on a caller-chosen Network when one is given,
 * and for HTTPS URLs installs the TLS context built by initSslContext. It then applies default and
 * caller headers plus timeouts through applyRequestConfig and setRequestHeaders, writes the body,
 * and reads either the success or the error stream. sslContext and trustManager are static state
 * shared by all calls and rebuilt on each HTTPS request.
 */
package cn.jiguang.verifysdk.util;

import android.net.Network;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import cn.jiguang.verifysdk.config.ConfigManager;

public class HttpUtils {

    /**
     * Pattern for HTTP-style date strings; the English locale keeps day and month names fixed
     * whatever the device locale is.
     */
    private static final SimpleDateFormat httpDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);

    /**
     * Returns null only when req is null; otherwise it returns a response with either the server's
     * code and body or a local error code. The callback, if given, receives onRequestStart just
     * before the body is written and onRequestEnd after the response is read; onRequestEnd is not
     * called when an exception interrupts the request.
     */
    public static HttpResponse post(HttpRequest req, String body, ConfigManager.RequestCallback callback) {
        if (req == null) {
            return null;
        } else {
            HttpResponse response = new HttpResponse(req.getUrl());
            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(req.getUrl());
                Network network = req.getNetwork();
                // Network.openConnection exists from API 21, so older devices or a null network
                // fall back to the default route.
                if (network != null && Build.VERSION.SDK_INT >= 21) {
                    conn = (HttpURLConnection) network.openConnection(url);
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }

                if (conn instanceof HttpsURLConnection) {
                    initSslContext();
                    // When either field is null, the connection keeps the platform's default HTTPS
                    // socket factory and hostname verifier.
                    if (!(sslContext == null || trustManager == null)) {
                        ((HttpsURLConnection)conn).setSSLSocketFactory(sslContext.getSocketFactory());
                        ((HttpsURLConnection)conn).setHostnameVerifier(new DefaultHostVerifier(conn.getURL().getHost()));
                    }
                }

                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("content-type", "application/json;charset=UTF-8");
                // Runs after the two default headers, so a caller header with the same name
                // replaces them, because setRequestProperty overwrites an existing key.
                applyRequestConfig(req, conn);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (callback != null) {
                    callback.onRequestStart();
                }

                // getBytes uses the platform default charset; a null body throws
                // NullPointerException here, which lands in the Throwable branch with code -1.
                conn.getOutputStream().write(body.getBytes());
                if (conn.getResponseCode() == 200) {
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                } else {
                    // Non-200 replies read the error stream, which may be null; then reader stays
                    // null, the loop below is skipped and the body is empty.
                    InputStream errorStream = conn.getErrorStream();
                    if (errorStream != null) {
                        reader = new BufferedReader(new InputStreamReader(errorStream, "UTF-8"));
                    }
                }

                StringBuilder sb = new StringBuilder();

                String str;
                // Each line gets a trailing newline, so lines "a" and "b" become "a\nb\n" and CRLF
                // endings come out as LF.
                while(reader != null && (str = reader.readLine()) != null) {
                    sb.append(str);
                    sb.append("\n");
                }

                if (callback != null) {
                    callback.onRequestEnd();
                }

                response.setBody(sb.toString());
                response.setCode(conn.getResponseCode());
                // getHeaderField returns null when the server omits the header, so these values
                // may be null.
                response.putHeader("expires", conn.getHeaderField("Expires"));
                response.putHeader("cache-control", conn.getHeaderField("Cache-Control"));
            } catch (MalformedURLException e) {
                // This catch must come before the IOException one because MalformedURLException is
                // a subclass of it.
                response.setCode(3004);
                response.setBody("MalformedURLException");
            } catch (IOException e) {
                VerifyLogger.fatal("HttpUtils", "httpPost e:" + e);
                // 2998 is the default for I/O failures; timeouts are then refined to 3001 and
                // unresolved hosts to 3003.
                response.setCode(2998);
                response.setBody("网络错误");
                if (e instanceof SocketTimeoutException) {
                    response.setCode(3001);
                    response.setBody("请求超时");
                } else if (e instanceof UnknownHostException) {
                    response.setCode(3003);
                    response.setBody("域名无效");
                }
            } catch (Throwable e) {
                response.setCode(-1);
                response.setBody("unknown network error");
                VerifyLogger.debug("HttpUtils", "[httpPost] unknown error. e = " + e.getMessage());
            } finally {
                // Closing the reader also closes the underlying stream; disconnect then releases
                // the connection even after a failure.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        VerifyLogger.fatal("HttpUtils", "httpPost e:" + e);
                    }
                }

                if (conn != null) {
                    conn.disconnect();
                }

            }

            return response;
        }
    }

    // SSL 相关配置
    public static SSLContext sslContext = null;
    /**
     * Shared by every HTTPS call in post; both stay null until initSslContext first succeeds, and
     * a later failure leaves the previous values in place.
     */
    public static TrustManager trustManager = null;

    /**
     * Builds a TLS context from the platform's default trust store, which a null KeyStore selects.
     * Only the first trust manager is kept, and it is null when the factory returns none, which
     * makes post skip the custom socket factory. The fields are assigned only after context.init
     * succeeds, so a failure never publishes a half-built context.
     */
    public static void initSslContext() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            TrustManager firstTrustManager = trustManagers.length > 0 ? trustManagers[0] : null;
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider choose its default.
            context.init(null, trustManagers, null);
            trustManager = firstTrustManager;
            sslContext = context;
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            VerifyLogger.fatal("HttpUtils", "createSSLConnection e:" + e);
        }
    }

    /**
     * Negative timeouts are treated as unset and leave the connection's defaults; zero is passed
     * through and means no timeout for HttpURLConnection.
     */
    private static void applyRequestConfig(HttpRequest req, HttpURLConnection conn) {
        if (req != null) {
            if (conn != null) {
                setRequestHeaders(req.getHeaders(), conn);
                if (req.getConnectTimeout() >= 0) {
                    conn.setConnectTimeout(req.getConnectTimeout());
                }

                if (req.getReadTimeout() >= 0) {
                    conn.setReadTimeout(req.getReadTimeout());
                }

            }
        }
    }

    /**
     * Does nothing for a null or empty map or a null connection; each accepted entry replaces any
     * earlier value for that header name.
     */
    public static void setRequestHeaders(Map<String, String> headers, HttpURLConnection conn) {
        if (headers != null && headers.size() != 0) {
            if (conn != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // headers rejected by the filter are not sent
                    if (!HeaderFilter.isIgnored(entry.getKey())) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }
}
