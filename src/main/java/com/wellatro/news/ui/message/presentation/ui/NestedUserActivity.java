/*
 * Shows a full-screen list of the people behind a grouped message. lauchActivity checks the
 * message, picks a title by its subtype and packs both into the intent. onCreate reads them back
 * under the same keys and hands the message to a NestedUserListAdapter in a vertical RecyclerView.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.message.BaseMessage;
import com.wellatro.news.data.message.NestedFavoriteCommentMessage;
import com.wellatro.news.data.message.NestedFavoriteUgcMessage;
import com.wellatro.news.data.message.NestedMessage;
import com.wellatro.news.data.message.NestedNotificationMessage;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class NestedUserActivity extends HipuBaseAppCompatActivity {

    private String mTitle;
    private RecyclerView mRecyclerView;
    private NestedUserListAdapter mAdapter;
    private BaseMessage mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nested_people_activity);
        mTitle = getIntent().getStringExtra("page_title");
        // The key must match the one written in lauchActivity; the message is read back as a
        // Serializable.
        mMessage = (BaseMessage) getIntent().getSerializableExtra("nested_message");
        initUi();
    }

    private void initUi() {
        setToolbarTitleText(mTitle);
        mRecyclerView = (RecyclerView) findViewById(R.id.contentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NestedUserListAdapter(this, mMessage);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onBack(View stickyNavLayout) {
        onBackPressed();
    }

    public static void lauchActivity(Context context, BaseMessage msg) {
        // Anything that is not a NestedMessage, or that has a null or empty info list, returns
        // without starting the screen. A screen started from here therefore always has at least
        // one entry to list.
        if (!(msg instanceof NestedMessage)) {
            return;
        }
        NestedMessage nestedMsg = (NestedMessage) msg;
        if (nestedMsg.info == null || nestedMsg.info.isEmpty()) {
            return;
        }

        // Both favorite subtypes share the nested_favorie title, notifications use nested_fans,
        // and any other NestedMessage subtype gets an empty title.
        String title = "";
        if (msg instanceof NestedFavoriteCommentMessage) {
            title = context.getString(R.string.nested_favorie);
        } else if (msg instanceof NestedFavoriteUgcMessage) {
            title = context.getString(R.string.nested_favorie);
        } else if (msg instanceof NestedNotificationMessage) {
            title = context.getString(R.string.nested_fans);
        }

        Intent intent = new Intent(context, NestedUserActivity.class);
        intent.putExtra("nested_message", msg);
        intent.putExtra("page_title", title);
        context.startActivity(intent);
    }
}
