package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Marks an emoticon in edited text, drawn as its text; src is its source. */
public class EmotSpan extends CharacterStyle {
    public final String src;

    public EmotSpan(String src) {
        this.src = src;
    }

    public String getSource() {
        return src;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
