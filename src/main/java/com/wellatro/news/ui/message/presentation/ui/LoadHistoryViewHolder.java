/*
 * Footer row for loading older messages. A true payload shows the load-history text and makes the
 * row call loadHistory when tapped. A false payload shows the no-more-history text and removes the
 * click listener. View lookup runs once, guarded by mInited.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseViewHolder;
import com.wellatro.nightmode.widget.YdTextView;

public class LoadHistoryViewHolder extends BaseViewHolder<LoadHistoryViewHolder.IActionListener, Boolean> {

    public interface IActionListener {
        void loadHistory();
    }

    private TextView mLoadHistory;
    private YdTextView mLoadMore;

    private boolean mInited;

    public LoadHistoryViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_load_history_item, parent);
        initUI();
    }

    private void initUI() {
        if (mInited) {
            return;
        }
        mInited = true;
        mLoadHistory = (TextView) findView(R.id.more_hint);
    }


    @Override
    public void onBind(Boolean data) {
        super.onBind(data);
        Resources resources = itemView.getResources();
        // data must be non-null, because each ternary unboxes the Boolean.
        mLoadHistory.setText(data ? resources.getString(R.string.message_load_history)
                : resources.getString(R.string.message_no_more_history));
        // Passing null clears a listener left by an earlier bind of this recycled holder, so a
        // finished-history row no longer triggers loading.
        itemView.setOnClickListener(data ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.loadHistory();
                }
            }
        } : null);
    }
}
