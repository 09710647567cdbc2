/*
 * Copies a checkbox change onto a cartoon book, storing 1 when it is selected and 0 otherwise,
 * then calls onSelectionChanged on the adapter's callback if one is set.
 */
package com.torbedor.iReader.batch.adapter;

import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.cartoon.CartoonBookInfo;

/**
 * 批量操作
 */
class CartoonCheckListener implements ThreeStateCheckBox.CheckListener {
    final CartoonItemAdapter adapter;
    final CartoonBookInfo info;

    CartoonCheckListener(CartoonItemAdapter adapterToUse, CartoonBookInfo infoToUse) {
        adapter = adapterToUse;
        info = infoToUse;
    }

    @Override
    public void onCheckChanged(boolean isSelect) {
        info.setCheckStatus(isSelect ? 1 : 0);
        if (adapter.callback != null) {
            adapter.callback.onSelectionChanged();
        }
    }
}
