/*
 * Base row holder shared by the test holders; it only passes the given item view on to
 * RecyclerView.
 */
package com.wellatro.news.test.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TestViewHolder extends RecyclerView.ViewHolder {

    public TestViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
