/*
 * Row holder for switch test rows that wraps an already built item view unchanged.
 */
package com.wellatro.news.test.holder;

import android.support.annotation.NonNull;
import android.view.View;

public class SwitchTestViewHolder extends TestViewHolder {

    public SwitchTestViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
