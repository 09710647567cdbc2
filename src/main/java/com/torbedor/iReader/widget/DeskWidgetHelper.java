package com.torbedor.iReader.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import model.BookItemInfo;

/** Puts a shelf book on the home screen: a shortcut that opens the book in the reader. */
public final class DeskWidgetHelper {

    private DeskWidgetHelper() {
    }

    /** Asks the launcher to pin the book's shortcut; false when the launcher cannot pin. */
    public static boolean addBook(BookItemInfo book) {
        Context context = APP.getAppContext();
        if (book == null || TextUtils.isEmpty(book.filePath) || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent intent = new Intent(context, Activity_BookBrowser_TXT.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, book.filePath);
        String label = TextUtils.isEmpty(book.title) ? book.name : book.title;
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "book_" + book.id)
                .setShortLabel(TextUtils.isEmpty(label) ? book.filePath : label)
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_launcher))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
