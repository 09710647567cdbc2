package com.torbedor.iReader.cloud3.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserLauncher;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cloud3.vo.CloudNoteBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.util.ArrayList;

/**
 * The books with notes in the cloud: loaded (off the main thread) when the screen opens, one row
 * per book with its note count; a row opens its book (from the shelf, else its store page), where
 * the notes show. CloudEntrance opens it (request 36864).
 */
public class ActivityMyCloudNoteList extends ActivityBase implements NoteBookAdapter.NoteClickListener {
    /** The list request running; cancelled when the screen goes. */
    HttpRequest loadRequest;
    private NoteBookAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.cloud_shelf);
        title.setOnClickListener(new FinishClickListener(this));
        root.addView(title);
        progressBar = new ProgressBar(this);
        root.addView(progressBar);
        emptyView = new TextView(this);
        emptyView.setText(R.string.tip_net_error);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        listView = new ListView(this);
        adapter = new NoteBookAdapter(this);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        new Thread(new LoadCloudNotesTask(this)).start();
    }

    /** The list came: its books are shown (on the main thread). */
    void onNoteBooksLoaded(final ArrayList list) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.addNotes(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Message 4: the load ended (either way); an empty list says so. */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 4) {
            progressBar.setVisibility(View.GONE);
            boolean empty = adapter.getCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            listView.setVisibility(empty ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onNoteClick(CloudNoteBook note) {
        if (note == null || !StringUtil.isNumeric(note.id)) {
            return;
        }
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(note.id));
        if (book != null) {
            BookBrowserLauncher.openBook(book);
        } else {
            OnlineLauncher.openOnline(URL.URL_BOOK_ONLINE_DETAIL + note.id);
        }
    }

    @Override
    protected void onDestroy() {
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        super.onDestroy();
    }
}
