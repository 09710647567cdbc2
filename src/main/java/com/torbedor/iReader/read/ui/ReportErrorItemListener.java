package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.AdapterView;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * The error report list of showReportErrorDialog: the picked kind (0 font ... 5 other) is sent
 * with the selected text.
 */
class ReportErrorItemListener implements OnZYItemClickListener {

    final BookBrowserFragment fragment;

    ReportErrorItemListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        String text = fragment.bookHighLight != null ? fragment.bookHighLight.summary
                : fragment.layoutCore.getHighlightContent(-1, 0);
        fragment.reportError(position, text);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
