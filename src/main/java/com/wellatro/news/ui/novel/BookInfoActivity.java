/*
 * Shows a novel's detail page with a header of book facts above a chapter list that loads page by
 * page. onCreate runs initData, initWidgets, checkSync and requestData in that order. initData
 * reads the book id, the adapter built in initWidgets needs that id, and the network callbacks
 * touch views that initWidgets finds. Each requestData asks BookInfoApi for chapters from the
 * offset start, which grows after each page with chapters. While start is still zero, results and
 * errors take over the whole screen; after that, errors only show a toast. One click listener
 * serves the shelf, read, summary and retry views.
 */
package com.wellatro.news.ui.novel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.novel.BookInfoApi;
import com.wellatro.news.api.novel.BookShelfCompleteApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.widgets.listview.AddMoreListView;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BookInfoActivity extends HipuBaseAppCompatActivity {

    /**
     * Extra key for the book id, read by initData only when the intent has no data URI.
     */
    public static final String BOOKINFO_UUID_KEY = "bookinfo_uuid_key";

    private LayoutInflater mInflater;
    private View mNetErrorView;
    private View mPgBar;
    private AddMoreListView mListView;
    private YdNetworkImageView imgPic;
    private YdTextView tvTitle, tvAuthor, tvCategory, tvWords, tvStatus, tvUpdateTime, tvSummary;
    private YdTextView tvAddInShelf, tvReadNow;
    private TextView tvNetErrorTip;
    /**
     * True while the summary shows all its lines; flipped by each summary click.
     */
    private boolean isSummaryExpend;
    private BookInfoAdapter adapter;
    private BookInfoData mData;
    private String uuid;
    private String bookname;
    private View mHeaderView;
    /**
     * Copy of BookShelfLocalStorage's answer for uuid, refreshed in updateInBookShelf; while true,
     * the shelf button does nothing.
     */
    private boolean isInBookShelf;
    /**
     * Offset of the next chapter page, reset to 0 in initData. Zero means no chapters have been
     * added yet, which decides the first-page handling in updateList, handleLoadSuccess and
     * handleLoadError.
     */
    private int start;
    /**
     * Chapter list from the first page that had one; later pages do not replace it, and only the
     * read-now click uses it, to open its first entry.
     */
    private List<BookInfoData.ChaptersEntity.ChapterEntity> mChapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookinfo);

        initData(getIntent());
        initWidgets(savedInstanceState);
        checkSync();
        requestData();
    }


    /**
     * Both the transport result and the API result must succeed; otherwise, or on cancel,
     * handleLoadError runs. mData is replaced by every page, so the header is rewritten each time
     * a page arrives.
     */
    private void requestData() {
        BookInfoApi api = new BookInfoApi(uuid, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                BookInfoApi biApi = (BookInfoApi) task;
                if (biApi.getResult().isSuccessful() && biApi.getAPIResult().isSuccessful()) {
                    mData = biApi.getBookInfo();
                    // A successful call with no book shows the empty-novel tip and leaves start
                    // unchanged.
                    if (mData == null) {
                        showEmptyTip(ResourceUtil.getString(R.string.novel_is_empty));
                        return;
                    }
                    handleLoadSuccess();
                    updateHeaderItems();
                    // With no chapter list the header is still filled, but the list and start stay
                    // as they were.
                    if (mData != null && mData.chapters != null && mData.chapters.chapter != null) {
                        if (mChapters == null) {
                            mChapters = mData.chapters.chapter;
                        }
                        // Marks every loaded chapter NORMAL so the adapter gives it a click
                        // handler; the catalogue row from addFakeItems stays TITLE_INDEX.
                        for (BookInfoData.ChaptersEntity.ChapterEntity entity : mData.chapters.chapter) {
                            entity.type = BookInfoData.ChapterType.NORMAL;
                        }

                        // An empty page tells the list there is no more data to load.
                        if (mData.chapters.chapter.isEmpty()) {
                            mListView.notifyNoMoreData();
                        } else {
                            mListView.addMoreComplete();
                        }
                        // updateList must run before start grows, because it adds the catalogue
                        // row only when start is 0. With a first page of 20 chapters, updateList
                        // adds the row and 20 chapters, and start becomes 20. The next page then
                        // only appends its chapters.
                        updateList();
                        start += mData.chapters.chapter.size();
                    }
                } else {
                    handleLoadError();
                }
            }

            @Override
            public void onCancel() {
                handleLoadError();
            }
        });
        api.setPageStart(start);
        api.dispatch();
    }

    /**
     * Parses maxpartnum for the catalogue row's chapter count. An empty value leaves the count at
     * 0.
     */
    private void updateList() {
        int numofchapters = 0;
        if (!TextUtils.isEmpty(mData.maxpartnum)) {
            try {
                numofchapters = Integer.valueOf(mData.maxpartnum);
            } catch (NumberFormatException e) {
                DebugException.throwIt(e.getMessage());
            }
        }
        if (start == 0) {
            adapter.addFakeItems(numofchapters);
            adapter.setBookName(bookname);
        }
        adapter.addAll(mData.chapters.chapter);
    }

    /**
     * Fills the header views from mData and stores the book name that reports and the adapter use.
     */
    private void updateHeaderItems() {
        if (!TextUtils.isEmpty(mData.cover)) {
            boolean bDirectUrl = false;
            if (mData.cover.startsWith("http://") || mData.cover.startsWith("https://")) {
                bDirectUrl = true;
            }
            imgPic.setImageUrl(mData.cover, 0, bDirectUrl);
        }
        bookname = mData.bookname;
        tvTitle.setText(mData.bookname);
        tvAuthor.setText(mData.authorname);
        if (mData.category != null && !mData.category.isEmpty()) {
            // Joins the categories with single spaces and drops the trailing one, so ["a","b"]
            // becomes "a b".
            StringBuilder sb = new StringBuilder();
            for (String s : mData.category) {
                sb.append(s).append(" ");
            }
            String category = sb.toString();
            if (category.endsWith(" ")) {
                category = category.substring(0, category.length() - 1);
            }
            tvCategory.setText(category);
        }
        if (!TextUtils.isEmpty(mData.wordscount)) {
            try {
                int count = Integer.valueOf(mData.wordscount);
                // Counts above 10000 are shown in units of 万 with one truncated decimal. For
                // 123456, i = 12 and f = 123 % 10 = 3, giving "12.3万字". Exactly 10000 takes the
                // else branch and shows "10000字".
                if (count > 10000) {
                    int i = count / 10000;
                    int f = (count / 1000) % 10;
                    tvWords.setText("" + i + "." + f + "万字");
                } else {
                    tvWords.setText(mData.wordscount + "字");
                }
            } catch (NumberFormatException e) {
                DebugException.throwIt(e.getMessage());
            }
        }
        // Only "1" shows the serialising status; any other value, null included, shows the
        // finished status.
        if ("1".equals(mData.serial)) {
            tvStatus.setText("连载");
        } else {
            tvStatus.setText("完结");
        }
        if (!TextUtils.isEmpty(mData.updatetime)) {
            Date date = TimeUtil.convertDateTime(mData.updatetime);
            if (date != null) {
                // Only the year and month are shown; if TimeUtil cannot parse the time, the view
                // keeps its layout text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                tvUpdateTime.setText("更新时间：" + sdf.format(date));
            }
        }
        if (!TextUtils.isEmpty(mData.intro)) {
            tvSummary.setText(mData.intro);
        }
    }


    private final View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The retry view re-requests the page at the current start, so a failed first page
                // is fetched again from offset 0.
                case R.id.empty_bookshelf:
                    requestData();
                    break;
                case R.id.txt_bookinfo_addbookshelf:
                    // A click while the book is already on the shelf does nothing. The listener is
                    // attached in updateInBookShelf, so the button does nothing until shelf state
                    // is known.
                    if (!isInBookShelf) {
                        BookShelfCompleteApi api = new BookShelfCompleteApi(BookShelfCompleteApi.Operation.ADD, new BaseTaskListener() {
                            @Override
                            public void onAllFinish(BaseTask task) {
                                BookShelfCompleteApi bscApi = (BookShelfCompleteApi) task;
                                boolean bAdd = false;
                                int id = R.string.webservice_issue;
                                // On success, updateInBookShelf re-reads the state from
                                // BookShelfLocalStorage instead of setting the flag here. Any
                                // failure shows the web-service issue text.
                                if (bscApi.getResult().isSuccessful() && bscApi.getAPIResult().isSuccessful()) {
                                    bAdd = true;
                                    id = R.string.novel_bookinfo_already_addin_bookshelf;
                                    updateInBookShelf();
                                }
                                CustomizedToastUtil.showPrompt(id, bAdd);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        api.setSingleBook(uuid);
                        api.dispatch();
                        // The add report is submitted right after dispatch, whatever the request's
                        // outcome.
                        new Report.Builder(801)
                                .page(getPageEnumId())
                                .card(91)
                                .docId(uuid)
                                .word(bookname)
                                .submit();


                    }
                    break;
                case R.id.txt_bookinfo_readnow:
                    // Opens the first chapter of mChapters only when that chapter has a url;
                    // otherwise the click does nothing.
                    if (mChapters != null && !mChapters.isEmpty() && !TextUtils.isEmpty(mChapters.get(0).url)) {
                        HipuWebViewActivity.launch(
                                new HipuWebViewActivity.IntentBuilder(BookInfoActivity.this)
                                        .url(mChapters.get(0).url)
                                        .toolbarType("top")
                                        .title(mChapters.get(0).chaptername));
                        new Report.Builder(801)
                                .page(getPageEnumId())
                                .card(92)
                                .actionId("ReadNow")
                                .docId(uuid)
                                .word(bookname)
                                .submit();

                        HashMap<String, String> map = new HashMap<>();
                        map.put("bookname", bookname);
                        ReportProxy.logEvent(BookInfoActivity.this, "ReadBookContent", map);
                    }
                    break;
                case R.id.txt_bookinfo_summary:
                    // Reads the state before flipping it: a collapsed summary is set to unlimited
                    // lines, and an expanded one goes back to 3.
                    tvSummary.setMaxLines(isSummaryExpend ? 3 : Integer.MAX_VALUE);
                    isSummaryExpend = !isSummaryExpend;
                    break;
            }
        }
    };


    /**
     * The header is inflated with the list as parent but not attached, then added as the list
     * header. The progress bar stays visible until the first page succeeds or fails.
     */
    private void initWidgets(Bundle savedInstanceState) {
        hideRightButton();
        setToolbarTitleText(getResources().getString(R.string.novel_bookinfo_title));
        mInflater = LayoutInflater.from(this);
        mNetErrorView = findViewById(R.id.empty_bookshelf);
        tvNetErrorTip = (TextView) findViewById(R.id.empty_tip);
        tvNetErrorTip.setText(R.string.webservice_issue);
        mPgBar = findViewById(R.id.pgbar_bookshelf);
        mListView = (AddMoreListView) findViewById(R.id.list_bookinfo);
        mHeaderView = mInflater.inflate(R.layout.header_bookinfo, mListView, false);
        imgPic = (YdNetworkImageView) mHeaderView.findViewById(R.id.img_bookinfo_pic);
        tvTitle = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_title);
        tvAuthor = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_author);
        tvCategory = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_category);
        tvWords = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_words);
        tvStatus = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_status);
        tvUpdateTime = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_updatetime);
        tvAddInShelf = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_addbookshelf);
        tvReadNow = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_readnow);
        tvSummary = (YdTextView) mHeaderView.findViewById(R.id.txt_bookinfo_summary);

        // The adapter takes uuid here, which is why initData must run first.
        adapter = new BookInfoAdapter(this, R.layout.item_bookinfo_index, getPageEnumId(), uuid);
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreDataListener(new AddMoreListView.OnLoadMoreDataListener() {
            @Override
            public void loadMoreData() {
                // Load-more reuses requestData, which reads the current start as its page offset.
                requestData();
            }
        });
        mPgBar.setVisibility(View.VISIBLE);
        tvReadNow.setOnClickListener(ocl);
        tvSummary.setOnClickListener(ocl);
        mNetErrorView.setOnClickListener(ocl);
    }

    /**
     * If local storage is already synced, the label is set at once. Otherwise a shelf query runs
     * first and the label is set when it finishes, whether or not it succeeded. On cancel the
     * label keeps its layout text and gets no listener.
     */
    private void checkSync() {
        if (BookShelfLocalStorage.hasSync()) {
            updateInBookShelf();
        } else {
            BookShelfCompleteApi api = new BookShelfCompleteApi(BookShelfCompleteApi.Operation.QUERY, new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask task) {
                    updateInBookShelf();
                }

                @Override
                public void onCancel() {

                }
            });
            api.dispatch();
        }
    }

    /**
     * Also attaches the shared click listener; calling it again just sets the same listener.
     */
    private void updateInBookShelf() {
        isInBookShelf = BookShelfLocalStorage.isInBookShelf(uuid);
        tvAddInShelf.setText(isInBookShelf ? R.string.novel_bookinfo_inbookshelf : R.string.novel_bookinfo_notinbookshelf);
        tvAddInShelf.setOnClickListener(ocl);
    }


    /**
     * A data URI takes precedence: its "uuid" query parameter is used, and the extras are not read
     * even if the URI lacks that parameter. With neither source, uuid stays null and the assertion
     * reports it.
     */
    private void initData(Intent intent) {
        start = 0;
        isSummaryExpend = false;
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        Bundle bundle = intent.getExtras();
        if (uri != null) {
            Set<String> names = uri.getQueryParameterNames();
            if (names.contains("uuid")) {
                uuid = uri.getQueryParameter("uuid");
            }
        } else if (bundle != null) {
            if (bundle.containsKey(BOOKINFO_UUID_KEY)) {
                uuid = bundle.getString(BOOKINFO_UUID_KEY);
            }
        }

        DebugException.assertIt(!TextUtils.isEmpty(uuid), "uuid is Empty!");
    }

    @Override
    public int getPageEnumId() {
        // Page id passed to reports and to the adapter's reports.
        return 92;
    }

    private void handleLoadSuccess() {
        // Only the first page swaps the progress bar and error view for the list; later pages
        // leave visibility alone.
        if (start == 0) {
            mPgBar.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    private void handleLoadError() {
        // On the first page the full error view with retry is shown; on later pages the loaded
        // list stays and only a toast appears.
        if (start == 0) {
            showEmptyTip(ResourceUtil.getString(R.string.webservice_issue));
        } else {
            CustomizedToastUtil.showPrompt(R.string.webservice_issue, false);
        }
    }


    @Override
    protected void onBack(View backView) {
        finish();
    }

    /**
     * An empty tip is ignored. The list's visibility is not changed here, only the error view and
     * progress bar.
     */
    private void showEmptyTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        tvNetErrorTip.setText(tip);
        mNetErrorView.setVisibility(View.VISIBLE);
        mPgBar.setVisibility(View.GONE);
    }

}
