/*
 * Wraps an inflated EditText and a clear button in a RelativeLayout. When delete is enabled, the
 * button shows only while the field is focused and non-empty. One internal watcher updates the
 * button on each text change. For phone input it also rewrites the text into space-separated
 * groups of 3, 4 and 4 characters and moves the cursor across spaces it inserts or removes. Focus
 * changes update the button first and then go to an optional outside listener; most public setters
 * pass straight through to the inner EditText.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.LOG;

public class DeleteEditText extends RelativeLayout {

    EditText editText;
    private View clearButton;
    /**
     * Read from the enableDelete attribute, default true, in the attrs constructor; the
     * one-argument constructor leaves it false, so the button is hidden.
     */
    private boolean deleteEnabled;
    private OnFocusChangeListener focusChangeListener;
    /**
     * Last text written by the phone formatter. getTextLength reports this value, not the live
     * field text, so it stays 0 until the formatter rewrites something.
     */
    private String text;

    public DeleteEditText(Context context) {
        super(context);
        initView();
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DeleteEditText, 0, 0);
        deleteEnabled = ta.getBoolean(R.styleable.DeleteEditText_ireader_v1_enableDelete, true);
        ta.recycle();

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.edittext_layout, this);
        clearButton = findViewById(R.id.clear);
        // Runs before editText is looked up, which works because it only touches clearButton.
        updateClearButton();
        editText = (EditText) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextChangeHandler());
        editText.setOnFocusChangeListener(new FocusChangeHandler());
    }

    private void updateClearButton() {
        if (!deleteEnabled) {
            // Disabling only hides the button.
            clearButton.setVisibility(GONE);
        } else {
            // Enabling attaches a ClearTextClickListener bound to this view but does not change
            // visibility; the watchers decide that.
            clearButton.setOnClickListener(new ClearTextClickListener(this));
        }
    }

    public void setFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setInputType(int type) {
        try {
            // Any exception from the inner field is logged and swallowed.
            editText.setInputType(type);
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }
    }

    /**
     * Sets the maximum text length
     * 
     * @param maxlength
     */
    public void setMaxLength(int maxlength) {
        // Replaces every existing input filter with a single length filter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxlength);
        editText.setFilters(filters);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public String getTextWithoutSpaces() {
        String text = editText.getText().toString();
        String text2 = text;
        // Removes only plain spaces: "138 0013 8000" becomes "13800138000".
        if (!TextUtils.isEmpty(text))
            text2 = text.replaceAll(" ", "");
        return text2;
    }

    public void setSingleLine(boolean bid) {
        editText.setSingleLine(bid);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    public void setText(String phoneNum) {
        editText.setText(phoneNum);
    }

    public void setCursorPosition(int position) {
        try {
            // An out-of-range position throws inside setSelection; it is logged and ignored.
            editText.setSelection(position);
        } catch (Throwable e) {
            LOG.E("log", e.getMessage());
        }
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * <p>
     * Formats phone number input into space separated groups
     * </P>
     */
    private void formatGroupedText(CharSequence s, int start, int before) {
        if (s == null)
            return;

        if (s.length() == 0)
            return;

        StringBuilder textBuilder = new StringBuilder();

        // Trace for "13800138000": after "138", appending '0' makes length 4, so a space goes in
        // before it ("138 0"); at length 9 the same happens, giving "138 0013 8000".
        // Already-formatted text has its spaces at source indexes 3 and 8, so it rebuilds
        // unchanged.
        for (int i = 0; i < s.length(); i++) {
            // characters at the separator positions are kept, other spaces are dropped
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            }

            textBuilder.append(s.charAt(i));

            // add a separator before the last char once a group is complete
            if (textBuilder.length() == 4 || textBuilder.length() == 9) {
                if (textBuilder.charAt(textBuilder.length() - 1) != ' ')
                    textBuilder.insert(textBuilder.length() - 1, ' ');
            }
        }

        // The cursor baseline is one past the edit start; the branches below adjust it around
        // separators.
        int selection = start + 1;
        // setText re-enters onTextChanged, and the recursion ends because formatted text rebuilds
        // to itself and takes the else branch.
        if (!textBuilder.toString().equals(s.toString())) {
            if (textBuilder.length() == 0) {
                return;
            }

            text = textBuilder.toString();
            editText.setText(text);
            try {
                // Example: typing a 4th digit at start 3 into "138" gives "138 0"; the char at 3
                // is a space and before is 0, so selection goes from 4 to 5, just after the new
                // digit.
                if (textBuilder.length() <= start) {
                    selection = textBuilder.length() - 1;
                } else {
                    if (textBuilder.charAt(start) == ' ') {
                        if (before == 0)// add text
                            selection++;
                        else
                            // remove text
                            selection--;
                    } else {
                        if (before == 1) {// remove text
                            selection--;
                        }
                    }
                }
                editText.setSelection(selection);
            } catch (Throwable e) {
                LOG.E("log", e.getMessage());
            }
        } else {
            // Text that is already formatted but longer than 13 characters (3+1+4+1+4) is cut to
            // 13, with the cursor placed at the end.
            if (textBuilder.length() > 13) {
                text = textBuilder.substring(0, 13);
                editText.setText(text);
                editText.setSelection(13);
            }
        }
    }

    public int getTextLength() {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            return text.length();
        }
    }

    private class TextChangeHandler implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button follows the text length only while the field has focus.
            if (deleteEnabled && editText.isFocused()) {
                if (clearButton != null)
                    clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            // Exact equality, so a phone class combined with any variation or flag bits is not
            // formatted.
            if (editText.getInputType() == InputType.TYPE_CLASS_PHONE)
                formatGroupedText(s, start, before);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class FocusChangeHandler implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus always hides the button; gaining focus shows it only when there is
            // text.
            if (deleteEnabled && clearButton != null)
                clearButton.setVisibility(hasFocus ? (editText.getText().length() > 0 ? View.VISIBLE
                        : View.GONE)
                        : View.GONE);
            // The outside listener is called after the button has been updated.
            if (focusChangeListener != null)
                focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public void setDeleteEnabled(boolean bEnable) {
        // Re-enabling attaches the click listener again but leaves the button hidden until the
        // next text or focus change.
        this.deleteEnabled = bEnable;
        updateClearButton();
    }
}
