/*
 * Handles a tap on a whole reserved-book row. In select mode the tap toggles the book's selection
 * and syncs the row's checkbox. Otherwise it notifies the selection listener, opens the book's
 * detail URL through PluginRouter and logs a click event built as EventMapData.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage.CloudShelfItem;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.Util;

/**
* 单项点击事件的侦听
*/
class ItemClickListener implements View.OnClickListener {
    final CloudShelfItem book;
    final CloudStoreAdapter.BookViewHolder holder;
    final CloudBookListAdapter adapter;

    ItemClickListener(CloudBookListAdapter adapter, CloudShelfItem book, CloudStoreAdapter.BookViewHolder holder) {
        this.adapter = adapter;
        this.book = book;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is set from book.mSelect after toggling, so the row shows the updated state
        // without a rebind.
        if (adapter.selectMode == true) {
            adapter.toggleSelection(book);
            holder.selectBox.setChecked(book.mSelect);
        } else {
            if (adapter.selectionListener != null) {
                adapter.selectionListener.onItemClick(v);
            }
            // Navigation and logging both need the presenter's view for its activity, so both are
            // skipped when either the presenter or its view is missing.
            if (adapter.presenter != null && adapter.presenter.getView() != null) {
                PluginRouter.startPage(adapter.presenter.getView().getActivity(), book.detailUrl, null);
                EventMapData data = new EventMapData();
                data.page_type = "my_book";
                data.page_name = "我的书籍";
                data.page_key = "";
                data.cli_res_type = "bk";
                data.cli_res_name = book.name;
                data.cli_res_id = book.id;
                data.cli_res_pos = String.valueOf(v.getTag(R.id.cloud_item_position));
                data.block_type = "tab";
                data.block_name = "预定";
                data.block_id = "";
                data.block_pos = "3";
                ArrayMap<String, String> ext = new ArrayMap();
                // bk_type records the purchase flag as "1" or "0".
                ext.put("bk_type", "" + (book.purchased ? 1 : 0));
                data.ext = ext;
                Util.clickEvent(data);
            }
        }
    }
}
