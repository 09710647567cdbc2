/*
 * Marks one recharge option as chosen. applyRechargeButton receives priceView, selectedIcon,
 * itemJson and itemKey, and then labelView1 and labelView2 both get unselectedIcon as their left
 * drawable.
 */
package com.torbedor.iReader.ui.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

class ToggleThreeClickListener implements View.OnClickListener {
    final BuyResultRunnable outerHolder;
    final TextView priceView;
    final Drawable selectedIcon;
    final JSONObject itemJson;
    final String itemKey;
    final TextView labelView1;
    final Drawable unselectedIcon;
    final TextView labelView2;

    ToggleThreeClickListener(BuyResultRunnable outerHolder, TextView priceView, Drawable selectedIcon, JSONObject itemJson, String itemKey, TextView labelView1, Drawable unselectedIcon, TextView labelView2) {
        this.outerHolder = outerHolder;
        this.priceView = priceView;
        this.selectedIcon = selectedIcon;
        this.itemJson = itemJson;
        this.itemKey = itemKey;
        this.labelView1 = labelView1;
        this.unselectedIcon = unselectedIcon;
        this.labelView2 = labelView2;
    }

    @Override
    public void onClick(View v) {
        outerHolder.callback.presenter.applyRechargeButton(priceView, selectedIcon, itemJson, itemKey);
        // These calls run after applyRechargeButton, so if either label were also priceView, its
        // left drawable would end up as unselectedIcon.
        labelView1.setCompoundDrawables(unselectedIcon, null, null, null);
        labelView2.setCompoundDrawables(unselectedIcon, null, null, null);
    }
}
