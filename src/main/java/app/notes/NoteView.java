package app.notes;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.idea.PercentIdeaDao;
import cloud.HighLightUtil;

/**
 * The notes page of the chapter panel: the book's highlights and percent ideas in book order,
 * each with its passage and the reader's remark. A tap goes to the note's place, a long tap opens
 * its menu.
 */
class NoteView {

    final Activity activity;
    final BookModel book;
    final ChapterNotePanel panel;
    private final ArrayList<IdeaItem> notes = new ArrayList<IdeaItem>();
    private final FrameLayout root;
    private final NoteAdapter adapter = new NoteAdapter();

    NoteView(Activity activity, BookModel book, ChapterNotePanel panel) {
        this.activity = activity;
        this.book = book;
        this.panel = panel;
        root = new FrameLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IdeaItem item = notes.get(position);
                if (NoteView.this.panel.callback != null && item.positionS != null) {
                    NoteView.this.panel.callback.onJumpToPosition(item.positionS);
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                NoteView.this.panel.showNoteMenu(NoteView.this.activity, notes.get(position), position);
                return true;
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refresh();
    }

    ViewGroup getView() {
        return root;
    }

    List<IdeaItem> getNotes() {
        return notes;
    }

    /** Reads the book's notes again. */
    void refresh() {
        notes.clear();
        if (book != null && book.getBookItem() != null) {
            ArrayList<BookHighLight> lights = DBAdapter.getInstance().queryHighLightsList(book.getBookItem().mID);
            if (lights != null) {
                notes.addAll(lights);
            }
            ArrayList<SyncItemFactory> percents = PercentIdeaDao.getInstance().queryByBook(book.getBookItem().mID);
            if (percents != null) {
                notes.addAll(percents);
            }
            Collections.sort(notes, HighLightUtil.positionComparator());
        }
        adapter.notifyDataSetChanged();
    }

    void deleteNote(Object note, int position) {
        notes.remove(note);
        adapter.notifyDataSetChanged();
    }

    void onResume() {
        refresh();
    }

    private class NoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public Object getItem(int position) {
            return notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            IdeaItem note = notes.get(position);
            int padding = Util.dipToPixel(parent.getContext(), 16);
            row.setPadding(padding, padding / 2 + 6, padding, padding / 2 + 6);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int fontColor = panel.getRenderConfig() == null ? 0 : panel.getRenderConfig().getFontColor();
            row.setTextColor(fontColor == 0 ? Color.DKGRAY : fontColor);
            String remark = note.remark == null ? "" : ZyEditorHelper.fromHtmlOnlyHandleEmot(note.remark).toString();
            row.setText((note.summary == null ? "" : note.summary.trim()) + (remark.length() > 0 ? "\n" + remark : ""));
            return row;
        }
    }
}
