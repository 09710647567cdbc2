/*
 * Declares the shared view-holder contract for tutorial list rows: subclasses fill a row from an
 * item and repaint its selected look.
 */
package com.wellatro.news.ui.yidianhao.tutorial.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseTutorialItem<T> extends RecyclerView.ViewHolder {

    public BaseTutorialItem(View itemView) {
        super(itemView);
    }
    public abstract void onBind(T item, boolean selected, int position);
    public abstract void changeSelectedState(boolean selected);
}
