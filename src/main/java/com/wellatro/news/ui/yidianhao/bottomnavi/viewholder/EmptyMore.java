/*
 * Holds the empty-list row, whose text view forwards clicks to the listener passed in and takes
 * its background from the current skin. The background is set once at construction and again on
 * each SkinLoaderEvent, so the row follows skin changes.
 */
package com.wellatro.news.ui.yidianhao.bottomnavi.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.ui.skin.SkinLoaderProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 空视图
 */
public class EmptyMore extends RecyclerView.ViewHolder {
    TextView mFollowAddBtn;
    View.OnClickListener mClickListener;

    public EmptyMore(View itemView, View.OnClickListener listener) {
        super(itemView);
        mClickListener = listener;
        mFollowAddBtn = (TextView) itemView.findViewById(R.id.empty_text_view);
        mFollowAddBtn.setOnClickListener(mClickListener);
        changeSkin();
    }

    /**
     * Runs on the main thread because it changes a view; priority 100 puts it ahead of
     * lower-priority subscribers of the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinLoaderEvent event) {
        changeSkin();
    }

    private void changeSkin() {
        mFollowAddBtn.setBackgroundResource(SkinLoaderProvider.getInstance().getSelectorSolidRadius12BtnBg());
    }
}
