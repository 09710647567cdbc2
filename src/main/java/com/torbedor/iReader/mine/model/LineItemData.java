package com.torbedor.iReader.mine.model;

/** What an item line of the mine screen stands for; the line keeps it for its click handler. */
public class LineItemData {
}
