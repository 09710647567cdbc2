/*
 * Click listener that clears the text of the edit field held inside the given DeleteEditText,
 * whatever that field currently contains.
 */
package com.torbedor.iReader.ui.view;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final DeleteEditText editText;

    ClearTextClickListener(DeleteEditText deleteEditText) {
        editText = deleteEditText;
    }

    @Override
    public void onClick(View v) {
        editText.editText.setText("");
    }
}
