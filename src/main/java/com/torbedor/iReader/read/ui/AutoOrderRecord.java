package com.torbedor.iReader.read.ui;

import java.util.HashMap;

import autobuy.AutoBuySettings;

/**
 * The auto-order choice of the books read in this sitting: a book has one once the user was asked
 * about auto-buy for it, and it is that book's auto-buy switch. Answers are kept until the reader
 * closes (clear), so a switch made on the fee page is read afresh by the next reader.
 */
final class AutoOrderRecord {
    private static final AutoOrderRecord INSTANCE = new AutoOrderRecord();

    private final HashMap<Integer, Boolean> enabled = new HashMap<Integer, Boolean>();

    private AutoOrderRecord() {
    }

    static AutoOrderRecord getInstance() {
        return INSTANCE;
    }

    synchronized boolean hasRecord(int bookId) {
        return enabled.containsKey(bookId) || AutoBuySettings.isAutoBuyPromptShown(bookId);
    }

    synchronized boolean isEnabled(int bookId) {
        Boolean on = enabled.get(bookId);
        if (on == null) {
            on = AutoBuySettings.isAutoBuy(bookId);
            enabled.put(bookId, on);
        }
        return on;
    }

    synchronized void clear() {
        enabled.clear();
    }
}
