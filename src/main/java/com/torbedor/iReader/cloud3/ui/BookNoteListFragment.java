package com.torbedor.iReader.cloud3.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.idea.bean.IdeaNote;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.util.ArrayList;

/**
 * The notes of one book (its marked passages with their remarks), newest first, opened from a note
 * of the cloud note list: the list shows that note, spread out as it was tapped ("open": its remark,
 * "bk": its passage). PluginRouter knows it as page://main/BookNoteListFragment.
 */
public class BookNoteListFragment extends BaseFragment {
    static final String KEY_FROM = "from";
    static final String KEY_BOOK_NAME = "bookName";
    static final String KEY_BOOK_ID = "bookId";
    static final String KEY_SPAN = "span";
    static final String KEY_UNIQUE = "unique";

    NoteListAdapter adapter;

    public BookNoteListFragment() {
        super();
    }

    public static void openNoteList(String from, String bookName, String bookId, String span, String unique) {
        Bundle args = new Bundle();
        args.putString(KEY_FROM, from);
        args.putString(KEY_BOOK_NAME, bookName);
        args.putString(KEY_BOOK_ID, bookId);
        args.putString(KEY_SPAN, span);
        args.putString(KEY_UNIQUE, unique);
        PluginRouter.startPage(APP.getCurrActivity(), PluginRouter.pageUrl("BookNoteListFragment"), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        CloudBookInfo info = loadNotes(args.getString(KEY_BOOK_ID), args.getString(KEY_BOOK_NAME));
        String unique = args.getString(KEY_UNIQUE);
        String span = args.getString(KEY_SPAN);
        int shown = -1;
        for (int i = 0; i < info.notes.size(); i++) {
            IdeaNote note = info.notes.get(i);
            if (unique != null && unique.equals(note.getUnique())) {
                note.mIsRemarkSpread = "open".equals(span);
                note.mIsSummarySpread = "bk".equals(span);
                shown = i;
            }
        }
        ListView list = new ListView(getActivity());
        adapter = new NoteListAdapter(getActivity(), info);
        list.setAdapter(adapter);
        if (shown >= 0) {
            list.setSelection(adapter.indexOfNote(info.notes.get(shown)));
        }
        return list;
    }

    /** The notes the device holds for the book (by its store id), as the note list shows them. */
    static CloudBookInfo loadNotes(String bookId, String bookName) {
        CloudBookInfo info = new CloudBookInfo();
        info.bookId = bookId;
        info.bookName = bookName;
        info.notes = new ArrayList<IdeaNote>();
        BookItem book = StringUtil.isNumeric(bookId) ? DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId)) : null;
        if (book == null) {
            return info;
        }
        for (BookHighLight light : DBAdapter.getInstance().queryHighLightsList(book.mID)) {
            IdeaNote note = new IdeaNote();
            note.bookId = light.bookId;
            note.chapterId = light.chapterId;
            note.chapterName = light.chapterName;
            note.positionS = light.positionS;
            note.positionE = light.positionE;
            note.summary = light.summary;
            note.remark = light.remark;
            note.remarkFormat = TextUtils.isEmpty(light.remark) ? "" : Html.fromHtml(light.remark);
            note.unique = light.unique;
            note.style = light.style;
            info.notes.add(note);
        }
        return info;
    }
}
