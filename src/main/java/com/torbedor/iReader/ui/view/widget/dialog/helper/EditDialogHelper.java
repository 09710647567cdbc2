package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.torbedor.iReader.tools.Util;

/** The text field of an edit dialog: one line, a hint, at most maxLength characters. */
public class EditDialogHelper {

    public static EditText getView(Context context, String hint, int maxLength) {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        int padding = Util.dipToPixel(context, 16);
        editText.setPadding(padding, padding, padding, padding);
        return editText;
    }
}
