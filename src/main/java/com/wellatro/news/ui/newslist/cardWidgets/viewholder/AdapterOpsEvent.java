/*
 * Event carrying an adapter operation code; UPDATE_DATA is the only code defined, and
 * NewRecyclerViewAdapter answers it by asking its presenter to update data.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.support.annotation.IntDef;

import com.wellatro.news.event.IBaseEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdapterOpsEvent implements IBaseEvent {

    public static final int UPDATE_DATA = 0;

    public int op;

    public AdapterOpsEvent(int op) {
        this.op = op;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UPDATE_DATA})
    public @interface OPRANGE {
    }
}
