/*
 * Base checked exception for card-domain errors that keeps its own message string and hands it
 * back through getMsg.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card.exception;

public class DocException extends Exception {
    private static final long serialVersionUID = 4958760731479073462L;
    /**
     * Held apart from Exception's message: the constructor calls the no-argument super, so
     * getMessage() returns null and callers read getMsg() instead.
     */
    private final String message;

    public DocException(String message) {
        this.message = message;
    }

    public String getMsg() {
        return message;
    }
}
