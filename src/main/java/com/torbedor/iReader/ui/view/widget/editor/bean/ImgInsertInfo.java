package com.torbedor.iReader.ui.view.widget.editor.bean;

/** A picture put into an idea. */
public class ImgInsertInfo {
    public String url;
    public int width;
    public int height;
}
