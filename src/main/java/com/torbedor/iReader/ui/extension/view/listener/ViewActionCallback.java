/*
 * One callback that binds a view to the click info of its item.
 */
package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

import model.ItemClickInfo;

public interface ViewActionCallback {

    void onBind(View v, ItemClickInfo itemClickInfo);
}
