/*
 * Presents four dislike options, choosing the layout by night mode. The first three finish with
 * RESULT_OK and an "option" extra of 1, 7 or 8. The fourth opens DocFeedbackActivity with the doc
 * and channel ids. When that screen returns, its intent is passed back only on OK, and this page
 * closes in every case.
 */
package com.wellatro.news.ui.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * 不喜欢操作的选项对话框
 */
public class DislikeOptionDialog extends HipuBaseAppCompatActivity implements View.OnClickListener {
    /**
     * Request code for DocFeedbackActivity, checked in onActivityResult.
     */
    private static final int REQUEST_FEEDBACK = 102;

    private String mDocId;
    private String mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(!NightModeConfig.getInstance().getNightMode() ? R.layout.dislike_doc_option_layout : R.layout.dislike_doc_option_layout_night);
        findViewById(R.id.dislike_option_1).setOnClickListener(this);
        findViewById(R.id.dislike_option_2).setOnClickListener(this);
        findViewById(R.id.dislike_option_3).setOnClickListener(this);
        findViewById(R.id.dislike_option_4).setOnClickListener(this);

        Intent intent = getIntent();
        // Read under the keys "docId" and "channelId", then forwarded as "docid" and "channelid".
        mDocId = intent.getStringExtra("docId");
        mChannelId = intent.getStringExtra("channelId");
    }

    @Override
    public int getPageEnumId() {
        return 31;
    }

    @Override
    public void onClick(View view) {
        // Starts at 1, so a view id not listed below also returns option 1.
        int option = 1;
        switch (view.getId()) {
            case R.id.dislike_option_1:
                option = 1;
                break;
            case R.id.dislike_option_2:
                option = 7;
                break;
            case R.id.dislike_option_3:
                option = 8;
                break;
            case R.id.dislike_option_4:
                Intent intent = new Intent(this, DocFeedbackActivity.class);
                intent.putExtra("docid", mDocId);
                intent.putExtra("channelid", mChannelId);
                startActivityForResult(intent, REQUEST_FEEDBACK);
                return;
        }
        Intent data = new Intent();
        data.putExtra("option", option);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FEEDBACK && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    public void onCancel(View view) {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bot);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bot);
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bot);
    }
}
