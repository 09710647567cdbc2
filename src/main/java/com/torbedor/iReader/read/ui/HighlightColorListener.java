package com.torbedor.iReader.read.ui;

import android.content.Intent;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

/**
 * The highlight menu's buttons: a colour recolours (or adds) the highlight, the line button adds
 * one in the stored colour, then rubber, note, copy, error report, share and dictionary.
 */
class HighlightColorListener implements WindowReadHighlight.OnHighlightClickListener {

    final BookBrowserFragment fragment;
    /** The colour the menu opened with. */
    final int paintIndex;

    HighlightColorListener(BookBrowserFragment fragment, int paintIndex) {
        this.fragment = fragment;
        this.paintIndex = paintIndex;
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case MENU_ID_COLOR_ORGANGE:
                fragment.updateHighlight(-36352);
                break;
            case MENU_ID_COLOR_GREEN:
                fragment.updateHighlight(-11093194);
                break;
            case MENU_ID_COLOR_BLUE:
                fragment.updateHighlight(-12408335);
                break;
            case MENU_ID_COLOR_PURPLE:
                fragment.updateHighlight(-6004769);
                break;
            case MENU_ID_COLOR_LINE:
                fragment.addHighlightColor();
                break;
            case MENU_ID_RUBBER:
                fragment.deleteHighlight();
                break;
            case MENU_ID_NOTE:
                fragment.addHighlightNote();
                break;
            case MENU_ID_COPY:
                fragment.copyHighlightText();
                break;
            case MENU_ID_ERROR:
                fragment.showReportErrorDialog();
                break;
            case MENU_ID_SHARE:
                share();
                break;
            case MENU_ID_DICT:
                JNIMessageStrs word = new JNIMessageStrs();
                word.str1 = selectedText();
                fragment.resetHighlight();
                fragment.showWordDict(word, null);
                break;
            default:
                break;
        }
    }

    private String selectedText() {
        return fragment.bookHighLight != null ? fragment.bookHighLight.summary
                : fragment.layoutCore.getHighlightContent(-1, 0);
    }

    private void share() {
        String text = selectedText();
        fragment.resetHighlight();
        if (fragment.getActivity() == null || text == null || text.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        fragment.startActivity(Intent.createChooser(intent, null));
    }
}
