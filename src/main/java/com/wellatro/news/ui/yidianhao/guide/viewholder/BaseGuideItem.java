/*
 * Base view holder for the guide's lists. Subclasses draw one item in onBind and restyle it for
 * selection in changeSelectedState.
 */
package com.wellatro.news.ui.yidianhao.guide.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseGuideItem<T> extends RecyclerView.ViewHolder{

    public BaseGuideItem(View itemView) {
        super(itemView);
    }

    public abstract void onBind(T data, boolean selected, int position);

    public abstract void changeSelectedState(boolean selected);
}
