package com.torbedor.iReader.ui.view.widget.editor;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotSpan;
import com.torbedor.iReader.ui.view.widget.editor.emot.ZyEditorEmotView;

/**
 * The bar under an idea's text field: an emoticon button that opens the emoticon panel in place of
 * the keyboard, the count of characters left, and the submit button. Emoticons picked in the panel
 * go into the text field at the cursor.
 */
public class ZyEditorView extends LinearLayout {

    private ZyEditText editText;
    private TextView tintText;
    private ZyEditorHelper.IInteractListener interactListener;
    private ZyEditorEmotView emotView;
    private int maxLength;
    private boolean modeFullScreen;
    private boolean inMultiWindowMode;
    private String bookId;
    private String bookName;
    private int sceneType;

    public ZyEditorView(Context context) {
        this(context, null);
    }

    public ZyEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the bar for editText: at most maxLength characters, the count left shown in tintText,
     * and the buttons handed to listener. fullScreen is true when the editor fills the screen.
     */
    public void initControlBar(int sceneType, ZyEditText editText, int maxLength, TextView tintText,
                               ZyEditorHelper.IInteractListener listener, boolean fullScreen) {
        this.sceneType = sceneType;
        this.editText = editText;
        this.maxLength = maxLength;
        this.tintText = tintText;
        this.interactListener = listener;
        this.modeFullScreen = fullScreen;
        removeAllViews();

        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Util.dipToPixel(getContext(), 12);
        bar.setPadding(pad, 0, pad, 0);
        TextView emotButton = new TextView(getContext());
        emotButton.setText("\u263A");
        emotButton.setTextSize(22);
        emotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmotPanel();
            }
        });
        bar.addView(emotButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
        TextView submit = new TextView(getContext());
        submit.setText(R.string.btn_ok);
        submit.setTextColor(getResources().getColor(R.color.color_common_text_accent));
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactListener != null && ZyEditorView.this.editText != null) {
                    interactListener.submit(ZyEditorView.this, ZyEditorView.this.editText.getTextFormated());
                }
            }
        });
        bar.addView(submit, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(getContext(), 44)));

        emotView = new ZyEditorEmotView(getContext());
        emotView.setSceneType(sceneType);
        emotView.setVisibility(GONE);
        addView(emotView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(getContext(), 220)));

        if (editText != null) {
            if (maxLength > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateTint();
                }
            });
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEmotPanel();
                }
            });
        }
        updateTint();
    }

    /** Where the idea is written: in book bookId (named bookName), of kind type. */
    public void initBEvent(String bookId, String bookName, int type) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.sceneType = type;
    }

    void updateTint() {
        if (tintText != null && editText != null && maxLength > 0) {
            tintText.setText(String.valueOf(maxLength - editText.length()));
        }
    }

    void toggleEmotPanel() {
        if (emotView == null) {
            return;
        }
        if (emotView.getVisibility() == VISIBLE) {
            hideEmotPanel();
            showKeyboard();
        } else {
            hideKeyboard();
            emotView.setVisibility(VISIBLE);
            emotView.showPlaceholder();
            emotView.refreshVisibility();
        }
    }

    void hideEmotPanel() {
        if (emotView != null) {
            emotView.setVisibility(GONE);
        }
    }

    private void hideKeyboard() {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        if (editText != null) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /** Puts an emoticon at the cursor: a text one as its text, a picture one as its marked name. */
    public void clickEmot(EmotPackInfo pack, EmotInfo info) {
        if (editText == null || pack == null || info == null) {
            return;
        }
        CharSequence insert;
        if (pack.type == 0) {
            insert = info.sticker_str == null ? "" : info.sticker_str;
        } else {
            String src = ZyEditorHelper.getEmotSimpleFormat(info.name);
            SpannableString span = new SpannableString(src);
            span.setSpan(new EmotSpan(src), 0, src.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            insert = span;
        }
        if (maxLength > 0 && editText.length() + insert.length() > maxLength) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), insert);
    }

    /** Deletes what is before the cursor, as the keyboard's delete key does. */
    public void delEmot() {
        if (editText != null) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    /** An idea about a book's text, rather than a free one. */
    public boolean isIdeaInBook() {
        return bookId != null && bookId.length() > 0;
    }

    public boolean isModeFullScreen() {
        return modeFullScreen;
    }

    public boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }

    public void onResume() {
        updateTint();
    }

    public void onPause() {
        hideKeyboard();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        hideEmotPanel();
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        inMultiWindowMode = isInMultiWindowMode;
        hideEmotPanel();
    }
}
