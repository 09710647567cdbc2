/*
 * Handles a tap on a reserved book's purchase button. It opens the book's button URL through
 * PluginRouter from the hosting CloudFragment's activity, stores that book on the fragment as
 * pendingBook, and reports a click event to the behaviour collector.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage.CloudShelfItem;
import com.torbedor.iReader.plugin.dync.PluginRouter;

/**
 * 购买 按钮 点击侦听器
 */
class BuyClickListener implements View.OnClickListener {
    final CloudBookListAdapter adapter;
    final CloudShelfItem book;

    BuyClickListener(CloudBookListAdapter adapter, CloudShelfItem book) {
        this.adapter = adapter;
        this.book = book;
    }

    /**
     * Does nothing unless the adapter has a presenter with an attached view. That view is cast to
     * CloudFragment, so the presenter's view must be one.
     */
    @Override
    public void onClick(View v) {
        if (adapter.presenter != null && adapter.presenter.getView() != null) {
            PluginRouter.startPage(((CloudFragment) adapter.presenter.getView()).getActivity(), book.buttonUrl, null);
            ((CloudFragment) adapter.presenter.getView()).pendingBook = book;

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type", "my_book");
            map.put("page_name", "我的书籍");
            map.put("page_key", "");
            map.put("cli_res_type", "buy");
            map.put("cli_res_name", book.name);
            map.put("cli_res_id", book.id);
            // The row position comes from the view's cloud_item_position tag; String.valueOf turns
            // a missing tag into the text "null".
            map.put("cli_res_pos", String.valueOf(v.getTag(R.id.cloud_item_position)));
            map.put("block_type", "tab");
            map.put("block_name", "预定");
            map.put("block_id", "");
            map.put("block_pos", "3");
            BEvent.clickEvent(map, true, null);
        }
    }
}
