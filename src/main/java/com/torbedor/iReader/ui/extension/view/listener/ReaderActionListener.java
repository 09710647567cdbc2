/*
 * Callback set for a reader action, covering start, progress with a volume, cancel, typed results
 * with error tips, commands and finish, plus two mode constants.
 */
package com.torbedor.iReader.ui.extension.view.listener;

public interface ReaderActionListener {
    int MODE_NONE = 0;
    int MODE_SINGLE = 1;

    void onStart();

    void onProgress(int volume);

    void onCancel();

    void onResult(int type, String ret, String errTips);

    boolean onCommand(int type, String cmd);

    void onFinish();
}
