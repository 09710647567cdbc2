/*
 * Wraps a non-cancelable upload progress dialog. Callers show it, push percentages through
 * updateProgress, and close it with notifyDismiss, dismiss or their own close listener.
 * updateProgress and notifyDismiss never touch views; they post messages to a Handler owned by the
 * inner dialog, and its handleMessage sets the bar and label or dismisses. The Handler is built
 * with no Looper argument, so messages run on the looper of the thread that constructed this
 * object, and a worker thread can report progress through it.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;

public class JokePublishUploadDialog {

    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_DISMISS_DIALOG = 2;

    private final Context mContext;
    private final HandlerDialog dialog;

    private final ImageView imgClose;
    private final ProgressBar pgBar;
    private final TextView txtProgress;

    private OnCloseListener listener;

    public JokePublishUploadDialog(Context context) {
        mContext = context;

        dialog = new HandlerDialog(mContext, R.style.simpledialog);
        dialog.setContentView(R.layout.dialog_jokepublish_uploadpic);
        // Neither back nor an outside touch closes it, so the dialog stays up until code calls
        // dismiss, hide or notifyDismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        imgClose = (ImageView) dialog.findViewById(R.id.img_dialog_jokepublish_close);
        pgBar = (ProgressBar) dialog.findViewById(R.id.pgbar_dialog_jokepublish_step);
        txtProgress = (TextView) dialog.findViewById(R.id.txt_dialog_jokepublish_progress);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon closes nothing by itself; a listener that wants the dialog gone
                // must close it.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public void updateProgress(int percent) {
        Handler handler = dialog.getHandler();
        // The percent rides in arg1 unchecked: updateProgress(45) later sets the bar to 45 and the
        // label to "45%".
        Message msg = handler.obtainMessage(MSG_UPDATE_PROGRESS, percent, 0);
        handler.sendMessage(msg);
    }

    public void notifyDismiss() {
        dialog.getHandler().sendEmptyMessage(MSG_DISMISS_DIALOG);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * 带Handler的Dialog
     */
    private class HandlerDialog extends Dialog {
        private Handler mHandler;

        public HandlerDialog(@NonNull Context context) {
            super(context);
            init();
        }

        public HandlerDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
            init();
        }

        protected HandlerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init();
        }

        private void init() {
            // Created inside the dialog constructor, before the outer pgBar and txtProgress fields
            // are assigned; it reads them only when a message arrives, and by then the outer
            // constructor has finished.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_UPDATE_PROGRESS:
                            pgBar.setProgress(msg.arg1);
                            txtProgress.setText(msg.arg1 + "%");
                            break;
                        case MSG_DISMISS_DIALOG:
                            // Resolves to this dialog's own Dialog.dismiss, which is the same
                            // dialog the outer dismiss closes.
                            dismiss();
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }

        public Handler getHandler() {
            return mHandler;
        }
    }
}
