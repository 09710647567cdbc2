/*
 * Mutable holder of a context-menu favourite: selected text, document id, JSON and start/end
 * positions.
 */
package com.wellatro.news.ui.content.contextMenuFavourite;

public class ContextMenuFavourite {

    public String json;

    public String selectedText;

    public String docId;

    public ContextMenuPosition startPos;

    public ContextMenuPosition endPos;
}
