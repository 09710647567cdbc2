package com.wellatro.customwidgets.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.wellatro.nightmode.widget.YdEditText;

/**
 * Edit text that lets its screen see the keys it gets before the input method closes: the back
 * key released while the keyboard is up is otherwise swallowed by the keyboard.
 */
public class CusEditText extends YdEditText {
    private CusKeyListener cusKeyListener;

    public CusEditText(Context context) {
        super(context);
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCusKeyListener(CusKeyListener cusKeyListener) {
        this.cusKeyListener = cusKeyListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (cusKeyListener != null && cusKeyListener.onKey(event)) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface CusKeyListener {
        /** Returns true when the key is handled. */
        boolean onKey(KeyEvent event);
    }
}
