package com.torbedor.iReader.ui.view.widget.editor.bean;

/** A book quoted in an idea. */
public class BookInsertInfo {
    public String bookId;
    public String bookName;
    public String author;
    public String cover;
}
