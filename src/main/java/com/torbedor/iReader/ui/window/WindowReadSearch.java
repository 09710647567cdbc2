package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Search.SearchItem;
import com.torbedor.iReader.read.Search.SearchListView;
import com.torbedor.iReader.read.Search.SearchResultData;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

/**
 * Full-text search in the open book. The title bar holds the keyword box and its button; below,
 * the hits of the Searcher (its SearchResultData), or, before any search, the keywords searched
 * before (kept in the "ReadSearchRecord" preferences, newest first, at most 10). Pulling past the
 * end of the hits searches on from the last one, pulling past the start back from the first.
 * The owner hands the Searcher's events on to onSearchStart/onSearchChange/onSearchComplete; a
 * tap on a hit goes to the listener of setOnItemClickListener (the item is the SearchItem).
 */
@SuppressLint("ViewConstructor")
public class WindowReadSearch extends WindowBase implements Searcher.OnSearchListener {

    static final String RECORD_PREFS = "ReadSearchRecord";
    static final String RECORD_KEY = "records";
    static final int RECORD_MAX = 10;

    public boolean mIsScreenPortrait = true;

    private final Searcher mSearcher;
    private View mTitleView;
    private EditText mKeywordView;
    private TextView mTipView;
    private SearchListView mListView;
    private LinearLayout mContent;
    private final ArrayList<String> mRecords = new ArrayList<>();
    private boolean mShowRecords = true;
    private boolean mTitleEnabled = true;
    private int mContentPadding;
    private AdapterView.OnItemClickListener mItemClickListener;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            if (mShowRecords) {
                return mRecords.size();
            }
            SearchResultData data = mSearcher.getSearchResultData();
            return data == null ? 0 : data.getSize();
        }

        @Override
        public Object getItem(int position) {
            return mShowRecords ? mRecords.get(position) : mSearcher.getSearchResultData().getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : newLine();
            Object item = getItem(position);
            if (item instanceof SearchItem) {
                view.setText(((SearchItem) item).mSearchSummary);
            } else {
                view.setText(String.valueOf(item));
            }
            return view;
        }
    };

    public WindowReadSearch(Activity activity, Searcher searcher) {
        super(activity);
        mSearcher = searcher;
    }

    TextView newLine() {
        TextView view = new TextView(getContext());
        int padding = Util.dipToPixel(getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(APP.getResources().getColor(R.color.color_dark_text_primary));
        return view;
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        enableAnimation();
        LinearLayout title = new LinearLayout(getContext());
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setBackgroundResource(R.color.read_menu_bg);
        int padding = Util.dipToPixel(getContext(), 10);
        title.setPadding(padding, padding, padding, padding);
        mKeywordView = new EditText(getContext());
        mKeywordView.setSingleLine(true);
        mKeywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mKeywordView.setHint(R.string.search_hint_text);
        String keywords = mSearcher.getSearchKeywords();
        if (!TextUtils.isEmpty(keywords)) {
            mKeywordView.setText(keywords);
        }
        mKeywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        title.addView(mKeywordView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView button = new TextView(getContext());
        button.setText(R.string.search);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(APP.getResources().getColor(R.color.color_dark_text_primary));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mKeywordView.getText().toString());
            }
        });
        Util.setContentDesc(button, "search_button");
        title.addView(button);
        mTitleView = title;
        addTitleBar(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleView.setVisibility(mTitleEnabled ? VISIBLE : GONE);

        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setPadding(0, 0, 0, mContentPadding);
        mTipView = newLine();
        mTipView.setVisibility(GONE);
        mContent.addView(mTipView);
        mListView = new SearchListView(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mShowRecords) {
                    String record = mRecords.get(position);
                    mKeywordView.setText(record);
                    search(record);
                } else {
                    mSearcher.setSelectPosition(position);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            }
        });
        mListView.setOnLoadListener(new SearchListView.OnLoadListener() {
            @Override
            public void onLoadForward() {
                loadMore(true);
            }

            @Override
            public void onLoadBack() {
                loadMore(false);
            }
        });
        int height = (int) (APP.getResources().getDisplayMetrics().heightPixels * (mIsScreenPortrait ? 0.6f : 0.5f));
        mContent.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addButtom(mContent);
        // Hits of an earlier search in this book are shown again.
        SearchResultData data = mSearcher.getSearchResultData();
        mShowRecords = data == null || data.getSize() == 0;
    }

    /** Starts a search from the reading position; the keyword joins the records. */
    void search(String keywords) {
        if (TextUtils.isEmpty(keywords) || TextUtils.isEmpty(keywords.trim())) {
            return;
        }
        keywords = keywords.trim();
        saveRecord(keywords);
        mSearcher.reset();
        mShowRecords = false;
        mAdapter.notifyDataSetChanged();
        mSearcher.searchFromCurrentPosition(keywords, true);
    }

    void loadMore(boolean forward) {
        if (mShowRecords || mSearcher.isSearching()) {
            return;
        }
        SearchResultData data = mSearcher.getSearchResultData();
        if (data == null || data.getSize() == 0) {
            return;
        }
        SearchItem item = data.getItem(forward ? data.getSize() - 1 : 0);
        if (item != null) {
            mSearcher.searchMore(forward ? item.mSearchPositionE : item.mSearchPositionS, forward);
        }
    }

    private SharedPreferences records() {
        return APP.getAppContext().getSharedPreferences(RECORD_PREFS, APP.getPreferenceMode());
    }

    /** Reads the keywords searched before and lists them while no search has run. */
    public void loadSearchRecord() {
        mRecords.clear();
        String saved = records().getString(RECORD_KEY, "");
        for (String record : saved.split("\n")) {
            if (!TextUtils.isEmpty(record)) {
                mRecords.add(record);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    void saveRecord(String keywords) {
        mRecords.remove(keywords);
        mRecords.add(0, keywords);
        while (mRecords.size() > RECORD_MAX) {
            mRecords.remove(mRecords.size() - 1);
        }
        records().edit().putString(RECORD_KEY, TextUtils.join("\n", mRecords)).apply();
    }

    public void enableTitleBar(boolean enable) {
        mTitleEnabled = enable;
        if (mTitleView != null) {
            mTitleView.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /** Bottom padding of the list, e.g. the height of a navigation bar drawn over it. */
    public void setContentPadding(int bottom) {
        mContentPadding = bottom;
        if (mContent != null) {
            mContent.setPadding(0, 0, 0, bottom);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onSearchStart() {
        mTipView.setText(R.string.searching);
        mTipView.setVisibility(VISIBLE);
    }

    @Override
    public void onSearchChange() {
        mTipView.setVisibility(GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchComplete(boolean reachedEnd, boolean hasResult) {
        mAdapter.notifyDataSetChanged();
        if (!hasResult && mAdapter.getCount() == 0) {
            mTipView.setText(R.string.search_no_result);
            mTipView.setVisibility(VISIBLE);
        } else {
            mTipView.setVisibility(GONE);
        }
    }
}
