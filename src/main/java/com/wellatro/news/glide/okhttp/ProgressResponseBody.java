package com.wellatro.news.glide.okhttp;

import com.wellatro.news.glide.listener.imageload.OnImageResponseStatusListener;
import com.wellatro.news.thread.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body that tells the picture's listeners how far the download is, on the main
 * thread, each time the percentage changes. With an unknown length only the bytes are told.
 */
public class ProgressResponseBody extends ResponseBody {
    private final List<OnImageResponseStatusListener> listeners;
    private final ResponseBody body;
    private BufferedSource source;

    public ProgressResponseBody(List<OnImageResponseStatusListener> listeners, ResponseBody body) {
        this.listeners = listeners;
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ProgressSource(body.source()));
        }
        return source;
    }

    private class ProgressSource extends ForwardingSource {
        private long totalRead;
        private int lastProgress = -1;

        ProgressSource(Source delegate) {
            super(delegate);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long read = super.read(sink, byteCount);
            final long length = contentLength();
            if (read > 0) {
                totalRead += read;
            }
            final int progress = length > 0 ? (int) (100 * totalRead / length) : 0;
            if (read > 0 && (length <= 0 || progress != lastProgress)) {
                lastProgress = progress;
                final long bytes = totalRead;
                final List<OnImageResponseStatusListener> copy = new ArrayList<>(listeners);
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        for (OnImageResponseStatusListener listener : copy) {
                            listener.onProgress(progress, bytes, length);
                        }
                    }
                });
            }
            return read;
        }
    }
}
