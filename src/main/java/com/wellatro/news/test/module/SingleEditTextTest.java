/*
 * Labelled test whose content is a text field with clear and ok buttons. Subclasses set the hint,
 * input type and starting text, and receive the typed string in onConfirm when ok is tapped, after
 * which the keyboard is hidden.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wellatro.news.R;
import com.wellatro.news.util.YdUtil;

abstract public class SingleEditTextTest extends LabelTest {

    private static final long serialVersionUID = 7078035180650493643L;

    @NonNull
    @Override
    protected View provideContentViewUnderLabel(@NonNull Context context,
                                                @NonNull ViewGroup container) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_single_edit_text_test, container, false);
        final EditText editText = view.findViewById(R.id.edit_text);
        final View clear = view.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the editable fires the watcher below, which then hides this button.
                editText.getText().clear();
            }
        });
        final View ok = view.findViewById(R.id.ok);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text and is updated on
                // every change.
                clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        // The watcher is already attached, so a non-empty initial text also shows the clear
        // button; with empty initial text nothing is set and the button keeps its visibility from
        // the layout.
        if (!TextUtils.isEmpty(initialText())) {
            editText.setText(initialText());
        }
        // The default of 0 from inputType() is InputType.TYPE_NULL.
        editText.setInputType(inputType());
        editText.setHint(hint());
        editText.clearFocus();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so onConfirm gets whatever the field holds then,
                // which may be an empty string.
                onConfirm(v, editText.getText().toString());
                YdUtil.hideKeyboard(editText);
            }
        });
        return view;
    }

    protected int inputType() {
        return 0;
    }

    @NonNull
    protected CharSequence initialText() {
        return "";
    }

    @NonNull
    protected abstract String hint();

    protected abstract void onConfirm(@NonNull View view, @NonNull String input);
}
