package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * The quick find bar at the top of the page: a keyword box; on the keyboard's search key the
 * keyword goes to the SearchRectListener with the bar's rectangle on the screen, so the hit can
 * be shown outside it. requestEditFocus puts the cursor into the box and brings up the keyboard
 * (the owner posts it once the window is on the screen).
 */
public class WindowReadQuick extends WindowBase {

    public interface SearchRectListener {
        void onSearchRect(String keyword, Rect windowRect);
    }

    private SearchRectListener mSearchRectListener;
    private EditText mEditText;
    private LinearLayout mBar;

    public WindowReadQuick(Context context) {
        super(context);
    }

    public WindowReadQuick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchRectListener(SearchRectListener listener) {
        mSearchRectListener = listener;
    }

    @Override
    public void build(int flag) {
        super.build(flag);
        enableAnimation();
        mBar = new LinearLayout(getContext());
        mBar.setBackgroundResource(R.color.read_menu_bg);
        int padding = Util.dipToPixel(getContext(), 10);
        mBar.setPadding(padding, padding + (isImmersive ? Util.getStatusBarHeight() : 0), padding, padding);
        mEditText = new EditText(getContext());
        mEditText.setSingleLine(true);
        mEditText.setHint(R.string.search_hint_text);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        mBar.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addTitleBar(mBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void submit() {
        String keyword = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword) || mSearchRectListener == null) {
            return;
        }
        Rect rect = new Rect();
        mBar.getGlobalVisibleRect(rect);
        mSearchRectListener.onSearchRect(keyword, rect);
    }

    public void requestEditFocus() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) APP.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void closeWithoutAnimation() {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) APP.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
        super.closeWithoutAnimation();
    }

    @Override
    public void onEnterAnimation() {
        onStartTitleAnimation(android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top));
    }

    @Override
    public void onCloseAnimation() {
        android.view.animation.Animation anim = android.view.animation.AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        anim.setAnimationListener(mAnimationListener);
        onCloseTitleAnimation(anim);
    }
}
