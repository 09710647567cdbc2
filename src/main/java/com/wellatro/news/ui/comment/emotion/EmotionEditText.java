package com.wellatro.news.ui.comment.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.wellatro.nightmode.widget.YdEditText;

/**
 * An edit text holding emotions: the delete key takes a whole emotion at once, and the input
 * connection last handed to the keyboard is kept so that a panel's delete key can go through it.
 */
public class EmotionEditText extends YdEditText {
    private InputConnection inputConnection;

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection = super.onCreateInputConnection(outAttrs);
        return inputConnection;
    }

    public InputConnection getInputConnection() {
        return inputConnection;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            EmotionHelper.deleteEmotion(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
