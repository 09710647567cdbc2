/*
 * Turns taps on the highlight menu's views into menu ids and passes each to the window's
 * OnHighlightClickListener. Color taps first write the window's paintColor and refresh the
 * color-button backgrounds. A tap on the color selector only opens the color row and reports
 * nothing. The line/clear button chooses its id from the window's rubber flag, then its line mode,
 * then the current paint color.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.chaozh.iReaderFree.R;

class HighlightMenuClickListener implements View.OnClickListener {

    final WindowReadHighlight highlight;

    HighlightMenuClickListener(WindowReadHighlight outer) {
        highlight = outer;
    }

    @Override
    public void onClick(View v) {
        // Pan is the starting value, so a view id that matches none of the branches below reports
        // MENU_ID_PAN.
        int buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_PAN;
        if (v.getId() == R.id.tex_read_highlight_pan) {
            buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_PAN;
        } else if (v.getId() == R.id.highlight_color_selector) {
            // This returns before the listener call: opening the color row changes only the view
            // and sends no id.
            highlight.updateColorButtons();
            highlight.playColorSelectAnimation();
            return;
        } else if (v.getId() == R.id.tex_read_highlight_orange) {
            buttonId =  WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_ORGANGE;
            // paintColor has to be written before updateColorButtons, because that method reads it
            // to choose which button gets the marked background.
            highlight.paintColor = -36352;
            highlight.updateColorButtons();
        } else if (v.getId() == R.id.tex_read_highlight_green) {
            buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_GREEN;
            highlight.paintColor = -11093194;
            highlight.updateColorButtons();
        } else if (v.getId() == R.id.tex_read_highlight_blue) {
            buttonId =  WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_BLUE;
            highlight.paintColor = -12408335;
            highlight.updateColorButtons();
        } else if (v.getId() == R.id.tex_read_highlight_purple) {
            buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_PURPLE;
            highlight.paintColor = -6004769;
            highlight.updateColorButtons();
        } else if (v.getId() == R.id.tex_read_highlight_line_clear) {
            // Rubber mode takes priority over line mode. Only when neither is set does the current
            // paint color choose the id.
            if (highlight.showRubber) {
                buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_RUBBER;
            } else if (highlight.lineMode) {
                buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_LINE;
            } else {
                switch (highlight.paintColor) {
                    case -36352:
                        buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_ORGANGE;
                        break;
                    case -11093194:
                        buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_GREEN;
                        break;
                    case -12408335:
                        buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_BLUE;
                        break;
                    case -6004769:
                        buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_PURPLE;
                        break;
                    // Any paintColor other than the four known values reports orange, which
                    // matches the default in updateColorButtons.
                    default:
                        buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_ORGANGE;
                        break;
                }
            }
        } else if (v.getId() == R.id.tex_read_highlight_note) {
            buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_NOTE;
        } else if (v.getId() == R.id.tex_read_highlight_copy) {
            buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_COPY;
        } else if (v.getId() == R.id.tex_read_highlight_err) {
            buttonId = WindowReadHighlight.OnHighlightClickListener.MENU_ID_ERROR;
        }
        // highlightClickListener is set only through setListener, so it must be set before the
        // first tap reaches this line.
        highlight.highlightClickListener.onClick(buttonId);
    }
}
