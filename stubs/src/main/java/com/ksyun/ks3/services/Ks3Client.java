// Stand-in for the KS3 SDK's Ks3Client: sends object-storage requests over HTTP to the endpoint the
// app sets (the system property "ks3.endpoint", when given, takes its place, e.g. a server on this
// machine). Requests follow the S3-style REST protocol: PUT of an object, PUT ?acl with x-kss-acl,
// POST ?uploads, PUT ?partNumber&uploadId, GET ?uploadId, POST ?uploadId with the part list. Each
// request is signed by the AuthListener, runs on a worker thread, and its handler is called on the
// main thread.
package com.ksyun.ks3.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.PartETag;
import com.ksyun.ks3.model.acl.CannedAccessControlList;
import com.ksyun.ks3.model.result.CompleteMultipartUploadResult;
import com.ksyun.ks3.model.result.InitiateMultipartUploadResult;
import com.ksyun.ks3.model.result.ListPartsResult;
import com.ksyun.ks3.services.handler.CompleteMultipartUploadResponseHandler;
import com.ksyun.ks3.services.handler.InitiateMultipartUploadResponceHandler;
import com.ksyun.ks3.services.handler.ListPartsResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectACLResponseHandler;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.handler.UploadPartResponceHandler;
import com.ksyun.ks3.services.request.CompleteMultipartUploadRequest;
import com.ksyun.ks3.services.request.InitiateMultipartUploadRequest;
import com.ksyun.ks3.services.request.ListPartsRequest;
import com.ksyun.ks3.services.request.PutObjectRequest;
import com.ksyun.ks3.services.request.UploadPartRequest;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ks3Client {
    private final AuthListener authListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Ks3ClientConfiguration configuration = Ks3ClientConfiguration.getDefaultConfiguration();
    private String endpoint;
    private volatile boolean cancelled;

    public Ks3Client(AuthListener authListener, Context context) {
        this.authListener = authListener;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setConfiguration(Ks3ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Stops the requests that are sending; the put that is stopped reports onTaskCancel. */
    public void cancel(Context context) {
        cancelled = true;
    }

    public void putObject(final PutObjectRequest request, final PutObjectResponseHandler handler) {
        cancelled = false;
        post(new Runnable() {
            @Override
            public void run() {
                handler.onTaskStart();
            }
        });
        worker.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response r = send("PUT", request.bucketName, request.objectKey, "", null, null,
                            request.file, 0, request.file.length(), new Progress() {
                                @Override
                                public void onProgress(final double percent) {
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.onTaskProgress(percent);
                                        }
                                    });
                                }
                            });
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (r.ok()) {
                                handler.onTaskSuccess(r.code, r.headers);
                            } else {
                                handler.onTaskFailure(r.code, r.error(), r.headers, r.body, null);
                            }
                            handler.onTaskFinish();
                        }
                    });
                } catch (final CancelledException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onTaskCancel();
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onTaskFailure(0, new Ks3Error(0, "ClientError", e.toString()), null, null, e);
                            handler.onTaskFinish();
                        }
                    });
                }
            }
        });
    }

    public void putObjectACL(final String bucketName, final String objectKey, final CannedAccessControlList acl,
                             final PutObjectACLResponseHandler handler) {
        worker.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response r = send("PUT", bucketName, objectKey, "acl", "x-kss-acl", acl.toString(),
                            null, 0, 0, null);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (r.ok()) {
                                handler.onSuccess(r.code, r.headers);
                            } else {
                                handler.onFailure(r.code, r.error(), r.headers, r.body, null);
                            }
                        }
                    });
                } catch (final IOException e) {
                    failure(e, new Failure() {
                        @Override
                        public void fail(int code, Ks3Error error, Header[] headers, String body, Throwable t) {
                            handler.onFailure(code, error, headers, body, t);
                        }
                    });
                }
            }
        });
    }

    public void initiateMultipartUpload(final InitiateMultipartUploadRequest request,
                                        final InitiateMultipartUploadResponceHandler handler) {
        worker.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response r = send("POST", request.bucketName, request.objectKey, "uploads", null, null,
                            null, 0, 0, null);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (r.ok()) {
                                handler.onSuccess(r.code, r.headers, new InitiateMultipartUploadResult(
                                        tag(r.body, "Bucket"), tag(r.body, "Key"), tag(r.body, "UploadId")));
                            } else {
                                handler.onFailure(r.code, r.error(), r.headers, r.body, null);
                            }
                        }
                    });
                } catch (final IOException e) {
                    failure(e, new Failure() {
                        @Override
                        public void fail(int code, Ks3Error error, Header[] headers, String body, Throwable t) {
                            handler.onFailure(code, error, headers, body, t);
                        }
                    });
                }
            }
        });
    }

    public void uploadPart(final UploadPartRequest request, final UploadPartResponceHandler handler) {
        cancelled = false;
        worker.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = "partNumber=" + request.partNumber + "&uploadId=" + request.uploadId;
                    final Response r = send("PUT", request.bucketName, request.objectKey, query, null, null,
                            request.getFile(), request.fileOffset, request.contentLength, new Progress() {
                                @Override
                                public void onProgress(final double percent) {
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.onTaskProgress(percent);
                                        }
                                    });
                                }
                            });
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (r.ok()) {
                                handler.onSuccess(r.code, r.headers, new PartETag(request.partNumber, r.header("ETag")));
                            } else {
                                handler.onFailure(r.code, r.error(), r.headers, r.body, null);
                            }
                        }
                    });
                } catch (final IOException e) {
                    failure(e, new Failure() {
                        @Override
                        public void fail(int code, Ks3Error error, Header[] headers, String body, Throwable t) {
                            handler.onFailure(code, error, headers, body, t);
                        }
                    });
                }
            }
        });
    }

    public void listParts(final ListPartsRequest request, final ListPartsResponseHandler handler) {
        worker.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response r = send("GET", request.bucketName, request.objectKey,
                            "uploadId=" + request.uploadId, null, null, null, 0, 0, null);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (r.ok()) {
                                List<PartETag> parts = new ArrayList<>();
                                Matcher m = Pattern.compile("<Part>(.*?)</Part>", Pattern.DOTALL).matcher(r.body);
                                while (m.find()) {
                                    parts.add(new PartETag(Integer.parseInt(tag(m.group(1), "PartNumber")),
                                            tag(m.group(1), "ETag")));
                                }
                                handler.onSuccess(r.code, r.headers, new ListPartsResult(request.bucketName,
                                        request.objectKey, request.uploadId, parts));
                            } else {
                                handler.onFailure(r.code, r.error(), r.headers, r.body, null);
                            }
                        }
                    });
                } catch (final IOException e) {
                    failure(e, new Failure() {
                        @Override
                        public void fail(int code, Ks3Error error, Header[] headers, String body, Throwable t) {
                            handler.onFailure(code, error, headers, body, t);
                        }
                    });
                }
            }
        });
    }

    public void completeMultipartUpload(final CompleteMultipartUploadRequest request,
                                        final CompleteMultipartUploadResponseHandler handler) {
        worker.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ListPartsResult list = request.parts;
                    StringBuilder xml = new StringBuilder("<CompleteMultipartUpload>");
                    for (PartETag p : list.getParts()) {
                        xml.append("<Part><PartNumber>").append(p.getPartNumber()).append("</PartNumber><ETag>")
                                .append(p.getETag()).append("</ETag></Part>");
                    }
                    xml.append("</CompleteMultipartUpload>");
                    final Response r = send("POST", list.getBucketname(), list.getKey(),
                            "uploadId=" + list.getUploadId(), null, null, xml.toString().getBytes("UTF-8"), 0, 0, null);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (r.ok()) {
                                handler.onSuccess(r.code, r.headers,
                                        new CompleteMultipartUploadResult(tag(r.body, "Location"), tag(r.body, "ETag")));
                            } else {
                                handler.onFailure(r.code, r.error(), r.headers, r.body, null);
                            }
                        }
                    });
                } catch (final IOException e) {
                    failure(e, new Failure() {
                        @Override
                        public void fail(int code, Ks3Error error, Header[] headers, String body, Throwable t) {
                            handler.onFailure(code, error, headers, body, t);
                        }
                    });
                }
            }
        });
    }

    private interface Progress {
        void onProgress(double percent);
    }

    private interface Failure {
        void fail(int code, Ks3Error error, Header[] headers, String body, Throwable t);
    }

    private static class CancelledException extends IOException {
    }

    private static final class Response {
        final int code;
        final Header[] headers;
        final String body;

        Response(int code, Header[] headers, String body) {
            this.code = code;
            this.headers = headers;
            this.body = body;
        }

        boolean ok() {
            return code >= 200 && code < 300;
        }

        String header(String name) {
            for (Header h : headers) {
                if (name.equalsIgnoreCase(h.getName())) {
                    return h.getValue();
                }
            }
            return null;
        }

        Ks3Error error() {
            return new Ks3Error(code, tag(body, "Code"), tag(body, "Message"));
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private void failure(final IOException e, final Failure f) {
        post(new Runnable() {
            @Override
            public void run() {
                f.fail(0, new Ks3Error(0, "ClientError", e.toString()), null, null, e);
            }
        });
    }

    private static String tag(String xml, String name) {
        if (xml == null) {
            return null;
        }
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /** Sends one request: a file range or bytes as the body, or none. */
    private Response send(String method, String bucket, String key, String subResource, String aclHeader,
                          String aclValue, Object body, long offset, long length, Progress progress) throws IOException {
        String host = System.getProperty("ks3.endpoint", endpoint);
        String path = configuration.domainMode ? "/" + key : "/" + bucket + "/" + key;
        String authority = configuration.domainMode ? bucket + "." + host : host;
        String query = subResource.isEmpty() ? "" : "?" + subResource;
        String scheme = host.startsWith("http://") || host.startsWith("https://") ? "" : "http://";
        HttpURLConnection c = (HttpURLConnection) new URL(scheme + authority + path + query).openConnection();
        c.setConnectTimeout(configuration.connectionTimeout);
        c.setReadTimeout(configuration.socketTimeout);
        c.setRequestMethod(method);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        String contentType = body == null ? "" : "application/octet-stream";
        String canonicalHeaders = aclHeader == null ? "" : aclHeader + ":" + aclValue + "\n";
        c.setRequestProperty("Date", date);
        if (aclHeader != null) {
            c.setRequestProperty(aclHeader, aclValue);
        }
        if (body != null) {
            c.setRequestProperty("Content-Type", contentType);
        }
        String auth = authListener == null ? null : authListener.onCalculateAuth(method, contentType, date, "",
                "/" + bucket + "/" + key + query, canonicalHeaders);
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        if (body instanceof File) {
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(length);
            RandomAccessFile in = new RandomAccessFile((File) body, "r");
            OutputStream out = c.getOutputStream();
            try {
                in.seek(offset);
                byte[] buf = new byte[64 * 1024];
                long sent = 0;
                while (sent < length) {
                    if (cancelled) {
                        c.disconnect();
                        throw new CancelledException();
                    }
                    int n = in.read(buf, 0, (int) Math.min(buf.length, length - sent));
                    if (n < 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(sent * 100.0 / Math.max(1, length));
                    }
                }
            } finally {
                in.close();
            }
            out.close();
        } else if (body instanceof byte[]) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write((byte[]) body);
            out.close();
        } else if ("PUT".equals(method) || "POST".equals(method)) {
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(0);
            c.getOutputStream().close();
        }
        int code = c.getResponseCode();
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            if (e.getKey() != null) {
                for (String v : e.getValue()) {
                    headers.add(new BasicHeader(e.getKey(), v));
                }
            }
        }
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                text.write(buf, 0, n);
            }
            in.close();
        }
        c.disconnect();
        return new Response(code, headers.toArray(new Header[0]), text.toString("UTF-8"));
    }
}
