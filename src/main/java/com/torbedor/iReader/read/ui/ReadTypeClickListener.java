package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.ui.window.WindowReadType;

/**
 * A page-turn effect was picked in the page-turn window (the item's tag is the effect number): it
 * is stored, handed to the layout core and marked as chosen.
 */
class ReadTypeClickListener implements View.OnClickListener {
    final BookBrowserFragment fragment;
    final WindowReadType window;

    ReadTypeClickListener(BookBrowserFragment fragment, WindowReadType window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof Integer) || fragment.layoutCore == null) {
            return;
        }
        int effect = (Integer) v.getTag();
        fragment.configChanger.turnBookEffectTo(effect);
        fragment.layoutCore.setConfigEffectMode(effect);
        fragment.layoutCore.reloadTurnEffect();
        window.setPageItemSelector(v);
    }
}
