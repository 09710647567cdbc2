/*
 * On click, builds a download dialog from the view's context, shows it, and sets its progress to
 * 50 so its look can be checked.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.widgets.dialog.DownLoadDialog;

public class ShowDownloadDialogTest extends ClickableTest {
    private static final long serialVersionUID = -2886981690597997718L;

    @Override
    protected void onClick(View view) {
        DownLoadDialog downloadDialog = new DownLoadDialog(view.getContext());
        downloadDialog.show();
        // The progress is set only after show(), so the dialog is already on screen when the value
        // changes.
        downloadDialog.setProgress(50.0F);
    }

    @Override
    public String id() {
        return "showDownloadDialog";
    }

    @Override
    public String name() {
        return "Show Download Dialog";
    }
}
