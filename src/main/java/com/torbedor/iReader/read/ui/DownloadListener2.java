package com.torbedor.iReader.read.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookModel;

import download.BookDownloadManager;

/**
 * The magazine bar over a magazine's page (resource type 1): it tells how many new issues wait
 * (the stored count under the magazine id, plus those downloading). A tap, back, or leaving the
 * magazine closes it; leaving also marks the new issues as seen.
 */
class DownloadListener2 {
    final Activity_BookBrowser_TXT activity;
    final LayoutCore layoutCore;
    final BookModel book;
    TextView view;

    DownloadListener2(Activity_BookBrowser_TXT activity, LayoutCore layoutCore, BookModel book) {
        this.activity = activity;
        this.layoutCore = layoutCore;
        this.book = book;
    }

    void show() {
        if (view == null) {
            view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.color.read_menu_bg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (view.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        view.setVisibility(View.VISIBLE);
        refresh();
    }

    boolean isVisible() {
        return view != null && view.getParent() != null && view.getVisibility() == View.VISIBLE;
    }

    void dismiss() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    int getNewIssueCount() {
        int magazineId = book.getBookItem().mResourceId;
        return SPHelper.getInstance().getInt(String.valueOf(magazineId), 0)
                + BookDownloadManager.getInstance().getDownloadCount(magazineId);
    }

    void refresh() {
        if (view == null || book.getBookItem() == null) {
            return;
        }
        view.setText(APP.getString(R.string.magazine_new_issue_tip) + " " + getNewIssueCount());
    }

    void onExit() {
        if (book.getBookItem() != null) {
            SPHelper.getInstance().setInt(String.valueOf(book.getBookItem().mResourceId), 0);
        }
        dismiss();
    }
}
