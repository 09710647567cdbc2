package com.torbedor.iReader.fileDownload.UI;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;

/**
 * A font row (or its status) was clicked: an installed font is applied to its language; any other
 * starts its download, or pauses / resumes the download already under way.
 */
class FontItemClickListener implements View.OnClickListener {
    final ActivityAllFont.FontItemHolder holder;

    FontItemClickListener(ActivityAllFont.FontItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        FileProperty task = holder.fileTask;
        if (task == null) {
            return;
        }
        String path = task.downloadInfo.filePath;
        if (task.downloadInfo.status == 4) {
            if (TextUtils.isEmpty(path)) {
                // the default and follow-Chinese rows have no file: their name is the family
                if (APP.getCurrActivity() instanceof ActivityAllFont) {
                    ((ActivityAllFont) APP.getCurrActivity()).applyFont(task.displayName, holder.listType);
                }
            } else {
                holder.applyFontFromPath(path, holder.listType);
            }
            return;
        }
        FileDownloadManager manager = FileDownloadManager.getInstance();
        if (manager.getTask(path) == null) {
            manager.add(task);
            manager.start(path);
        } else {
            manager.changeStatus(path);
        }
        holder.refreshProgress();
    }
}
