/*
 * Lets the user pick a topic from a hot-topic list or from a typed search, and returns the chosen
 * TopicInfo as the activity result. Two TopicSearchView instances are used: one is loaded once
 * with an empty query, and the other is fed by the edit text through a debounce Handler. Search
 * results swap the hot view for the search view, and clearing the text swaps them back. Each
 * keystroke cancels the pending search message and schedules a new one 200 ms later.
 */
package com.wellatro.news.ugcvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.ugcvideo.mediainfo.TopicInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.YdUtil;

public class ChooseTopicActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    private static final int MESSAGE_SEARCH_TOPIC = 1;
    public static final String EXTRA_TOPIC_INFO = "topicInfo";

    private View mHotTopicView;

    private TopicSearchView mHotTopicTSV;

    private TopicSearchView mSearchTopicTSV;

    private EditText mSearchTopicEditText;
    private View mSearchTopicCancelView;

    /**
     * Debounce handler; msg.obj carries the query text.
     */
    private final Handler mSearchTopicHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SEARCH_TOPIC:
                    mSearchTopicTSV.search(String.valueOf(msg.obj));
                    return true;
                default:
                    return false;
            }
        }
    });

    /**
     * The caller receives the pick under EXTRA_TOPIC_INFO in onActivityResult with the given
     * request code.
     */
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseTopicActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_topic);

        setToolbarTitleText("选择话题");

        mHotTopicTSV = (TopicSearchView) findViewById(R.id.choose_topic_hot_topic_tsv);
        mHotTopicTSV.setCallback(new TopicSearchView.Callback() {
            @Override
            public void onResult() {
            }

            @Override
            public void onItemClick(TopicInfo topicInfo) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_TOPIC_INFO, topicInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // An empty query loads the hot-topic list.
        mHotTopicTSV.search("");

        mHotTopicView = findViewById(R.id.choose_topic_hot_topic_view);

        mSearchTopicTSV = (TopicSearchView) findViewById(R.id.choose_topic_search_topic_tsv);
        mSearchTopicTSV.setCallback(new TopicSearchView.Callback() {

            @Override
            public void onResult() {
                // The hot view is hidden only once search results arrive, not when typing starts.
                mHotTopicView.setVisibility(View.GONE);
                mSearchTopicTSV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onItemClick(TopicInfo topicInfo) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_TOPIC_INFO, topicInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mSearchTopicEditText = (EditText) findViewById(R.id.choose_topic_search_topic_edit_text);
        mSearchTopicCancelView = findViewById(R.id.choose_topic_search_topic_cancel_view);
        mSearchTopicCancelView.setOnClickListener(this);
        mSearchTopicEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSearchTopicCancelView.setVisibility(View.VISIBLE);
                } else {
                    YdUtil.hideKeyboard(mSearchTopicEditText);
                    mSearchTopicCancelView.setVisibility(View.GONE);
                }
            }
        });
        mSearchTopicEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" then "b" quickly: the search for "a" is removed when "b"
                // arrives, so only "ab" is searched, 200 ms after the last keystroke. Empty text
                // cancels any pending search and shows the hot view at once.
                mSearchTopicHandler.removeMessages(MESSAGE_SEARCH_TOPIC);
                if (!TextUtils.isEmpty(s)) {
                    mSearchTopicHandler.sendMessageDelayed(Message.obtain(mSearchTopicHandler,
                            MESSAGE_SEARCH_TOPIC, s.toString()), 200);
                } else {
                    showHotTopic();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showHotTopic() {
        // Clears old results so they are not shown again when the next search starts.
        mSearchTopicTSV.reset();
        mSearchTopicTSV.setVisibility(View.GONE);
        mHotTopicView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_topic_search_topic_cancel_view:
                YdUtil.hideKeyboard(mSearchTopicEditText);
                // clearFocus makes the focus listener hide this cancel view, and setText("") makes
                // the text watcher call showHotTopic.
                mSearchTopicEditText.clearFocus();
                mSearchTopicEditText.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending search so it does not run after the activity is gone.
        mSearchTopicHandler.removeMessages(MESSAGE_SEARCH_TOPIC);
    }
}
