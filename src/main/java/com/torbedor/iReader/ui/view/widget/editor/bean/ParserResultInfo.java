package com.torbedor.iReader.ui.view.widget.editor.bean;

import java.util.ArrayList;
import java.util.List;

import editor.span.BookSpan;
import editor.span.PictureSpan;

/**
 * An idea's content as stored (content, an HTML-like text) together with the books and pictures
 * it quotes, which the content names by their 1-based place in bookList and picList.
 */
public class ParserResultInfo {
    public String content;
    public StringBuilder contentBuilder = new StringBuilder();
    public List<BookInsertInfo> bookList = new ArrayList<>();
    public List<ImgInsertInfo> picList = new ArrayList<>();

    /** Adds the span's book and gives its place, from 1; 0 when it has none. */
    public int addBook(BookSpan span) {
        if (span == null || span.book == null) {
            return 0;
        }
        bookList.add(span.book);
        return bookList.size();
    }

    public int addImg(PictureSpan span) {
        if (span == null || span.img == null) {
            return 0;
        }
        picList.add(span.img);
        return picList.size();
    }
}
