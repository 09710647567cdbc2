/*
 * Builds and shows a prompt that offers to jump to a reading position synced from the cloud. run()
 * returns early if another view or control window is on screen, or if the bookmark is null, has no
 * position or is not new to the presenter. Otherwise it formats the message from the bookmark's
 * time, device and chapter, registers a BookmarkPromptListener holding the parsed position, and
 * opens the dialog.
 */
package com.torbedor.iReader.cartoon.ui;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;

class BookmarkPromptRunnable implements Runnable {

    final ActivityCartoon activity;
    final CloudBookInfo bookmark;


    BookmarkPromptRunnable(ActivityCartoon activity, CloudBookInfo bookmark) {
        this.activity = activity;
        this.bookmark = bookmark;
    }

    @Override
    public void run() {
        View view = (View) activity.contentView.getParent();
        View decorView = activity.getWindow().getDecorView();
        int i = 1;
        int childCount = (decorView == null || !(decorView instanceof ViewGroup)) ? 1 : ((ViewGroup) decorView).getChildCount();
        // Counts the children of the content view's parent; if that parent is not a ViewGroup, the
        // count stays 1 and the prompt may go ahead.
        if (view != null && (view instanceof ViewGroup)) {
            i = ((ViewGroup) view).getChildCount();
        }
        // another view is stacked over the reader
        if (i > 1) {
            return;
        }
        // An open control window, such as the menu, also suppresses the prompt.
        if (activity.mControl != null && activity.mControl.hasShowWindow()) {
            return;
        }
        if (bookmark == null) {
            return;
        }
        String string = activity.getString(ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.string.cloud_load_book_sys_night : R.string.cloud_load_book_sys);
        // The date shows the localized word for today when the bookmark time falls today, and a
        // yyyy-MM-dd date otherwise.
        String string2 = Util.compareToday(bookmark.time, System.currentTimeMillis()) ? activity.getString(R.string.today) : Util.getyyyy_MM_dd(bookmark.time);
        if (StringUtil.isEmpty(bookmark.position)) {
            return;
        }
        int[] parseOpenPosition = CartoonBookUtil.parseOpenPosition(bookmark.position);
        if (!activity.presenter.isNewPosition(bookmark.position)) {
            return;
        }
        String pageNumber = String.format(activity.getString(R.string.cartoon_read_bookmark_page),
                parseOpenPosition[1]);
        // The parsed chapter value is treated as 1-based for the name lookup: [3, 12] looks up
        // chapter index 2, and a value of 0 or less becomes index 0.
        int chapterIndex = parseOpenPosition[0] - 1;
        if (chapterIndex < 0) {
            chapterIndex = 0;
        }
        String chapterName = activity.presenter.getChapterName(chapterIndex);
        chapterName = chapterName + pageNumber;
        if (StringUtil.isEmpty(chapterName)) {
            chapterName = APP.getString(R.string.chap_name_none);
        }
        // Format arguments in order: date, HH:mm time, device name or a placeholder, then chapter
        // name plus page text. The night-mode template is chosen above.
        Spanned spanned = Html.fromHtml(String.format(string, string2, Util.getHH_mm(bookmark.time), StringUtil.isEmpty(bookmark.deviceName) ? activity.getString(R.string.device_none) : bookmark.deviceName, chapterName));
        // The listener is set before showDialog so the dialog's buttons report to it.
        activity.getAlertDialogController().setListenerResult(new BookmarkPromptListener(this, parseOpenPosition));
        ViewGroup defaultContent = DefaultView.getDefaultContent("", new SpannableStringBuilder(spanned));
        activity.getAlertDialogController().showDialog(activity, defaultContent, APP.getString(R.string.syc_read_progress), false, false);
    }
}
