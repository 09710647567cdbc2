package com.torbedor.iReader.bookshelf.ui;

/**
 * One place on the shelf (a row of the shelf-item table): a book, a folder or a magazine
 * collection (type), its folder (className; folderKey names the folder for the cloud), and its
 * order on the shelf and inside its folder.
 */
public class ShelfItem {
    public long id;
    public int type;
    public String className;
    public String folderKey;
    public int order;
    public int orderInFolder;
}
