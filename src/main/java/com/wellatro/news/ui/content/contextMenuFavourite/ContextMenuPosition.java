/*
 * Mutable holder of one selection endpoint: an int path array plus an offset within it.
 */
package com.wellatro.news.ui.content.contextMenuFavourite;

public class ContextMenuPosition {
    public int[] posArray;

    public int offset;
}
