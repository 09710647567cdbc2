/*
 * Downloads a URL to a local file in the background, taking the URL and the target path as its
 * first two arguments. A percentage string is published whenever progress changes, and a Timer
 * disconnects the connection three minutes after the transfer starts. The file path is returned
 * only when the full declared content length was read without cancellation. Otherwise the partial
 * file is deleted and null is returned.
 */
package com.wellatro.news.tasks;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.wellatro.news.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class BigImageAsyncDownloader extends AsyncTask<String, String, String> {
    /**
     * When the server sends no content length, this value is reused as the progress, so no new
     * progress is published.
     */
    private int mLastProgress;
    private HttpURLConnection mConnection;
    private InputStream mInput;
    private Timer mTimer;

    @Nullable
    @Override
    protected String doInBackground(String... f_url) {
        int count;
        String fileName = f_url[1];
        boolean sucess = false;

        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setRequestMethod("GET");
            mConnection.setConnectTimeout(10000);
            mConnection.setReadTimeout(40000);
            mConnection.setDoInput(true);
            mConnection.connect();
            // getContentLength gives -1 when unknown, and success is set only when the length is
            // positive.
            final int fileLength = mConnection.getContentLength();
            mInput = new BufferedInputStream(mConnection.getInputStream());

            ensureParentPath(fileName);
            output = new FileOutputStream(fileName);

            mTimer = new Timer();
            // 3 * 60 * 1000 = 180000 ms, after which CloseConnectionTask disconnects whatever
            // transfer is still running.
            mTimer.schedule(new CloseConnectionTask(), 3 * 60 * 1000);
            byte data[] = new byte[4096];
            long total = 0;

            try {
                while ((count = mInput.read(data)) != -1) {

                    if (isCancelled()) {
                        sucess = false;
                        break;
                    }
                    total += count;

                    // For example, 2048000 of 4096000 bytes gives 100 * 2048000 / 4096000 = 50;
                    // total is a long, so 100 * total does not overflow int.
                    final int progress = fileLength > 0 ? (int) (100 * total / fileLength) : mLastProgress;

                    if (progress != mLastProgress) {
                        mLastProgress = progress;
                        publishProgress(String.valueOf(progress));
                    }

                    if (count > 0) {
                        output.write(data, 0, count);
                    }

                    // Stops as soon as the declared length is reached instead of waiting for end
                    // of stream.
                    if (fileLength > 0 && total >= fileLength) {
                        sucess = true;
                        break;
                    }
                }
            } catch (IOException e) {
                // 读写中断时仍然继续，未完成的文件会在下面被删除
                e.printStackTrace();
            }
            output.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            // Disconnect, both closes and the timer cancel run on every path, including the early
            // null returns.
            if (mConnection != null) {
                mConnection.disconnect();
            }
            close(mInput);
            close(output);

            if (mTimer != null) {
                mTimer.cancel();
            }
        }

        // Even after a full read, a cancel seen here still leads to the file being deleted.
        if (sucess && !isCancelled()) {
            return (new File(fileName)).exists() ? fileName : null;
        }
        File file = new File(fileName);
        file.delete();
        return null;
    }

    private class CloseConnectionTask extends TimerTask {

        @Override
        public void run() {
            closeConnection();
        }

        private void closeConnection() {
            if (mConnection != null) {
                Log.d("Gif", "Force close connection!");
                mConnection.disconnect();
            }
        }
    }

    /**
     * Close that accepts null, then logs and swallows any IOException.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates missing parent directories before FileOutputStream opens the file; the mkdirs result
     * is not checked.
     */
    private static void ensureParentPath(final String filePath) {
        File file = new File(filePath);
        String parentFolder = file.getParent();
        File parent = new File(parentFolder);

        if (!parent.exists()) {
            parent.mkdirs();
        }
    }
}
