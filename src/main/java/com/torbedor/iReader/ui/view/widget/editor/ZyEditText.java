package com.torbedor.iReader.ui.view.widget.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import editor.html.HtmlSpanCodec;

/**
 * The idea editor's text field. Its content is kept in the stored form (an HTML-like text with
 * emoticons, books and pictures) by getTextFormated / setTextFormated.
 */
public class ZyEditText extends EditText {

    public ZyEditText(Context context) {
        super(context);
    }

    public ZyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextFormated() {
        return HtmlSpanCodec.fromSpanned(getText()).content;
    }

    public void setTextFormated(String content) {
        setText(ZyEditorHelper.fromHtml(content));
        setSelection(getText().length());
    }
}
