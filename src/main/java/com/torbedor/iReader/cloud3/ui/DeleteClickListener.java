/*
 * Checkbox tap in delete-select mode: hands the row's book to the adapter's toggleSelection.
 * ItemClickListener makes the same call for a row tap in that mode.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.cloud3.vo.CloudShelfPage.CloudShelfItem;

/**
 * 在删除模式下，复选框的点击侦听器
 */
class DeleteClickListener implements View.OnClickListener {
    final CloudBookListAdapter adapter;
    final CloudShelfItem       book;

    DeleteClickListener(CloudBookListAdapter adapter, CloudShelfItem book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(book);
    }
}
