/*
 * Row holder whose item view is inflated from the guide test layout; the parent only supplies
 * layout params, and the list attaches the view later.
 */
package com.wellatro.news.test.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.R;

public class GuideTestViewHolder extends TestViewHolder {

    public GuideTestViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.item_guide_test, parent, false));
    }

}
