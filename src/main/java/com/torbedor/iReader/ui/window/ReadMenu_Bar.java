package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

/**
 * The reading menu (WindowReadMenu: progress slider, chapter steps and menu row) with the title
 * bar of read_menu_head on top, as WindowMenu_Bar adds it to WindowMenu: back (bar id 1) and
 * package order (6) go to the ListenerMenuBar. The text reader has no more menu and no read aloud,
 * so the bar's more and listen don't show (as WindowMenu_Bar's GoneMore and goneTTS hide them).
 */
@SuppressLint("ViewConstructor")
public class ReadMenu_Bar extends WindowReadMenu {

    private ListenerMenuBar listenerMenuBar;

    private final OnClickListener barClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = (Integer) v.getTag();
            int titleBarHeight = mTitleBarLayout.getTop() + mTitleBarLayout.getPaddingTop();
            if (listenerMenuBar != null && !Util.inQuickClick()) {
                listenerMenuBar.onMenuBar(getId(), id, 0, titleBarHeight);
            }
        }
    };

    public ReadMenu_Bar(Context context) {
        super(context);
    }

    /**
     * isOnlineBook adds the idea entrance, shown at once when isNotCover (the page is not the
     * cover); giftSwitchOn tells the gift offer of the book is on.
     */
    public ReadMenu_Bar(Context context, int bookId, boolean isOnlineBook, boolean isNotCover, boolean giftSwitchOn) {
        super(context);
        mBookId = bookId;
        mIsOnlineBook = isOnlineBook;
        mIsNotCover = isNotCover;
        mIsGiftSwitchOn = giftSwitchOn;
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        ViewGroup head = (ViewGroup) mInflater.inflate(R.layout.read_menu_head, null);
        View back = head.findViewById(R.id.read_back);
        View packageOrderButton = head.findViewById(R.id.menu_head_item_packageOrder);
        head.findViewById(R.id.read_more).setVisibility(View.GONE);
        head.findViewById(R.id.menu_head_item_tts).setVisibility(View.GONE);
        back.setTag(Integer.valueOf(1));
        packageOrderButton.setTag(Integer.valueOf(6));
        back.setOnClickListener(barClickListener);
        packageOrderButton.setOnClickListener(barClickListener);
        Util.setContentDesc(back, "back_button");
        Util.setContentDesc(packageOrderButton, "order");
        addTitleBar(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setListenerMenuBar(ListenerMenuBar listener) {
        listenerMenuBar = listener;
    }

    @Override
    public void onEnterAnimation() {
        super.onEnterAnimation();
        onStartTitleAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top));
    }

    @Override
    public void onCloseAnimation() {
        super.onCloseAnimation();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        anim.setAnimationListener(mAnimationListener);
        onCloseTitleAnimation(anim);
    }
}
