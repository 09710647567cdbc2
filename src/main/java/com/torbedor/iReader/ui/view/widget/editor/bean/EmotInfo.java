package com.torbedor.iReader.ui.view.widget.editor.bean;

/** One emoticon of a pack: a text one (sticker_str) or a picture (sticker_url). */
public class EmotInfo {
    public int id;
    public String name;
    public String sticker_str;
    public String sticker_url;
    public int is_free;
    /** Width class of a text emoticon: 2 one to a row, 1 two to a row, otherwise four. */
    public int style;
}
