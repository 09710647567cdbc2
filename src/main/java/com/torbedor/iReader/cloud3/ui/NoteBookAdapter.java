/*
 * List adapter for cloud note books. It renders each CloudNoteBook with a reused NoteViewHolder
 * and loads its cover from the local cache or, failing that, through a network request. Entries
 * are appended by addNotes and updated or dropped by updateNote, and neither calls
 * notifyDataSetChanged. Taps on a row's background go through NoteItemClickListener.
 */
package com.torbedor.iReader.cloud3.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cloud3.vo.CloudNoteBook;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.DrawableCover;

import java.util.ArrayList;

public class NoteBookAdapter extends BaseAdapter {
    Context context;

    /**
     * When true, the count is hidden on the next bind.
     */
    private boolean selectMode;

    private ArrayList<CloudNoteBook> notes;

    NoteClickListener listener;

    public void setListener(NoteClickListener listener) {
        this.listener = listener;
    }

    public NoteBookAdapter(Context _context) {
        this.context = _context;
        selectMode = false;
    }

    /**
     * Creates the list on first use even if more is null, then appends at the end.
     */
    public void addNotes(ArrayList<CloudNoteBook> more) {
        if (notes == null) {
            notes = new ArrayList<>();
        }
        if (more == null) {
            return;
        }
        notes.addAll(getCount(), more);
    }

    public boolean toggleSelectMode() {
        selectMode = !selectMode;
        return selectMode;
    }

    /**
     * Copies counts into the first entry whose id equals newNote's id; a null note or id matches
     * nothing. A new count of 0 or less removes the entry, while a count of 2 keeps it.
     */
    public void updateNote(CloudNoteBook newNote) {
        int count = getCount();
        int i = 0;

        for (; i < count; i++) {
            CloudNoteBook note = (CloudNoteBook) getItem(i);
            if (newNote == null || newNote.id == null || !newNote.id.equals(note.id)) {
                continue;
            }
            note.noteCount = newNote.noteCount;
            note.status = newNote.status;
            note.bookmarkCount = newNote.bookmarkCount;
            note.count = newNote.count;
            if (note.count <= 0) {
                removeNote(i);
            }
            // Stopping at the first match keeps the removal from disturbing the loop index.
            break;
        }
    }

    private void removeNote(int position) {
        if (notes != null)
            notes.remove(position);
    }

    public void clearChecked() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            CloudNoteBook note = notes.get(i);
            note.checked = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes == null ? null : notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CloudNoteBook item = (CloudNoteBook) getItem(position);
        NoteViewHolder holder;
        // A new row looks up its views once and gets the default cover drawable and background; a
        // reused row takes its holder from the plain tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloud_note_book_item, null);
            holder = new NoteViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.cloudNoteName);
            holder.time = (TextView) convertView.findViewById(R.id.cloudNoteBookTime);
            holder.count = (TextView) convertView.findViewById(R.id.cloudNoteBookNum);
            holder.cover = (ImageView) convertView.findViewById(R.id.cloudNoteBookCover);
            holder.lineBg = (RelativeLayout) convertView.findViewById(R.id.lineBg);
            // 封面
            Bitmap cover = VolleyLoader.getInstance().get(context, R.drawable.booklist_channel_cover);
            DrawableCover drawable_cover = new DrawableCover(context, null, cover, null, -1);
            holder.cover.setImageDrawable(drawable_cover);
            convertView.setBackgroundResource(R.drawable.bg_water_wave_rectangle);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }
        convertView.setTag(holder);
        bindNote(holder, item);
        return convertView;
    }

    private void bindNote(final NoteViewHolder holder, final CloudNoteBook note) {
        // Shows notes plus bookmarks, e.g. 3 notes and 2 bookmarks show 5.
        holder.count.setText(String.valueOf(note.noteCount + note.bookmarkCount)); // total note and bookmark
        holder.title.setText(PATH.getBookNameNoQuotation(note.bookName));
        String time = (String) DateFormat.format("yyyy-MM-dd", note.time);
        holder.time.setText(time);

        holder.count.setVisibility(selectMode ? View.GONE : View.VISIBLE);

        final String bookId = note.id;

        // The local cover file is named after the book inside the cover directory; this path is
        // the key for the cached-bitmap lookup and is kept on the holder.
        final String coverLocalPath = PATH.getCoverDir() + note.bookName + ".jpg";
        holder.coverPath = coverLocalPath;
        // local native img path
        Bitmap cover = VolleyLoader.getInstance().getCachedBitmap(coverLocalPath);
        // cover img
        Drawable drawable = holder.cover.getDrawable();
        // Only the DrawableCover set at row creation is updated; any other drawable is left as is.
        if (drawable != null && drawable instanceof DrawableCover) {
            DrawableCover drawableCover = (DrawableCover) drawable;
            // With no usable cached bitmap the animation is reset and a load starts; the network
            // URL is built only for a numeric, non-blank id other than "0", and RechargeCallback
            // gets the holder and drawable.
            if (BitmapUtil2.isRecycled(cover)) {
                drawableCover.resetAnim(holder.cover);
                // load from network
                String url = "";
                if (!StringUtil.isBlank(bookId) && !bookId.equals("0") && StringUtil.isNumeric(bookId)) {
                    url = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + bookId);
                }
                VolleyLoader.getInstance().get(url, coverLocalPath, new RechargeCallback(this, holder, drawableCover));
            } else {
                // A cached bitmap is drawn at once without a request.
                drawableCover.setCover(cover);
                drawableCover.invalidateSelf();
            }
        }

        // A new listener is bound on each call so it carries this position's note.
        holder.lineBg.setOnClickListener(new NoteItemClickListener(this, note));
    }

    class NoteViewHolder {
        CloudNoteBook note;
        TextView title;
        TextView time;
        TextView count;
        ImageView cover;
        RelativeLayout lineBg;
        String coverPath;
    }

    public interface NoteClickListener {
        void onNoteClick(CloudNoteBook note);
    }
}
