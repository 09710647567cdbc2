/*
 * Static helpers that build the bookshelf's dialogs: folder-name entry, generic and delete
 * confirmations, a notebook-open failure notice and a bottom exit sheet. The controller-based
 * dialogs get the shared AlertDialogController from an ActivityBase and do nothing for any other
 * context. Caller listeners are wrapped in small adapters that reshape the button event, for
 * example by swapping the payload for a checkbox state or a validated folder name.
 * showDeleteBooksDialog reads the selection from BookShelfStateHolder and the database. From these
 * it picks a dialog with a reason section, a plain dialog, or an immediate confirm. Some paths
 * also report exposure events through Util.showEvent.
 */
package com.torbedor.iReader.bookshelf.ui;

import model.BookItemInfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.Platform.Collection.behavior.ExposeBlock;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.view.widget.dialog.helper.EditDialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 书架相关的弹窗和提示框
 */
public class BookshelfDialogs {
    /**
     * 新建文件夹弹出框
     */
    public static void showNewFolderDialog(Activity mActivity, String title, final IDefaultFooterListener listener) {
        // Only an ActivityBase owns an AlertDialogController; any other activity gets no dialog
        // and its listener is never called.
        if (!(mActivity instanceof ActivityBase))
            return;
        AlertDialogController mAlertDialogController = ((ActivityBase) mActivity)
                .getAlertDialogController();
        // The same EditText is the dialog body and the source that FolderNameFooterListener reads
        // the name from on confirm.
        final EditText mEdibtText = EditDialogHelper.getView(mActivity,
                APP.getString(R.string.add_new_folder_name_hint_text), 10);
        mAlertDialogController.setListenerResult(
                new FolderNameFooterListener(mActivity, mEdibtText, listener)
        );
        mAlertDialogController.showDialog(mActivity, mEdibtText, title);
        // FeeChecker runs on the EditText's handler 200 ms after showDialog returns, not
        // synchronously with it.
        mEdibtText.postDelayed(new FeeChecker(mEdibtText, mActivity), 200);
    }

    public static void showConfirmDialog(final Context context, String title, String content, String strLeft, String strRight,
                                         final IDefaultFooterListener listener) {
        if (!(context instanceof ActivityBase))
            return;
        AlertDialogController mAlertDialogController = ((ActivityBase) context)
                .getAlertDialogController();
        ViewGroup custom = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.alert_delete_base, null);
        Util.applyAlertDialogCenterMargin(custom);
        // An empty content keeps whatever text the layout itself defines.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) custom.findViewById(R.id.delete_source_show)).setText(content);
        }
        final CheckBox delete = (CheckBox) custom.findViewById(R.id.delete_source_checkbox);

        // The caller learns the checkbox state through DeleteCheckFooterListener rather than the
        // dialog's own payload.
        mAlertDialogController.setListenerResult(
                new DeleteCheckFooterListener(listener, delete)
        );
        mAlertDialogController.showDialog(context, custom, title,
                strLeft, strRight, true);
    }

    /**
     * Same dialog as showConfirmDialog, filled in with the standard cancel and OK labels.
     */
    public static void showDefaultConfirmDialog(Context context, String title, String content, IDefaultFooterListener listener) {
        showConfirmDialog(context, title, content, APP.getString(R.string.btn_cancel),
                APP.getString(R.string.btn_ok), listener);
    }


    public static void showDeleteBooksDialog(final Context mContext,
                                             final IDefaultFooterListener listener) {
        // The holder's current selection, keyed by book id.
        ConcurrentHashMap<Long, BookItemInfo> deleteList = BookShelfStateHolder.getInstance().getSelectedBooks();
        StringBuilder sb = new StringBuilder();
        boolean isDownloaded = true;
        // isDownloaded starts true and is only ANDed down. It stays true when every selected book
        // found in the database has mBookSrc 2 and a recommend timestamp that is 0 or less than
        // 86400000 ms (24 hours) old. Example: two source-2 books, one stamped two days ago, give
        // false.
        if (deleteList != null && deleteList.size() > 0) {
            // The per-book queries run under the DBAdapter instance lock, so code synchronized on
            // that instance cannot interleave with this loop.
            synchronized (DBAdapter.getInstance()) {
                int i = 1;
                for (Iterator<Map.Entry<Long, BookItemInfo>> it = deleteList.entrySet()
                        .iterator(); it.hasNext(); ) {
                    Map.Entry<Long, BookItemInfo> entry = it
                            .next();
                    long bookID = entry.getKey();
                    BookItem bk = DBAdapter.getInstance().queryBook(bookID);
                    // An id with no database row is skipped: it neither changes isDownloaded nor
                    // appears in the id list.
                    if (bk != null) {
                        if (bk.mBookSrc == 2) {
                            long timeStamp = ConfigStore.getInstance().getLong(
                                    FileDownloadManager.getRecommendSpKey(bk.mType, bk.mBookID), 0L);
                            isDownloaded &= (timeStamp == 0 || (System.currentTimeMillis() - timeStamp < 86400000));
                        } else {
                            isDownloaded = false;
                        }
                        // Builds a comma-separated id list such as 12,34,56; i counts the appended
                        // ids, so only the first one gets no leading comma.
                        sb.append(i == 1 ? "" : ",").append(bk.mBookID);
                        i++;
                    }
                }
            }
        } else {
            // An empty or null selection counts as the reason case and still shows the dialog.
            isDownloaded = true;
        }

        boolean isNetError = BookShelfStateHolder.getInstance().isSkipDeleteConfirm();
        // No dialog only when isDownloaded is false and isSkipDeleteConfirm is true. The listener
        // then gets onEvent(EVENT_RIGHT, true) at once and must not be null.
        if (isDownloaded || !isNetError) {
            // isDownloaded picks both the reason section and the title, and the id list becomes
            // cli_res_id for the exposure event.
            showDeleteBooksDialogWithReason(mContext, isDownloaded,
                    APP.getString(isDownloaded ? R.string.remove_book_reson : R.string.remove_book),
                    "",
                    APP.getString(R.string.btn_cancel),
                    APP.getString(R.string.btn_ok), sb.toString(), listener);
        } else {
            listener.onEvent(DefaultView.EVENT_RIGHT, true);
        }
    }

    /**
     * 删除 书籍提示框
     */
    public static void showDeleteBooksDialogWithReason(final Context context, boolean isReasonTiShi,
                                                       String title, String content, String strLeft, String strRight, String cli_res_id,
                                                       final IDefaultFooterListener listener) {
        if (!(context instanceof ActivityBase))
            return;
        AlertDialogController mAlertDialogController = ((ActivityBase) context)
                .getAlertDialogController();
        ViewGroup custom = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.alert_delete_base, null);
        Util.applyAlertDialogCenterMargin(custom);
        // With the reason flag set, the reason layout is inflated into its stub. An exposure event
        // for the recommend-delete window is sent with the ids in cli_res_id.
        if (isReasonTiShi) {
            ViewStub viewStub = (ViewStub) custom.findViewById(R.id.shelf_delete_reason_stub);
            viewStub.setLayoutResource(R.layout.shelf_delete_reason_layout);
            viewStub.inflate();
            EventMapData eventMapData = new EventMapData();
            eventMapData.page_type = "bookshelf";
            eventMapData.page_name = "书架页";
            eventMapData.cli_res_type = "expose";
            eventMapData.cli_res_id = cli_res_id;
            eventMapData.block_type = "window";
            eventMapData.block_name = "推荐删除弹窗";
            ArrayMap map = new ArrayMap<>();
            map.put("book_type", "1");
            eventMapData.ext = map;
            Util.showEvent(eventMapData);
            // With no content the source row is hidden; otherwise it is positioned below the
            // inflated reason layout.
            View sourceView = custom.findViewById(R.id.delete_source_id);
            if (StringUtil.isEmpty(content)) {
                sourceView.setVisibility(View.GONE);
            } else {
                ((RelativeLayout.LayoutParams) sourceView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.shelf_delete_reason_layout);
            }
        }

        if (!TextUtils.isEmpty(content)) {
            ((TextView) custom.findViewById(R.id.delete_source_show)).setText(content);
        }
        // The source row ends up hidden in every case, so the branch above only changes its layout
        // params.
        custom.findViewById(R.id.delete_source_id).setVisibility(View.GONE);
        final CheckBox delete = (CheckBox) custom.findViewById(R.id.delete_source_checkbox);
        // The checkbox starts checked. Plugin2 receives it together with the reason flag, the id
        // list and the custom view.
        delete.setChecked(true);

        mAlertDialogController.setListenerResult(
                new Plugin2(isReasonTiShi, cli_res_id, custom, delete, listener)
        );
        mAlertDialogController.showDialog(context, custom, title, strLeft,
                strRight, true);
    }


    /**
     * 结构性笔记打开失败时 弹出框
     */
    public static void showOpenNotebookFailDialog(final ActivityBase base, String msg, String page_key, String pageName) {
        String title = APP.getString(R.string.title_notebook_open_fail);
        String dialogMessage = APP.getString(R.string.title_notebook_open_fail_detail);
        // No instanceof check is needed here because the caller already passes an ActivityBase.
        AlertDialogController mAlertDialogController = base.getAlertDialogController();
        mAlertDialogController.setListenerResult(
                new NotebookOpenFailListener(pageName, page_key)
        );
        mAlertDialogController.showDialog(base, dialogMessage, title,
                R.array.open_notebook_error_i_know, true);

        //曝光埋点
        ExposeBlock block = new ExposeBlock();
        block.id = "";
        block.name = "书籍打开失败";
        block.type = "window";
        block.pos = "";

        List<ExposeBlock> blocks = new ArrayList<>();
        blocks.add(block);

        // The exposure event is sent right after the dialog is requested, once per call, tagged
        // with the caller's page key and name.
        EventMapData data = new EventMapData();
        data.page_type = "reading";
        data.page_name = pageName;
        data.page_key = page_key;
        data.cli_res_type = "expose";
        data.blocks = blocks;
        Util.showEvent(data);
    }


    public static ZYDialog showExitDialog(final Context context, final View.OnClickListener downloadListener) {
        // The exit sheet is inflated fresh on each call, so no view state carries over between
        // dialogs.
        View mContentView = View.inflate(context, R.layout.bookshelf_exit_dialog, null);
        TextView forever_free = (TextView) mContentView.findViewById(R.id.forever_free);
        Button download_btn = (Button) mContentView.findViewById(R.id.open_free_bt);
        Button exit_btn = (Button) mContentView.findViewById(R.id.exit_bt);
        SpannableString spanString = new SpannableString(APP.getString(R.string.exit_dialog_recommend_freeforever));
        // Characters 4 through 11 (end index 12 is exclusive) are colored 0xffe8554d and made
        // bold. The string resource must be at least 12 characters long, or setSpan throws.
        spanString.setSpan(new ForegroundColorSpan(0xffe8554d), 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forever_free.setText(spanString);
        ZYDialog.setTagOnZYClick(download_btn);
        ZYDialog.setTagOnZYClick(exit_btn);
        // The dialog is created before the click listeners are attached, so both listeners receive
        // this dialog instance.
        final ZYDialog dialog = ZYDialog.newDialog(context).setGravity(Gravity.BOTTOM).setContent(mContentView).create();
        download_btn.setOnClickListener(new CartoonEvent(dialog, downloadListener));
        exit_btn.setOnClickListener(new ExitClickListener(dialog, downloadListener));
        // The dialog is shown at most once here and returned, so the caller keeps a handle to it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }
}
