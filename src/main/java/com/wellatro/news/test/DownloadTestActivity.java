/*
 * Manual test screen for YDDownloadManager, acting on one fixed URL; the public methods that take
 * a View fit layout click handlers for start, pause, resume, cancel and clear. A download is saved
 * as test.apk in a temp folder under the app cache directory. Its progress drives the progress
 * bar, and pause, finish, error and cancel each show a toast.
 */
package com.wellatro.news.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.wellatro.news.R;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

public class DownloadTestActivity extends AppCompatActivity {

    /**
     * Every manager call below identifies the task by this URL, so pause and cancel reach only the
     * task started from it.
     */
    String url = "http://download.example/android_plugin/com.wellatro.ggtv_5700.so";
    String localPath;
    ProgressBar mProgressBar;
    private YDDownloadManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.text_white);
        setContentView(R.layout.activity_download_test_layout);
        // Built from the cache directory File plus "/temp/", which gives a folder path ending in a
        // separator.
        localPath = ContextUtil.getContext().getCacheDir() + "/temp/";
        mProgressBar = (ProgressBar) findViewById(R.id.install_progress);
        manager = YDDownloadManager.Companion.getInstance();
    }

    public void start(View view) {
        start();
    }

    private void start(){
        manager.addTask(
                new DownloadEntityBuilder()
                        .setUrl(url)
                        .setPath(localPath)
                        .setName("test.apk")
                        .build(),
                new YDDownloadSimpleListener() {
                    @Override
                    public void onStart(String url, long current, long total, float percent) {
                        // percent is on a 0 to 100 scale. With a max of 100 and percent 37.5,
                        // progress is (int)(100 * 0.375) = 37, because the cast drops the
                        // fraction.
                        mProgressBar.setProgress((int) (mProgressBar.getMax() * (percent / 100f)));
                    }

                    @Override
                    public void onProgress(String url, long current, long total, float percent) {
                        mProgressBar.setProgress((int) (mProgressBar.getMax() * (percent / 100f)));
                        // Logs the same computed value at error level.
                        Log.e("DownloadTestActivity", "onProgress:" + (int) (mProgressBar.getMax() * (percent / 100f)));

                    }

                    @Override
                    public void onPause(String url) {
                        CustomizedToastUtil.showPrompt("onPause", true);

                    }

                    @Override
                    public void onCancel(String url) {
                        // This task listener and the one passed in cancel(View) show the same
                        // onCancel toast.
                        cancel();
                    }
                    @Override
                    public void onFinish(String url, File file) {
                        CustomizedToastUtil.showPrompt("onFinish", true);
                    }

                    @Override
                    public void onError(String url, String msg) {
                        CustomizedToastUtil.showPrompt("onError", true);
                    }
                }
        );
    }

    public void pause(View view) {
        manager.pause(url);
    }

    public void resume(View view) {
        // Resume adds the task again through start(), with the same URL, path and name and a fresh
        // listener.
        start();
    }

    public void cancel(View view) {
        // Cancel passes its own listener, so the onCancel toast can come from this listener as
        // well as from the task listener.
        manager.cancel(url,new YDDownloadSimpleListener(){
            @Override
            public void onCancel(String url) {
                cancel();
            }
        },false);
    }

    private void cancel(){
        CustomizedToastUtil.showPrompt("onCancel", true);
    }

    public void clear(View view) {
        // Releases the manager singleton fetched in onCreate. The field still points to it
        // afterwards.
        manager.release();
    }
}
