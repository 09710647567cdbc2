package com.torbedor.iReader.ui.view.widget.dialog;

public interface OnZYShowListener {
    void onShow(ZYDialog dialog);
}
