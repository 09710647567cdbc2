package com.torbedor.iReader.ui.view.widget.editor.bean;

import java.util.List;

/**
 * A pack of emoticons as the server lists it: type 0 text emoticons, otherwise pictures shown
 * col to a row and inserted at edit_width x edit_height; own is 1 once the user has it.
 */
public class EmotPackInfo {
    public int id;
    public String name;
    public String icon;
    public int type;
    public int col;
    public int edit_width;
    public int edit_height;
    public int own;
    public int is_free;
    public List<EmotInfo> emots;
}
