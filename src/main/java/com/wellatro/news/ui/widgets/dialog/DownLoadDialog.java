/*
 * Shows a download's progress with a cancel button and a background-download button. Callers push
 * values through setProgress, and the dialog resets itself and closes once progress reaches
 * exactly MAX_PROGRESS. The canStop flag gates updates: onCreate clears it so progress is shown,
 * and reset sets it so any later setProgress call is ignored. Button clicks are passed to an
 * optional OnItemClickListener.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.widgets.progress.DownloadProgressBar;
import com.wellatro.news.util.LogUtils;

/**
 * app download dialog
 *
 *
 */
public class DownLoadDialog extends Dialog implements View.OnClickListener {

  /**
   * setProgress compares against this with exact float equality, so a value such as 99.99 never
   * triggers the automatic close.
   */
  public static final float MAX_PROGRESS = 100;
  private static final String TAG = DownLoadDialog.class.getSimpleName();
  private DownloadProgressBar progressBar;
  private TextView leftTxt;
  private TextView rightTxt;
  private  boolean canStop;
  private OnItemClickListener mClickListener;

  public DownLoadDialog(@NonNull Context context) {
    super(context, R.style.SimpleDialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_download);
    initWidget();
  }

  private void initWidget() {
    progressBar = (DownloadProgressBar) findViewById(R.id.grogressbar_dl);
    leftTxt = (TextView) findViewById(R.id.txv_left_btn);
    rightTxt = (TextView) findViewById(R.id.txv_right_btn);
    leftTxt.setText("取消");
    rightTxt.setText("后台下载");
    leftTxt.setOnClickListener(this);
    rightTxt.setOnClickListener(this);
    // Touching outside does not close the dialog; only the two buttons or a finished download do.
    setCanceledOnTouchOutside(false);
    stopProgress(false);
  }

  /**
   * Cancel resets, so progress updates stop after the dialog closes. Background download only
   * dismisses, so updates keep reaching the progress bar.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.txv_left_btn == id) {
      if (mClickListener != null) {
        LogUtils.d(TAG, "onLeftClick");
        mClickListener.onLeftClick();
      }
      reset();
      dismiss();
    } else if (R.id.txv_right_btn == id) {
      if (null != mClickListener) {
        mClickListener.onRightClick();
      }
      dismiss();
    }
  }

  /**
   * Progress is ignored after reset. Before onCreate the bar is null, so values are dropped, but a
   * value of 100 still schedules the close. The close is posted through ThreadUtils.post2UI
   * because this may be called from a non-UI thread.
   */
  public void setProgress(final float progress) {
    if (canStop()) {
      return;
    }
    if (null != progressBar) {
      progressBar.setProgress(progress);
    }
    if (MAX_PROGRESS == progress) {
      ThreadUtils.post2UI(new Runnable() {
        @Override
        public void run() {
          reset();
          dismiss();
        }
      });
    }
  }

  /**
   * Returns 0 until onCreate has created the progress bar.
   */
  public float getProgress() {
    if (null != progressBar) {
      return progressBar.getProgress();
    }
    return 0;
  }

  public void reset() {
    if (null != progressBar) {
      progressBar.reset();
    }
    stopProgress(true);
  }

  public boolean canStop() {
    return canStop;
  }

  /**
   * Sets canStop directly: true stops setProgress from showing further values, false lets them
   * through again.
   */
  public void stopProgress(boolean reset) {
    canStop = reset;
  }

  public void setItemClickListener(OnItemClickListener clickListener) {
    mClickListener = clickListener;
  }

  public interface OnItemClickListener {

    void onLeftClick();

    void onRightClick();
  }

}
