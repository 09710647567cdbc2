/*
 * Right-hand part of a purchased-album card, showing bought-track and update-episode texts with a
 * divider between them, plus a removed-content note. Which views are visible depends on which
 * texts are empty.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class XiMaMyFMPaidRightPanel extends YdFrameLayout {
    private YdTextView mPaidCount;
    private YdTextView mUpdateEpisodes;
    private View mDividerLayout;
    private YdTextView mRemoveDescribe;

    public XiMaMyFMPaidRightPanel(@NonNull Context context) {
        super(context);
        initWidgtes();
    }

    public XiMaMyFMPaidRightPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgtes();
    }

    public XiMaMyFMPaidRightPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgtes();
    }

    private void initWidgtes() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_xima_my_fm_paid_panel, this);
        mPaidCount = (YdTextView) findViewById(R.id.paid_count);
        mUpdateEpisodes = (YdTextView) findViewById(R.id.update_episodes);
        mDividerLayout = findViewById(R.id.divider_layout);
        mRemoveDescribe = (YdTextView) findViewById(R.id.remove_describe);
    }

    /**
     * A null card leaves the previous content on screen.
     */
    public void onBind(XiMaPaidBean card) {
        if (card == null) {
            return;
        }
        mPaidCount.setText(card.boughtTracks);
        mUpdateEpisodes.setText(card.updateEpisodes);
        // haveCount and haveUpdate are true when their text is null or empty, so the divider shows
        // only when both texts are present. For example, boughtTracks "12" with an empty
        // updateEpisodes hides the divider.
        boolean haveCount = TextUtils.isEmpty(card.boughtTracks);
        boolean haveUpdate = TextUtils.isEmpty(card.updateEpisodes);
        boolean gone = haveCount || haveUpdate;
        mDividerLayout.setVisibility(gone ? GONE : VISIBLE);
        boolean noRemove = TextUtils.isEmpty(card.removedDescribe);
        // An empty or null removedDescribe makes the note INVISIBLE, which keeps its space, rather
        // than GONE.
        mRemoveDescribe.setVisibility(noRemove ? INVISIBLE : VISIBLE);
        mRemoveDescribe.setText(card.removedDescribe);
    }
}
