/*
 * On a click on a mine menu row, clears the row's dot and description and opens the item's URL,
 * with parameters appended, through the presenter. It then stores false for the item, refreshes
 * the red point and logs the click.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.mine.model.ActMenuBean;
import com.torbedor.iReader.mine.widiget.ItemLineView;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

class MineMenuItemClickListener implements View.OnClickListener {

    private final MineHostFragment fragment;
    private final ActMenuBean menuBean;
    private final ItemLineView itemView;

    MineMenuItemClickListener(MineHostFragment fragment, ActMenuBean menuBean, ItemLineView itemView) {
        this.fragment = fragment;
        this.menuBean = menuBean;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no menu item or presenter is bound, or when
        // PluginRely.inQuickClick flags a rapid repeat.
        if (menuBean == null || fragment.mPresenter == null) {
            return;
        }
        if (PluginRely.inQuickClick()) {
            return;
        }
        itemView.setDotVisible(false);
        itemView.setDesc("");
        fragment.mPresenter.openUrl(PluginRely.appendURLParam(menuBean.url));
        // The key is built from both the item id and the focus id, so writing false affects only
        // this id and focus pair.
        PluginRely.setSPBoolean(Util.getConfigLineItemKey(menuBean.id, menuBean.focusId), false);
        fragment.updateRedPoint();
        BehaviorLogger.logMenuClick(menuBean.id + "", menuBean.title);
    }

}
