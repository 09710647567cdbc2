package com.torbedor.iReader.read.ui;

import android.os.Bundle;
import android.view.View;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import java.util.ArrayList;

/**
 * The idea popup's "all ideas" entry: the paragraph's ideas open in the book detail pages, for
 * the tapped highlight (type 1) or paragraph (type -3) of the chapter. The popup closes.
 */
class AllIdeaClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final boolean isUgc;
    final int type;
    final int keyId;
    final ArrayList<IdeaBean> ideas;
    final int chapterIndex;

    AllIdeaClickListener(BookBrowserFragment fragment, boolean isUgc, int type, int keyId, ArrayList<IdeaBean> ideas,
                         int chapterIndex) {
        this.fragment = fragment;
        this.isUgc = isUgc;
        this.type = type;
        this.keyId = keyId;
        this.ideas = ideas;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bookId", fragment.getBookIdStr());
        bundle.putString("bookName", fragment.getBookName());
        bundle.putInt("chapterIndex", chapterIndex);
        bundle.putInt("type", type);
        bundle.putInt("keyId", keyId);
        double groupId = ideas != null && ideas.size() > 0 ? ideas.get(0).getGroupId() : keyId;
        bundle.putDouble("groupId", groupId);
        fragment.mControl.dissmiss(900000002);
        PluginRouter.startPage(fragment.getActivity(), PluginRouter.pluginUrl("pluginwebdiff_bookdetail") + "/IdeaListFragment",
                bundle, -1, true);
    }
}
