package com.torbedor.iReader.read.ui;

import android.view.View;
import com.torbedor.iReader.idea.bean.IdeaBean;
import java.util.ArrayList;

/** The idea popup's "write an idea" row opens the idea editor for the tapped paragraph or page. */
class WriteIdeaClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final ArrayList<IdeaBean> ideas;
    final boolean isUgc;
    final String tips;
    final int keyId;
    final int type;

    WriteIdeaClickListener(BookBrowserFragment fragment, ArrayList<IdeaBean> ideas, boolean isUgc, String tips,
                           int keyId, int type) {
        this.fragment = fragment;
        this.ideas = ideas;
        this.isUgc = isUgc;
        this.tips = tips;
        this.keyId = keyId;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        fragment.showIdeaEditDialog(ideas, isUgc, tips, keyId, type);
    }
}
