/*
 * A divider row built from the comment_layout_gone layout whose onBind does nothing, so Divider
 * data is never applied.
 */
package com.wellatro.news.ui.comment.card;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.Divider;

public class DividerCommentCard extends DividerCard {
    public DividerCommentCard(ViewGroup vg) {
        super(vg, R.layout.comment_layout_gone);
    }

    @Override
    public void onBind(Divider divider) {
    }
}
