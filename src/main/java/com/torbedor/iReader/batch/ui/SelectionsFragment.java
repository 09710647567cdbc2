package com.torbedor.iReader.batch.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.FeeRequester;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

import app.batch.selection.SelectionsPresenter;

import cartoon.CartoonChapterManager;
import cartoon.DownloadManager2;
import cartoon.PaintTask;

/**
 * Chooses chapters of a book to download (its SelectionsPresenter loads them): the book's chapters (an audio album, type 26/27, or a
 * cartoon, type 28) with a check box each; "download" queues the chosen ones that are not on the
 * device yet (audio chapters through their batch fee, cartoon chapters as page downloads).
 * Arguments: id (the book), reqType (its type), totalCount (its chapter count, -1 unknown).
 */
public class SelectionsFragment extends BaseFragment<SelectionsPresenter> {
    public static final int TYPE_CARTOON = 28;

    String bookId;
    int reqType;
    int totalCount;
    final List<Object> chapters = new ArrayList<Object>();
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private ProgressBar progressBar;
    private TextView resultView;
    private TextView countView;

    public SelectionsFragment() {
        super();
        setPresenter(new SelectionsPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        bookId = args.getString("id");
        reqType = args.getInt("reqType", TYPE_CARTOON);
        totalCount = args.getInt("totalCount", -1);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // under a translucent status bar the chapters start below it, as TitleBar.setImmersive lays a header
        root.setPadding(0, getIsImmersive() ? Util.getStatusBarHeight() : 0, 0, 0);
        progressBar = new ProgressBar(getActivity());
        root.addView(progressBar);
        resultView = new TextView(getActivity());
        resultView.setVisibility(View.GONE);
        root.addView(resultView);
        listView = new ListView(getActivity());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice,
                new ArrayList<String>()) {
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            /** A chapter on the device or in the download queue (check status 2) can't be chosen. */
            @Override
            public boolean isEnabled(int position) {
                Object chapter = chapters.get(position);
                return !(chapter instanceof DownloadData) || ((DownloadData) chapter).getCheckedStatus() != 2;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object chapter = chapters.get(position);
                if (chapter instanceof DownloadData) {
                    ((DownloadData) chapter).setCheckStatus(listView.isItemChecked(position) ? 1 : 0);
                    ActionManager.sendBroadcast(new Intent("action_batch_download_check"));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(getActivity());
        countView = new TextView(getActivity());
        bar.addView(countView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button download = new Button(getActivity());
        download.setText(R.string.download_manager);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadChecked();
            }
        });
        bar.addView(download);
        root.addView(bar);
        return root;
    }

    /** Lists the chapters (ChapterBean or CartoonChapter rows), none chosen. */
    public void showChapters(List beans) {
        chapters.clear();
        adapter.clear();
        if (beans != null) {
            for (Object bean : beans) {
                chapters.add(bean);
                adapter.add(bean instanceof ChapterBean ? ((ChapterBean) bean).mChapterName
                        : bean instanceof CartoonChapter ? ((CartoonChapter) bean).chapterName : String.valueOf(bean));
            }
        }
        listView.clearChoices();
        refreshSelection();
    }

    /** While loading the spinner shows; a failed load says so; an empty list says there are no chapters. */
    public void showLoadResult(boolean loading, boolean failed) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        boolean empty = !loading && !failed && chapters.isEmpty();
        resultView.setVisibility(failed || empty ? View.VISIBLE : View.GONE);
        resultView.setText(failed ? R.string.tip_net_error : R.string.tip_book_no_chap);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void refreshCheckState() {
        refreshSelection();
    }

    /** The count of chosen chapters shows beside the download button. */
    public void refreshSelection() {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i) instanceof DownloadData) {
                listView.setItemChecked(i, ((DownloadData) chapters.get(i)).getCheckedStatus() == 1);
            }
        }
        adapter.notifyDataSetChanged();
        countView.setText(String.valueOf(listView.getCheckedItemCount()));
    }

    /** How many downloads still run; shown once no chapter is chosen. */
    public void updateTaskCount(int count) {
        if (listView.getCheckedItemCount() == 0) {
            countView.setText(String.valueOf(count));
        }
    }

    /** Queues the chosen chapters that are not on the device. */
    void downloadChecked() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        List<ChapterBean> beans = new ArrayList<ChapterBean>();
        ArrayList<PaintTask> pages = new ArrayList<PaintTask>();
        if (reqType == TYPE_CARTOON) {
            CartoonChapterManager.getInstance().prepareBook(bookId);
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (!checked.get(i)) {
                continue;
            }
            Object chapter = chapters.get(i);
            if (chapter instanceof ChapterBean) {
                ChapterBean bean = (ChapterBean) chapter;
                if (!BatchDownloaderManager.instance().isDownloaded(bean.mBookId, bean.mChapterId, reqType)) {
                    bean.mType = reqType;
                    ids.add(bean.mChapterId);
                    beans.add(bean);
                }
            } else if (chapter instanceof CartoonChapter) {
                int chapterId = ((CartoonChapter) chapter).chapterId;
                if (!DownloadManager2.getInstance().isPageReady(bookId, chapterId)) {
                    String savePath = CartoonChapterManager.getInstance().getChapterPath(bookId, chapterId);
                    if (!StringUtil.isEmpty(savePath)) {
                        pages.add(DownloadManager2.getInstance().createTask(bookId, chapterId, "", savePath));
                    }
                }
            }
        }
        if (!ids.isEmpty()) {
            BatchDownloaderManager.instance().multiFeeWithCheckNetwork(new FeeRequester(reqType, Integer.parseInt(bookId)), ids, beans);
        }
        if (!pages.isEmpty()) {
            DownloadManager2.getInstance().addPages(bookId, pages, 2);
            APP.showToast(R.string.response_download_task_added);
        }
        for (Object chapter : chapters) {
            if (chapter instanceof DownloadData && ((DownloadData) chapter).getCheckedStatus() == 1) {
                ((DownloadData) chapter).setCheckStatus(0);
            }
        }
        listView.clearChoices();
        refreshSelection();
    }
}
